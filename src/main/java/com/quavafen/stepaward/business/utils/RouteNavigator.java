/*
 * Opens a routed screen through ARouter, but only when no primary value is stored in
 * UserSessionStore.
 */
package com.quavafen.stepaward.business.utils;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obraren.step_obraren.StringLookup;

import unnamed.UserSessionStore;

public class RouteNavigator {

    /**
     * A null context aborts the call, but otherwise the context is not used. The URI is the
     * StringLookup prefix followed directly by path, so path must carry any separator it needs.
     */
    public static void navigateTo(String path, Context context) {
        if (context == null) {
            return;
        }
        if (TextUtils.isEmpty(UserSessionStore.getPrimary())) {
            ARouter.getInstance().build(Uri.parse(StringLookup.get("") + path)).navigation();
        }
    }
}
