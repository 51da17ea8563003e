// Stand-in for the UROI ad statistics SDK (com.bytedance.uroi), which no registry serves:
// the enum the project's code names, with the constants it uses.
package com.bytedance.uroi.sdk.stats.sdk.ad.enums;

public enum UROIAdEnum$UnionType {
    unknown_price, waterfall_target
}
