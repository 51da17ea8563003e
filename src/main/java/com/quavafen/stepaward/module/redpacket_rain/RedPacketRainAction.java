/*
 * Adapts a ShowAwardDialogActivity to ActionCallback: invoking it runs the activity's red packet
 * rain handler and returns null, as there is no result.
 */
package com.quavafen.stepaward.module.redpacket_rain;

import unnamed.ActionCallback;

public final class RedPacketRainAction implements ActionCallback {
    public final ShowAwardDialogActivity activity;

    public RedPacketRainAction(ShowAwardDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        activity.onRedPacketRainAction();
        return null;
    }
}
