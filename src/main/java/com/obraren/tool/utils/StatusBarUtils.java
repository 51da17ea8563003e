/*
 * Reports the status bar height and styles the status bar of an Activity window. The height is
 * read once through reflection: a field of a class named by StringLookup supplies a resource id,
 * which is resolved to pixels and cached in statusBarHeight. The two style methods share one
 * pattern. From Lollipop they clear translucency, lay the content out behind the bar and let the
 * window paint the bar background; on KitKat they only make the bar translucent.
 */
package com.obraren.tool.utils;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.obraren.step_obraren.StringLookup;

import java.lang.reflect.Field;

public class StatusBarUtils {

    /**
     * Cached height in pixels; zero or less means it has not been loaded yet, so a failed lookup
     * is retried on the next call.
     */
    private static int statusBarHeight = 0;

    /**
     * 获取状态栏的高度
     */
    public static int getStatusBarHeight(Resources resources) {
        int result = 0;
        // Below KitKat the method returns 0 without touching the cache.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            result = loadStatusBarHeight(resources);
        }
        return result;
    }

    /**
     * 通过反射读取资源ID并加载高度，结果会被缓存
     */
    private static int loadStatusBarHeight(Resources resources) {
        if (statusBarHeight <= 0) {
            Class<?> c = null;
            if (resources != null) {
                try {
                    c = Class.forName(StringLookup.decode(""));
                    Object obj = c.newInstance();
                    Field field = c.getField(StringLookup.decode(""));
                    // The field value is converted through its string form, so it must print as a
                    // plain integer resource id, or parseInt throws and the exception is caught
                    // below.
                    int x = Integer.parseInt(field.get(obj).toString());
                    statusBarHeight = resources.getDimensionPixelSize(x);
                } catch (Exception e) {
                    // On failure the height keeps its old value, which is 0 on the first call.
                    e.printStackTrace();
                }
            }
        }
        return statusBarHeight;
    }

    /**
     * 设置状态栏的背景色
     */
    public static void setStatusBarColor(Activity activity, int color) {
        if (activity != null) {
            Window window = activity.getWindow();
            if (window != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                    // setSystemUiVisibility replaces all earlier flags, and LIGHT_STATUS_BAR here
                    // always asks for dark icons whatever the chosen color.
                    window.getDecorView().setSystemUiVisibility(
                            View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    window.setStatusBarColor(color);
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                }
            }
        }

    }

    /**
     * 设置状态栏是否是浅色图标，仅对Android 6以上的机器有效
     */
    public static void setLightStatusBar(Activity activity, boolean light) {
        if (activity != null) {
            Window window = activity.getWindow();
            if (window != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                    if (light) {
                        //设置状态栏图标白色
                        window.getDecorView().setSystemUiVisibility(
                                View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                    } else {
                        //设置状态栏图标深色
                        window.getDecorView().setSystemUiVisibility(
                                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        );
                        // The style is also applied through NavigationBarUtils only when the
                        // property type code is 5.
                        int romType = DeviceInfoUtils.getPropertyTypeCode();
                        if (romType == 5) {
                            NavigationBarUtils.applyStatusBarStyle(activity, true);
                        }
                    }

                    // The transparent bar lets the content drawn underneath, allowed by
                    // LAYOUT_FULLSCREEN, show through.
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    //设置状态栏背景为透明
                    window.setStatusBarColor(Color.TRANSPARENT);
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                }
            }
        }
    }
}
