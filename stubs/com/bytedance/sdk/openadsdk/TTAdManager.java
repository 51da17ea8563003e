// Stand-in for the CSJ (Pangle) ad SDK's com.bytedance.sdk.openadsdk.TTAdManager.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }

    /**
     * A bidding token made from the request: empty when the SDK is not started or the slot has no code id.
     */
    public String getBiddingToken(AdSlot adSlot, boolean express, int adType) {
        if (!TTAdSdk.isInitSuccess() || adSlot == null || adSlot.getCodeId() == null || adSlot.getCodeId().isEmpty()) {
            return "";
        }
        return TTAdSdk.getConfig().getAppId() + ":" + adSlot.getCodeId() + ":" + adType + ":" + (express ? 1 : 0);
    }
}
