package com.obraren.tool.web;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import unnamed.ActionHandler;

/** Launch content that is a web address opens in the browser; anything else goes down the chain. */
public class WebLaunchHandler extends ActionHandler {

    @Override
    public boolean handle(Context context, String content) {
        if (content == null) {
            return false;
        }
        Uri uri = Uri.parse(content.trim());
        String scheme = uri.getScheme();
        if (!"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme)) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return true;
    }
}
