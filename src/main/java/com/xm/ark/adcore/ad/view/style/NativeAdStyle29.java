/*
 * Renders like VideoDrawStyle, then appends the download app's version, developer, privacy
 * agreement and permissions as extra lines under the description. Set the four values before
 * setNativeDate, because they are read only there.
 */
package com.xm.ark.adcore.ad.view.style;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import com.xm.ark.adcore.ad.data.result.NativeAd;

/**
 * 样式 29：下载类广告在描述下面列出应用的版本、开发者、隐私协议和权限
 */
public class NativeAdStyle29 extends VideoDrawStyle {

    private String adAppVersionName;
    private String adAppAuthorName;
    private String adAppPrivacyAgreement;
    private String adAppPermissions;

    public NativeAdStyle29(Context context, ViewGroup adContainer) {
        super(context, adContainer);
    }

    public void setAdAppVersionName(String adAppVersionName) {
        this.adAppVersionName = adAppVersionName;
    }

    public void setAdAppAuthorName(String adAppAuthorName) {
        this.adAppAuthorName = adAppAuthorName;
    }

    public void setAdAppPrivacyAgreement(String adAppPrivacyAgreement) {
        this.adAppPrivacyAgreement = adAppPrivacyAgreement;
    }

    public void setAdAppPermissions(String adAppPermissions) {
        this.adAppPermissions = adAppPermissions;
    }

    @Override
    public void setNativeDate(NativeAd<?> nativeAd) {
        super.setNativeDate(nativeAd);
        TextView desTV = getDesTV();
        if (desTV == null) {
            return;
        }
        // Lines are appended in this fixed order, and null or empty values are skipped. Example:
        // with only the version and developer set, the description gets two extra lines. With a
        // non-null ad, the base call resets the description text first, so repeat calls do not
        // pile up lines.
        for (String info : new String[]{adAppVersionName, adAppAuthorName, adAppPrivacyAgreement, adAppPermissions}) {
            if (!TextUtils.isEmpty(info)) {
                desTV.append("\n" + info);
            }
        }
    }
}
