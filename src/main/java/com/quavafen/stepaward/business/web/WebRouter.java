/*
 * Opens one web-page route through ARouter, passing the URL, the title and a full-screen flag as
 * extras whose keys come from StringLookup.
 */
package com.quavafen.stepaward.business.web;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obraren.step_obraren.StringLookup;

public class WebRouter {
    public static void navigateWithParams(String url, boolean isFullScreen, String title) {
        ARouter.getInstance().build(StringLookup.get(""))
                .withString(StringLookup.get(""), url)
                .withString(StringLookup.get(""), title)
                .withBoolean(StringLookup.get(""), isFullScreen)
                .navigation();
        for(int ik = 0 ; ik < 10 ; ik ++){
        }
    }

    public static void navigateDefault() {
        // Passes an empty URL with full screen enabled and a title from StringLookup, so the
        // target screen receives "" as its URL extra.
        navigateWithParams("", true, StringLookup.get(""));
        for(int ik = 0 ; ik < 10 ; ik ++){
        }
    }
}
