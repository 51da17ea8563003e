// Stand-in for the Tencent GDT ad SDK's com.qq.e.ads.cfg.VideoOption: keeps the options set.
package com.qq.e.ads.cfg;

/**
 * Holds the video settings only; no ad in this stub reads them, unlike the SDK, which plays video
 * by them.
 */
public class VideoOption {

    public static final class AutoPlayPolicy {
        public static final int WIFI = 0;
        public static final int ALWAYS = 1;
        public static final int NEVER = 2;
    }

    private int autoPlayPolicy = AutoPlayPolicy.WIFI;
    private boolean autoPlayMuted = true;
    private boolean detailPageMuted;

    public int getAutoPlayPolicy() {
        return autoPlayPolicy;
    }

    public boolean getAutoPlayMuted() {
        return autoPlayMuted;
    }

    public boolean isDetailPageMuted() {
        return detailPageMuted;
    }

    public static final class Builder {
        private final VideoOption option = new VideoOption();

        public Builder setAutoPlayPolicy(int policy) {
            option.autoPlayPolicy = policy;
            return this;
        }

        public Builder setAutoPlayMuted(boolean muted) {
            option.autoPlayMuted = muted;
            return this;
        }

        public Builder setDetailPageMuted(boolean muted) {
            option.detailPageMuted = muted;
            return this;
        }

        public VideoOption build() {
            return option;
        }
    }
}
