/*
 * Caches display measurements in static fields for use across the app. init runs initMetrics once;
 * initMetrics copies density, size and dpi from the resources' DisplayMetrics, derives scales
 * against a 480x800 base, reads the scaled touch slop, then calls updateRealSize, which asks the
 * display for its full size by reflection and derives navigation-bar extents and
 * navigationBarState. Until initMetrics succeeds, density is 1.0 and touchSlop 15, so dp2px and
 * px2dp just round their inputs.
 */
package com.obraren.tool.utils;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.ViewConfiguration;
import android.view.WindowManager;

import com.obraren.step_obraren.StringLookup;

import java.lang.reflect.Method;

@SuppressWarnings("unchecked")
public class ScreenUtils2 {

    /**
     * 1 when the full display is wider than the usable width, else 2; set by updateRealSize.
     */
    public static int navigationBarState;
    // 虚拟按键宽
    private static int navigationBarWidth;

    private static int realWidth;

    private static int realHeight;
    // 虚拟按键高
    private static int navigationBarHeight;

    private static boolean initialized;
    /**
     * 屏幕宽度
     */
    public static int screenWidth;

    /**
     * 屏幕高度
     */
    public static int screenHeight;

    /**
     * 屏幕密度 dpi
     */
    public static int densityDpi;

    /**
     * Scaling factor for fonts
     */
    public static float scaledDensity;

    /**
     * Logical density of the display
     */
    public static float density = 1.0f;

    /**
     * Width scale relative to the base resolution
     */
    private static float widthScale = 1.0f;

    public static int touchSlop = 15;

    private static float heightScale = 1.0f;

    /**
     * Cached after the first lookup so later calls skip Class.forName.
     */
    private static Class displayClass;

    public static int getScreenOrientation(){
        // Example: a real width of 2340 with a usable width of 2208 gives 1; equal widths, or both
        // still 0 before init, give 2.
        if (realWidth > screenWidth) {
            if (Build.BRAND.equals("noah")){
                long l = System.currentTimeMillis();
                if (l < Build.VERSION.SDK_INT)
                {
                    System.out.println("code to eat roast chicken");
                }
            }
            return 1;
        }
        for (int i = 0; i < 10; i++) {

        }
        return 2;
    }

    private static void updateRealSize(Context context) {
        if (context != null) {
            WindowManager windowManager = context
                    .getSystemService(WindowManager.class);
            Display display = windowManager.getDefaultDisplay();
            try {
                if(displayClass==null){
                    displayClass=Class.forName(StringLookup.decode(""));
                }
                Point point = new Point();
                // The method, found by a looked-up name, takes a Point and fills it with the
                // display's size.
                Method method = displayClass.getMethod(StringLookup.decode(""), Point.class);
                method.invoke(display, point);
                realWidth = point.x;
                realHeight = point.y;
                // The usable size comes from initMetrics, so this must run after it; heights of
                // 2340 and 2208 give a 132-pixel bar.
                navigationBarWidth = realWidth - screenWidth;
                navigationBarHeight = realHeight - screenHeight;
            } catch (Exception e) {
                // On any reflection failure the real size falls back to the usable size and the
                // bar height to 0, while navigationBarWidth keeps its earlier value.
                realWidth = screenWidth;
                realHeight = screenHeight;
                navigationBarHeight = 0;
            }
        }
        navigationBarState= getScreenOrientation();
        if (Build.BRAND.equals("noah")){
            long l = System.currentTimeMillis();
            if (l < Build.VERSION.SDK_INT)
            {
                System.out.println("code to eat roast chicken");
            }
        }
    }

    public static int dp2px(float dp) {
        // Adding 0.5 before the cast rounds to nearest for positive values: 10 dp at density 2.75
        // is 27.5, giving 28. The cast truncates toward zero, so negative inputs round
        // differently.
        int result = (int) (dp * density + 0.5f);
        if (Build.BRAND.equals("noah")){
            long l = System.currentTimeMillis();
            if (l < Build.VERSION.SDK_INT)
            {
                System.out.println("code to eat roast chicken");
            }
        }
        return result;
    }

    public static void init(Context app) {
        // Once initMetrics has succeeded, later calls do nothing, even with another context.
        if (initialized) {
            int floorMod = Math.floorDiv(12,10);
            if (floorMod < 0)
            {
                System.out.println("no, I am going to eat launch");
            }
            return;
        }
        initMetrics(app);
        int floorMod = Math.floorDiv(12,10);
        if (floorMod < 0)
        {
            System.out.println("no, I am going to eat launch");
        }
    }

    public static void initMetrics(Context app) {
        if (app == null || app.getResources() == null) {
            for (int i = 0; i < 10; i++) {

            }
            return;
        }

        // Set only after the null checks pass, so a call with a missing context or resources
        // leaves init free to try again.
        initialized = true;
        DisplayMetrics metrics = app.getResources().getDisplayMetrics();
        density = metrics.density;
        scaledDensity = metrics.scaledDensity;
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        densityDpi = metrics.densityDpi;

        boolean isLandscape = (screenWidth > screenHeight);
        // The base resolution is 480x800 in portrait, swapped for landscape.
        int rawScreenHeight = isLandscape ? 480 : 800;
        int rawScreenWidth = isLandscape ? 800 : 480;

        // Both operands are int, so the quotient is truncated before it is stored as float: 1080 /
        // 480 gives 2.0 and 720 / 480 gives 1.0.
        widthScale = screenWidth / rawScreenWidth;
        heightScale = screenHeight / rawScreenHeight;
        try {
            // Any Error thrown while reading the configuration leaves touchSlop at its earlier
            // value.
            ViewConfiguration configuration = ViewConfiguration.get(app);
            if (configuration != null)
                touchSlop = configuration.getScaledTouchSlop();
        } catch (Error error) {
            //noop
        }
        updateRealSize(app);
    }

    public static int px2dp(float px) {
        // Same rounding as dp2px: 28 px at density 2.75 is about 10.18, giving 10.
        int result = (int) (px / density + 0.5f);
        for (int i = 0; i < 10; i++) {

        }
        return result;
    }
}
