package com.xm.ark.ext;

/** Options of the risk control the app passes to SceneAdSdkExt.init. */
public class RiskParams {

    private boolean riskEnabled = true;

    public boolean isRiskEnabled() {
        return riskEnabled;
    }

    public void setRiskEnabled(boolean riskEnabled) {
        this.riskEnabled = riskEnabled;
    }
}
