// Stand-in for the KuaiShou ad SDK's com.kwad.sdk.api.KsSplashScreenAd: getView gives a plain placeholder
// built from the request; show start when attached, click, and its skip button reports skipped.
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

public class KsSplashScreenAd extends StandInAd {

    public interface SplashScreenAdInteractionListener {
        void onAdClicked();

        void onAdShowError(int code, String extra);

        void onAdShowEnd();

        void onAdShowStart();

        void onSkippedAd();

        void onDownloadTipsDialogShow();

        void onDownloadTipsDialogDismiss();

        void onDownloadTipsDialogCancel();
    }

    KsSplashScreenAd(KsScene scene) {
        super(scene);
    }

    public View getView(Context context, SplashScreenAdInteractionListener listener) {
        View body = body(context, text(), listener::onAdClicked);
        return attachReporting(withClose(context, body, "Skip", listener::onSkippedAd), listener::onAdShowStart);
    }
}
