package com.xm.trafficyouxi;

/**
 * Ids of this module's layouts, as the app's resource table assigns them.
 */
public final class R$layout {
    private R$layout() {
    }

    public static final int fragment_youxi_traffic = com.obraren.step_obraren.R.layout.fragment_youxi_traffic;
    public static final int fragment_youxi_vivo_traffic = com.obraren.step_obraren.R.layout.fragment_youxi_vivo_traffic;
}
