/*
 * Compares the device brand from Build.BRAND, ignoring case, against keyword strings that are
 * decoded when the object is initialized. It also combines RomUtils checks into an OPPO or OnePlus
 * test. isOppoOrOnePlus is also true when the brand equals the sixteenth keyword, through
 * isBrandTwo, while isBrandOne tests the second keyword. A null brand matches neither keyword,
 * because equals with a null argument returns false.
 */
package com.quavafen.stepaward.base.utils

import android.os.Build
import com.blankj.utilcode.util.RomUtils
import com.obraren.step_obraren.StringLookup

/**
 * ROM 品牌判断工具
 */
object RomChecker {

    @JvmField val romKeywordOne = StringLookup.decode("")
    @JvmField val romKeywordTwo = StringLookup.decode("")
    @JvmField val romKeywordThree = StringLookup.decode("")
    @JvmField val romKeywordFour = StringLookup.decode("")
    @JvmField val romKeywordFive = StringLookup.decode("")
    @JvmField val romKeywordSix = StringLookup.decode("")
    @JvmField val romKeywordSeven = StringLookup.decode("")
    @JvmField val romKeywordEight = StringLookup.decode("")
    @JvmField val romKeywordNine = StringLookup.decode("")
    @JvmField val romKeywordTen = StringLookup.decode("")
    @JvmField val romKeywordEleven = StringLookup.decode("")
    @JvmField val romKeywordTwelve = StringLookup.decode("")
    @JvmField val romKeywordThirteen = StringLookup.decode("")
    @JvmField val romKeywordFourteen = StringLookup.decode("")
    @JvmField val romKeywordFifteen = StringLookup.decode("")
    @JvmField val romKeywordSixteen = StringLookup.decode("")

    /**
     * 判断是否为 OPPO、OnePlus 或品牌匹配第十六个关键字
     */
    @JvmStatic
    val isOppoOrOnePlus: Boolean
        get() = RomUtils.isOppo() || RomUtils.isOneplus() || isBrandTwo

    /**
     * 品牌是否匹配第二个关键字（忽略大小写）
     */
    val isBrandOne: Boolean
        get() = romKeywordTwo.equals(brand, ignoreCase = true)

    /**
     * 获取 ROM 品牌
     */
    val brand: String?
        get() {
            // The brand is read again on every access, so each check queries Build.BRAND anew.
            val value = Build.BRAND
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc")
            }
            return value
        }

    /**
     * 品牌是否匹配第十六个关键字（忽略大小写）
     */
    val isBrandTwo: Boolean
        get() = romKeywordSixteen.equals(brand, ignoreCase = true)
}
