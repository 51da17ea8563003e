/*
 * Groups the ad-show error codes as int constants and the load-failure messages as String
 * constants. Each String is produced by StringLookup when the class initializes, so it is not a
 * compile-time constant and is resolved once per class load.
 */
package com.xm.ark.adcore.core.bean;

import androidx.annotation.Keep;

import com.obraren.step_obraren.StringLookup;

@Keep
public class ErrorCode {


    /**
     * 广告已经展示
     */
    @Keep
    public static final int SCENEAD_AD_SHOW_IS_HAS_SHOW = 503;
    /**
     * 广告展示错误code
     */
    @Keep
    public static final int SCENEAD_AD_SHOW_CODE_ERROR = 507;

    /**
     * 广告已经展示
     */
    public static final String SCENEAD_AD_SHOW_IS_HAS_SHOW_MSG = StringLookup.lookup("");

    /**
     * 展示位下所有广告加载失败，无可用广告
     */
    public static final String SCENEAD_AD_LOAD_ALL_AD_FAIL_MSG = StringLookup.lookup("");

    /**
     * 广告加载超时
     */
    public static final String SCENEAD_AD_LOAD_TIMEOUT_MSG = StringLookup.lookup("");

    /**
     * 广告加载超时
     */
    public static final String SCENEAD_AD_LOAD_TIMEOUT_MSG_UPLOAD = StringLookup.lookup("");
    /**
     *  展示位下所有广告加载失败，无可用广告
     */
    public static final String SCENEAD_AD_LOAD_ALL_AD_FAIL_MSG_UPLOAD = StringLookup.lookup("");

    /**
     * 广告正在加载，不允许展示
     */
    @Keep
    public static final int SCENEAD_AD_SHOW_IS_LOADING = 506;

    /**
     * 未知错误
     */
    @Keep
    public static final int SCENEAD_AD_SHOW_UNKNOWN_ERROR = -500;
}
