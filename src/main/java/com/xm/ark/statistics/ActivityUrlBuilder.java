/*
 * Adds two query parameters to a page URL: the entrance and the source taken from a SceneAdPath.
 * Null or empty URLs are returned unchanged.
 */
package com.xm.ark.statistics;

import android.net.Uri;
import android.text.TextUtils;

import com.obraren.step_obraren.StringLookup;
import com.xm.ark.base.common.ad.SceneAdPath;

public class ActivityUrlBuilder {

    /**
     * 拼装场景广告相关参数
     */
    public static String appendSceneParams(String pageUrl, SceneAdPath entry) {
        // Returning early means entry is never read for an empty URL, so it may be null only in
        // that case.
        if (TextUtils.isEmpty(pageUrl)) {
            return pageUrl;
        }
        Uri parse = Uri.parse(pageUrl);
        Uri.Builder urlBuilder = parse.buildUpon();
        urlBuilder.appendQueryParameter(StringLookup.lookup(""), entry.getActivityEntrance());
        urlBuilder.appendQueryParameter(StringLookup.lookup(""), entry.getActivitySource());

        return urlBuilder.toString();
    }
}
