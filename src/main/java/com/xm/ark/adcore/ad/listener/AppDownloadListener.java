/*
 * Implements the open ad SDK's TTAppDownloadListener for app-download ads, which reports active,
 * paused, failed, finished, installed and idle events. The AdLoader passed to the constructor is
 * not kept. No callback stores state or reports to another object, so each event is handled on its
 * own.
 */
package com.xm.ark.adcore.ad.listener;

import android.os.Build;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.obraren.step_obraren.StringLookup;

public class AppDownloadListener implements TTAppDownloadListener {

    public AppDownloadListener(AdLoader loader) {
    }

    @Override
    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    @Override
    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    @Override
    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }

    }

    /**
     * Unlike the active, paused and failed callbacks, the finished event carries no currBytes
     * argument, only the total size and the names.
     */
    @Override
    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    /**
     * Install events carry only the file and app names, which are joined around looked-up text
     * into a local key.
     */
    @Override
    public void onInstalled(String fileName, String appName) {
        StringLookup.lookup("");
        String key = fileName + StringLookup.lookup("") + appName;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    public void onIdle() {
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }
}
