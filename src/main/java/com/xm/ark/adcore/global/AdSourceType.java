/*
 * Ad types of an ad source, each with a fixed int code, from -1 for ERROR to 6 for BANNER.
 */
package com.xm.ark.adcore.global;

/**
 * 广告源的广告类型
 */
public enum AdSourceType {
    ERROR(-1),
    OTHER(0),
    INTERACTION(1),
    REWARD_VIDEO(2),
    FEED(3),
    FULL_VIDEO(4),
    SPLASH(5),
    BANNER(6);

    private final int type;

    AdSourceType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
