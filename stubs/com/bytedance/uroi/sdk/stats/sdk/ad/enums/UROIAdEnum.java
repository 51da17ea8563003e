// Stand-in for the UROI ad statistics SDK (com.bytedance.uroi), which no registry serves:
// the enums the project's code names, with the constants it uses.
package com.bytedance.uroi.sdk.stats.sdk.ad.enums;

public final class UROIAdEnum {

    private UROIAdEnum() {
    }

    public enum ADN {
        bytedance_pangle, gdt, baidu, other
    }

    public enum Operate {
        ad_request, ad_fill, ad_show, ad_click
    }

    public enum UnionType {
        unknown_price, waterfall_target
    }
}
