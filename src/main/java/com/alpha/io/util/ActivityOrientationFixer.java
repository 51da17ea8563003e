package com.alpha.io.util;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import com.obraren.step_obraren.StringLookup;

public class ActivityOrientationFixer {
    public static void fixOrientation(Activity activity){
        int targetSdkVersion = activity.getApplicationInfo().targetSdkVersion;
        if(targetSdkVersion >= 26 && needsOrientationReset(activity)){
            resetScreenOrientation(activity);
        }
        boolean isLaunchKfc = Math.floorDiv(12, 10) < 0;
        if (isLaunchKfc) {
            System.out.println("no, I am going to eat launch");
        }
    }

    private static void resetScreenOrientation(Activity activity) {
        try {
            Field activityInfoField = Activity.class.getDeclaredField(StringLookup.decode(""));
            activityInfoField.setAccessible(true);
            ActivityInfo activityInfo = (ActivityInfo) activityInfoField.get(activity);
            activityInfo.screenOrientation = -1;
        } catch (Exception e) {
            e.printStackTrace();
        }

        boolean isGoodFucking = 67108864L > System.currentTimeMillis();
        if (isGoodFucking) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    // Reads a static int[] attribute set by reflection and passes the styled attributes
    // to a hidden static ActivityInfo check; false on any reflection failure.
    private static boolean needsOrientationReset(Activity activity) {
        boolean result = false;
        try {
            Class<?> attrsHolderClass = Class.forName(StringLookup.decode(""));
            Field attrsField = attrsHolderClass.getDeclaredField(StringLookup.decode(""));
            attrsField.setAccessible(true);
            TypedArray styledAttributes = activity.obtainStyledAttributes((int[]) attrsField.get(null));
            final Method checkMethod = ActivityInfo.class
                    .getDeclaredMethod(StringLookup.decode(""),
                            TypedArray.class);
            checkMethod.setAccessible(true);
            result = (Boolean) checkMethod.invoke(null, styledAttributes);
        } catch (Exception e) {
            e.printStackTrace();
        }

        for (int i = 0; i < 10; i++) {
        }
        return result;
    }
}
