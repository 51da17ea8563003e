/*
 * One row of a check report: a label, its value and a version code.
 */
package com.xm.ark.debug.check;

public class CheckResult {
    public String label;
    /**
     * Stays at Integer.MIN_VALUE for display and path rows; only addVersionEntry sets it.
     */
    public int versionCode = Integer.MIN_VALUE;
    public String value;
}
