// Part of the CSJ (Pangle) ad SDK stand-in: what every loaded ad keeps of its request (not in the SDK).
package com.bytedance.sdk.openadsdk;

import java.util.HashMap;
import java.util.Map;

abstract class TTAdBase {
    protected final AdSlot slot;
    protected TTAppDownloadListener downloadListener;

    TTAdBase(AdSlot slot) {
        this.slot = slot;
    }

    public Map<String, Object> getMediaExtraInfo() {
        Map<String, Object> info = new HashMap<>();
        if (slot.getMediaExtra() != null) {
            info.put("media_extra", slot.getMediaExtra());
        }
        return info;
    }

    public int getInteractionType() {
        return 3;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
        downloadListener = listener;
    }

    String describe() {
        return slot.getCodeId();
    }
}
