/*
 * Activity subclass with a static volatile flag that setFlag writes from any thread.
 */
package com.github.common;

import android.app.Activity;

/**
 * 透明的辅助 Activity，flag 表示它是否在显示
 */
public class A1 extends Activity {

    private static volatile boolean flag;

    public static void setFlag(boolean showing) {
        flag = showing;
    }
}
