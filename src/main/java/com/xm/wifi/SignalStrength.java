/*
 * Four levels declared strongest first; ordinal 0 is STRONG, 3 WEAK.
 */
package com.xm.wifi;

/**
 * 信号强度等级，由强到弱
 */
public enum SignalStrength {
    STRONG,
    STRONGER,
    WEAKER,
    WEAK
}
