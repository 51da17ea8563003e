// Stand-in for the CSJ (Pangle) ad SDK's com.bytedance.sdk.openadsdk.AdSlot: the request's values.
package com.bytedance.sdk.openadsdk;

public class AdSlot {
    private String codeId;
    private int adCount = 1;
    private int imgWidth;
    private int imgHeight;
    private float expressWidth;
    private float expressHeight;
    private String userID;
    private String mediaExtra;
    private int orientation;
    private int nativeAdType;
    private String primeRit;
    private int adloadSeq;
    private String bidAdm;
    private boolean supportDeepLink;
    private boolean renderControl;

    public String getCodeId() {
        return codeId;
    }

    public int getAdCount() {
        return adCount;
    }

    public int getImgAcceptedWidth() {
        return imgWidth;
    }

    public int getImgAcceptedHeight() {
        return imgHeight;
    }

    public float getExpressViewAcceptedWidth() {
        return expressWidth;
    }

    public float getExpressViewAcceptedHeight() {
        return expressHeight;
    }

    public String getUserID() {
        return userID;
    }

    public String getMediaExtra() {
        return mediaExtra;
    }

    public int getOrientation() {
        return orientation;
    }

    public int getNativeAdType() {
        return nativeAdType;
    }

    public String getPrimeRit() {
        return primeRit;
    }

    public int getAdloadSeq() {
        return adloadSeq;
    }

    public String getBidAdm() {
        return bidAdm;
    }

    public boolean isSupportDeepLink() {
        return supportDeepLink;
    }

    public boolean isSupportRenderConrol() {
        return renderControl;
    }

    public static class Builder {
        private final AdSlot slot = new AdSlot();

        public Builder setCodeId(String codeId) {
            slot.codeId = codeId;
            return this;
        }

        public Builder setSupportDeepLink(boolean support) {
            slot.supportDeepLink = support;
            return this;
        }

        public Builder setAdCount(int count) {
            slot.adCount = count;
            return this;
        }

        public Builder setImageAcceptedSize(int width, int height) {
            slot.imgWidth = width;
            slot.imgHeight = height;
            return this;
        }

        public Builder setExpressViewAcceptedSize(float width, float height) {
            slot.expressWidth = width;
            slot.expressHeight = height;
            return this;
        }

        public Builder setUserID(String userID) {
            slot.userID = userID;
            return this;
        }

        public Builder setMediaExtra(String extra) {
            slot.mediaExtra = extra;
            return this;
        }

        public Builder setOrientation(int orientation) {
            slot.orientation = orientation;
            return this;
        }

        public Builder setNativeAdType(int type) {
            slot.nativeAdType = type;
            return this;
        }

        public Builder setPrimeRit(String primeRit) {
            slot.primeRit = primeRit;
            return this;
        }

        public Builder setAdloadSeq(int seq) {
            slot.adloadSeq = seq;
            return this;
        }

        public Builder supportRenderControl() {
            slot.renderControl = true;
            return this;
        }

        public Builder withBid(String adm) {
            slot.bidAdm = adm;
            return this;
        }

        public AdSlot build() {
            return slot;
        }
    }
}
