// Stand-in for the KuaiShou ad SDK's com.kwad.sdk.api.KsScene: the request (position id, count, bid).
package com.kwad.sdk.api;

public class KsScene {
    private long posId;
    private int adNum = 1;
    private String bidResponse;
    private int screenOrientation;
    private int width;

    public long getPosId() {
        return posId;
    }

    public int getAdNum() {
        return adNum;
    }

    public String getBidResponse() {
        return bidResponse;
    }

    public int getWidth() {
        return width;
    }

    public int getScreenOrientation() {
        return screenOrientation;
    }

    public static class Builder {
        private final KsScene scene = new KsScene();

        public Builder(long posId) {
            scene.posId = posId;
        }

        public Builder adNum(int num) {
            scene.adNum = num;
            return this;
        }

        public Builder setBidResponse(String bidResponse) {
            scene.bidResponse = bidResponse;
            return this;
        }

        public Builder width(int width) {
            scene.width = width;
            return this;
        }

        public Builder screenOrientation(int orientation) {
            scene.screenOrientation = orientation;
            return this;
        }

        public KsScene build() {
            return scene;
        }
    }
}
