// Stand-in for the CSJ (Pangle) ad SDK's com.bytedance.sdk.openadsdk.TTCustomController: the host's
// answers about which device data the SDK may read.
package com.bytedance.sdk.openadsdk;

public abstract class TTCustomController {
    public boolean isCanUsePhoneState() {
        return true;
    }

    public String getDevImei() {
        return null;
    }

    public String getDevOaid() {
        return null;
    }
}
