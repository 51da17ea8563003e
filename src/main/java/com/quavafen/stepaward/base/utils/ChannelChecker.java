/*
 * Answers whether the app's current distribution channel, as reported by the shared BucketManager
 * instance, matches one of several fixed channel names. Each check reads the channel fresh on
 * every call and compares it with one decoded constant, so the checks are independent and need no
 * call order or setup.
 */
package com.quavafen.stepaward.base.utils;

import android.os.Build;

import com.obraren.step_obraren.StringLookup;
import com.obraren.tool.bucket.BucketManager;

public class ChannelChecker {

    /**
     * Channel names are decoded once, at class load, through StringLookup. The mapping to the
     * checks below is not by ordinal: for example, isChannelOne compares against secondKey and
     * isChannelSix against thirdKey.
     */
    private static final String firstKey = StringLookup.decode("");
    private static final String secondKey = StringLookup.decode("");
    private static final String thirdKey = StringLookup.decode("");
    private static final String fourthKey = StringLookup.decode("");
    private static final String fifthKey = StringLookup.decode("");
    private static final String sixthKey = StringLookup.decode("");
    private static final String seventhKey = StringLookup.decode("");
    private static final String eighthKey = StringLookup.decode("");
    private static final String ninthKey = StringLookup.decode("");
    private static final String tenthKey = StringLookup.decode("");
    private static final String eleventhKey = StringLookup.decode("");
    private static final String twelfthKey = StringLookup.decode("");
    private static final String thirteenthKey = StringLookup.decode("");
    private static final String fourteenthKey = StringLookup.decode("");

    public static boolean isChannelOne() {
        // The channel from getChannel() sits on the left of equals, so a null channel throws
        // NullPointerException instead of yielding false.
        boolean result = BucketManager.getInstance().getChannel().equals(secondKey);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("");
        }
        return result;
    }

    public static boolean isChannelTwo() {
        // Compares against eighthKey.
        boolean result = BucketManager.getInstance().getChannel().equals(eighthKey);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("");
        }
        return result;
    }

    public static boolean isChannelThree() {
        // Compares against eleventhKey.
        boolean result = BucketManager.getInstance().getChannel().equals(eleventhKey);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("");
        }
        return result;
    }

    public static boolean isChannelFour() {
        // Compares against seventhKey.
        boolean result = BucketManager.getInstance().getChannel().equals(seventhKey);
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("");
        }
        return result;
    }

    public static boolean isChannelFive() {
        // Compares against ninthKey.
        boolean result = BucketManager.getInstance().getChannel().equals(ninthKey);
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("");
        }
        return result;
    }

    public static boolean isChannelSix() {
        // Compares against thirdKey.
        boolean result = BucketManager.getInstance().getChannel().equals(thirdKey);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("");
        }
        return result;
    }
}
