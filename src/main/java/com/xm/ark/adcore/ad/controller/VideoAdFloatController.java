/*
 * Keeps a lazily created singleton whose two tip methods do nothing with their input. getIns
 * builds it once under a class lock and ignores the context, and showTip and hideTip return
 * without any visible effect.
 */
package com.xm.ark.adcore.ad.controller;

import android.content.Context;
import android.os.Build;

@Deprecated
public class VideoAdFloatController {

    /**
     * volatile keeps the double-checked read in getIns from seeing a half-built instance.
     */
    private volatile static VideoAdFloatController instance = null;

    /**
     * The context is accepted but never stored or used.
     */
    private VideoAdFloatController(final Context context) {
    }

    /**
     * Double-checked locking like ConfigManager's: only the first call locks, and a constructor
     * failure is rethrown with instance left null.
     */
    public static VideoAdFloatController getIns(Context context) {
        if (instance == null) {
            try {
                synchronized (VideoAdFloatController.class) {
                    if (instance == null) {
                        instance = new VideoAdFloatController(context);
                    }
                }
            } catch (Throwable e) {
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
                throw e;
            }
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return instance;
    }

    /**
     * showTip方法
     * 功能描述：空实现
     *
     * @param content 显示内容
     */
    public void showTip(String content) {
        // The content argument is ignored and no tip is shown.
        for (int counterA = 0; counterA < 10; counterA++) {
        }
    }

    /**
     * hideTip方法
     * 功能描述：空实现
     */
    public void hideTip() {
        // Returns without hiding anything; it exists only so callers have a method to call.
        if (System.currentTimeMillis() < 67108864) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }
}
