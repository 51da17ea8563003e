package com.xm.ark.support.functions.utils;

import com.obraren.step_obraren.StringLookup;

/**
 * 统计常量
 */
public class StatisticsConstant {
    /**
     * 转盘
     */
    public static final String WheelFragment_Activity = StringLookup.decode("HA==");
    /**
     * 冲刺答题
     */
    public static final String IdiomAnswerFragment_Activity = StringLookup.decode("Hw==");
    /**
     * 签到福利
     */
    public static final String SdkSignFuliActivity_Activity = StringLookup.decode("GA==");
}
