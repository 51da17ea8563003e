// Stand-in for the Tencent GDT ad SDK's com.qq.e.ads.nativ.NativeUnifiedADAppMiitInfo: the app facts of a
// download ad; the stand-in's ads are no download ads, so each is empty.
package com.qq.e.ads.nativ;

public class NativeUnifiedADAppMiitInfo {
    public String getAppName() {
        return null;
    }

    public String getAuthorName() {
        return null;
    }

    public String getPermissionsUrl() {
        return null;
    }

    public String getPrivacyAgreement() {
        return null;
    }

    public String getVersionName() {
        return null;
    }

    public long getPackageSizeBytes() {
        return 0;
    }
}
