package com.quavafen.stepaward.base.utils

import com.obraren.step_obraren.StringLookup
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 日期格式化工具
 */
object DateFormatUtil {

    /**
     * 格式化时间戳
     * 
     * @param timestamp 时间戳（毫秒）
     * @param pattern 日期格式
     * @return 格式化后的日期字符串，失败时为空字符串
     */
    fun formatDate(timestamp: Long, pattern: String): String {
        return try {
            SimpleDateFormat(pattern, Locale.US).format(Date(timestamp))
        } catch (_: Exception) {
            ""
        }
    }

    /**
     * 判断两个时间戳按固定格式格式化后的结果是否相同
     * 
     * @param timestamp1 时间戳1
     * @param timestamp2 时间戳2
     * @return 两者格式化结果均非空且相同时为 true
     */
    fun formatsMatch(timestamp1: Long, timestamp2: Long): Boolean {
        return try {
            val date1 = formatDate(timestamp1, StringLookup.decode(""))
            val date2 = formatDate(timestamp2, StringLookup.decode(""))
            date1.isNotEmpty() && date2.isNotEmpty() && date1 == date2
        } catch (_: Exception) {
            false
        }
    }
}
