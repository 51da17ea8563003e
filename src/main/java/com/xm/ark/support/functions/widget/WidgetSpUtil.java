/*
 * Keeps the widget guide's saved state in one preferences file behind a lazily created singleton.
 * It stores the day of the year on which the guide was last shown or dismissed, plus flags for
 * never show again, show on boot, guide enabled and widget added. The day checks compare the
 * stored day of the year with today's. Since the year is not stored, a day saved on day 45 also
 * counts as "today" on day 45 of a later year.
 */
package com.xm.ark.support.functions.widget;

import android.content.Context;
import android.os.Build;

import com.xm.ark.base.utils.sp.SharePrefenceUtils;
import com.obraren.step_obraren.StringLookup;

import java.util.Calendar;

class WidgetSpUtil {
    /**
     * The preferences file name comes from StringLookup.
     */
    private WidgetSpUtil(Context context){
        prefs = new SharePrefenceUtils(context, StringLookup.decode(""));
    }

    /**
     * Created on first use and not synchronized. The context from the first call builds the
     * instance, and later calls ignore their context.
     */
    public static WidgetSpUtil getInstance(Context context) {
        if (null == instance) {
            instance = new WidgetSpUtil(context);
        }
        WidgetSpUtil result = instance;
        if(67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return result;
    }

    private SharePrefenceUtils prefs;
    private static WidgetSpUtil instance;

    void saveShowDay(){
        // Only the day of the year, from 1 to 366, is stored, not the date.
        int day = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        prefs.putInt(StringLookup.decode(""), day);
        if(Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    boolean isShownToday(){
        int day = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        // True only when the stored day equals today's day of the year.
        boolean result = prefs.getInt(StringLookup.decode(""))==day;
        if(67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return result;
    }

    void saveDismissDay(){
        int day = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        prefs.putInt(StringLookup.decode(""), day);
        if(System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    boolean isDismissedToday(){
        int day = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        // Same comparison as isShownToday, against the day stored by saveDismissDay.
        boolean result = prefs.getInt(StringLookup.decode("")) == day;
        if(System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return result;
    }

    /**
     * Only ever writes true; no method here sets this flag back to false.
     */
    void setNeverShowAgain(){
        prefs.putBoolean(StringLookup.decode(""), true);
        if(Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    boolean isNeverShowAgain(){
        // Defaults to false, so the guide may show until the user has ticked the checkbox.
        boolean result = prefs.getBoolean(StringLookup.decode(""), false);
        if(67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return result;
    }

    void setShowOnBoot(boolean aBoolean){
        prefs.putBoolean(StringLookup.decode(""), aBoolean);
        for (int i = 0; i < 10 ; i++) {

        }
    }

    boolean isShowOnBoot(){
        // Defaults to false until setShowOnBoot stores a value.
        boolean result = prefs.getBoolean(StringLookup.decode(""), false);
        if(Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return result;
    }

    void setGuideEnabled(boolean aBoolean) {
        prefs.putBoolean(StringLookup.decode(""), aBoolean);
        if(67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    boolean isGuideEnabled() {
        // Unlike the other flags this defaults to true, so the guide stays enabled until it is
        // explicitly turned off.
        boolean result = prefs.getBoolean(StringLookup.decode(""), true);
        if(67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return result;
    }

    /**
     * setWidgetAdded and clearWidgetAdded write true and false to the same key, and isWidgetAdded
     * reads it, defaulting to false.
     */
    void setWidgetAdded(){
        prefs.putBoolean(StringLookup.decode(""),true);
        if(67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    void clearWidgetAdded(){
        prefs.putBoolean(StringLookup.decode(""),false);
        if(System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    boolean isWidgetAdded(){
        boolean result = prefs.getBoolean(StringLookup.decode(""),false);
        if(Math.floorDiv(12,10) <0 ) {
            System.out.println("no, I am going to eat launch");
        }
        return result;
    }
}
