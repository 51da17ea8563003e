/*
 * On Android 9 and later, any process whose name differs from the package name gets a WebView data
 * suffix, e.g. "pkg:remote" gives "pkg_remote"; call it before that process makes any WebView.
 */
package com.obraren.tool.web;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.webkit.WebView;

/**
 * WebView 初始化：非主进程使用独立的数据目录（Android 9 起多进程不可共用）
 */
public class WebViewHelper {

    public static void initWebView(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = Application.getProcessName();
            if (processName != null && !processName.equals(context.getPackageName())) {
                WebView.setDataDirectorySuffix(processName.replace(':', '_'));
            }
        }
    }
}
