package com.xm.ark.statistics;

import android.net.Uri;
import android.text.TextUtils;

import com.xm.ark.base.common.ad.SceneAdPath;

public class ActivityUrlBuilder {

    /**
     * 拼装场景广告相关参数
     */
    public static String appendSceneParams(String pageUrl, SceneAdPath entry) {
        if (TextUtils.isEmpty(pageUrl)) {
            return pageUrl;
        }
        Uri parse = Uri.parse(pageUrl);
        Uri.Builder urlBuilder = parse.buildUpon();
        urlBuilder.appendQueryParameter(com.obraren.step_obraren.Ooo0o0O.o0OOO0OO(""), entry.getActivityEntrance());
        urlBuilder.appendQueryParameter(com.obraren.step_obraren.Ooo0o0O.o0OOO0OO(""), entry.getActivitySource());

        return urlBuilder.toString();
    }
}
