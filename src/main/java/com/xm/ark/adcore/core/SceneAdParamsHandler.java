package com.xm.ark.adcore.core;

/**
 * Applies the attribution kept in the SDK's params once a device is found not natural:
 * its activity channel is set through the SDK, which reports it.
 */
public final class SceneAdParamsHandler {

    private final SceneAdParams params;

    private SceneAdParamsHandler(SceneAdParams params) {
        this.params = params;
    }

    public static SceneAdParamsHandler of(SceneAdParams params) {
        return new SceneAdParamsHandler(params);
    }

    public void handle() {
        AdSdkInitializer.setActivityChannel(params.getActivityChannel());
    }
}
