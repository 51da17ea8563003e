/*
 * Sends every launch request to one shared WebLaunchHandler and returns its boolean result.
 */
package com.xm.ark.adcore.core.launch;

import android.content.Context;

import com.obraren.tool.web.WebLaunchHandler;

import unnamed.ActionHandler;

class HandleDoLaunch2 {

    private static ActionHandler sLaunchHandle = new WebLaunchHandler();

    public static boolean launch(Context context, String content) {
        return sLaunchHandle.doLaunch(context, content);
    }

}
