/*
 * Reports whether a number falls in the range that RangeUtils builds from 1 and 100; the returned
 * value depends only on that range check.
 */
package com.quavafen.stepaward.base.utils

import android.os.Build
import unnamed.RangeUtils

/**
 * 百分比范围判断工具
 */
object PercentageSampler {

    /**
     * 判断数值是否落在以 1 和 100 为界的范围内
     * 
     * @param percentage 待判断的数值
     * @return 是否在范围内
     */
    @Suppress("unused")
    fun isInSample(percentage: Int): Boolean {
        val inRange = RangeUtils.rangeOf(1, 100).contains(percentage)
        if (Build.BRAND == "noah" && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken")
        }
        return inRange
    }
}
