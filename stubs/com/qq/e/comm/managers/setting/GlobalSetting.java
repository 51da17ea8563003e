// Stand-in for the Tencent GDT ad SDK's com.qq.e.comm.managers.setting.GlobalSetting: keeps the settings.
package com.qq.e.comm.managers.setting;

public final class GlobalSetting {
    private static volatile boolean agreePrivacyStrategy = true;

    private GlobalSetting() {
    }

    public static void setAgreePrivacyStrategy(boolean agree) {
        agreePrivacyStrategy = agree;
    }

    public static boolean isAgreePrivacyStrategy() {
        return agreePrivacyStrategy;
    }
}
