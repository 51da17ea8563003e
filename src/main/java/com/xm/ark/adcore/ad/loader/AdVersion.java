/*
 * Lists the ad network components; each constant carries a target version code, a version name and
 * a BuildConfig class name.
 */
package com.xm.ark.adcore.ad.loader;

/**
 * 广告平台组件的目标版本：组件的 BuildConfig 类名与它应有的版本
 * 组件没有 BuildConfig 时类名为空，版本信息也就读不到
 */
public enum AdVersion {
    CSJ,
    GDT,
    KuaiShou,
    MOBVISTA,
    AdTalk,
    BAIDU,
    HongYi,
    OneWay,
    Plb,
    Sigmob,
    TongWan,
    Tuia,
    TuiaFox,
    Vloveplay,
    WangMai,
    YiXuan,
    MUSTANG,
    CSJMediation,
    TopOn,
    Bingomobi,
    Inmobi,
    MobTech,
    Qiooh,
    OPPO,
    VIVO;

    private final int targetCode;
    private final String targetName;
    private final String buildConfigName;

    /**
     * Every constant is declared without arguments and so takes this constructor, which means all
     * three getters return 0 or null for every constant.
     */
    AdVersion() {
        this(0, null, null);
    }

    AdVersion(int targetCode, String targetName, String buildConfigName) {
        this.targetCode = targetCode;
        this.targetName = targetName;
        this.buildConfigName = buildConfigName;
    }

    public int getTargetCode() {
        return targetCode;
    }

    public String getTargetName() {
        return targetName;
    }

    public String getBuildConfigName() {
        return buildConfigName;
    }
}
