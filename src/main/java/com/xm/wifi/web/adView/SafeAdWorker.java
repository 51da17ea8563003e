/*
 * Wraps the ad SDK worker so that loading and showing are refused while the app reports ads as
 * blocked, with a failure sent to the listener instead. Every listener set on the worker is
 * wrapped in ForwardingAdListener, and the worker keeps that wrapper so the blocked paths can
 * report through it.
 */
package com.xm.wifi.web.adView;

import android.app.Activity;

import com.quavafen.stepaward.base.utils.CommonApp;
import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.adcore.core.IAdListener2;
import com.xm.ark.adcore.core.bean.ErrorInfo;
import com.xm.ark.adcore.core.bean.PlaceholderBean;
import com.xm.ark.base.common.ad.SceneAdRequest;
import com.obraren.step_obraren.StringLookup;

public class SafeAdWorker extends AdWorker {

    /**
     * Failure text reported by both blocked paths.
     */
    protected final static String blockedMessage = StringLookup.decode("");
    /**
     * The wrapper most recently installed by setAdListener; the blocked paths report through it
     * and skip reporting when it is null.
     */
    protected ForwardingAdListener listenerWrapper;


    /**
     * After the super constructor runs, setAdListener is called again so the wrapped listener is
     * the one installed on the worker.
     */
    public SafeAdWorker(Activity activity, SceneAdRequest requestInfo, AdWorkerParams adWorkerParams, IAdListener adInteractionListener) {
        super(activity, requestInfo, adWorkerParams, adInteractionListener);
        setAdListener(adInteractionListener);
    }

    @Override
    public void loadNow() {
        // When ads are blocked, the listener receives onAdFailed and no SDK load is started.
        if (CommonApp.getInstance().isAdBlocked()) {
            if (this.listenerWrapper != null) {
                this.listenerWrapper.onAdFailed(blockedMessage);
            }
            return;
        }
        super.loadNow();
    }

    @Override
    public void showAdSimple(Activity activity) {
        if (CommonApp.getInstance().isAdBlocked()) {
            if (this.listenerWrapper != null) {
                // A blocked show is reported through the ErrorInfo form of onAdShowFailed with
                // code 4, and the SDK show is skipped.
                ErrorInfo info = new ErrorInfo(4, blockedMessage);
                this.listenerWrapper.onAdShowFailed(info);
            }
            return;
        }
        super.showAdSimple(activity);
    }


    @Override
    public void setAdListener(IAdListener listener) {
        // Assigning the field inside the call keeps listenerWrapper and the listener installed in
        // the superclass the same object.
        super.setAdListener(this.listenerWrapper = new ForwardingAdListener(listener, this));
    }


    /**
     * Forwards each callback to the wrapped listener, skipping it when that listener is null.
     */
    public static class ForwardingAdListener implements IAdListener2 {
        private final IAdListener listener;
        private final AdWorker worker;

        public ForwardingAdListener(IAdListener listener, AdWorker worker) {
            this.listener = listener;
            this.worker = worker;
        }

        @Override
        public void onAdClicked() {
            if (this.listener != null) {
                this.listener.onAdClicked();
            }

            afterClicked();
        }

        private void afterClicked() {
            if (this.worker == null) {
                return;
            }
        }

        @Override
        public void onAdClosed() {
            if (this.listener != null) {
                this.listener.onAdClosed();
            }
        }

        @Override
        public void onAdFailed(String s) {
            if (this.listener != null) {
                this.listener.onAdFailed(s);
            }
        }

        @Override
        public void onAdLoaded() {
            if (this.listener != null) {
                this.listener.onAdLoaded();
            }
            if (this.worker == null) {
                return;
            }
        }

        @Override
        public void onSkippedVideo() {
            if (this.listener != null) {
                this.listener.onSkippedVideo();
            }
        }

        @Override
        public void onAdShowFailed() {
            if (this.listener != null) {
                this.listener.onAdShowFailed();
            }
        }

        @Override
        public void onAdShowed() {
            if (this.listener != null) {
                this.listener.onAdShowed();
            }
            afterShown();
        }

        private void afterShown() {
            if (this.worker == null) {
                return;
            }
        }

        @Override
        public void onRewardFinish() {
            if (this.listener != null) {
                this.listener.onRewardFinish();
            }
            if (this.worker == null) {
                return;
            }
        }

        @Override
        public void onStimulateSuccess() {
            if (this.listener != null) {
                this.listener.onStimulateSuccess();
            }
        }

        @Override
        public void onVideoFinish() {
            if (this.listener != null) {
                this.listener.onVideoFinish();
            }
        }

        /**
         * Listeners that implement IAdListener2 receive the ErrorInfo, and the rest fall back to
         * the form without arguments, so the blocked show reaches plain IAdListener callers as
         * onAdShowFailed.
         */
        @Override
        public void onAdShowFailed(ErrorInfo info) {
            if (this.listener != null) {
                if (this.listener instanceof IAdListener2) {
                    IAdListener2 adListener2 = (IAdListener2) this.listener;
                    adListener2.onAdShowFailed(info);
                } else {
                    this.listener.onAdShowFailed();
                }

            }
        }

        /**
         * Extra reward events are not forwarded to the wrapped listener.
         */
        @Override
        public void onAdExtraReward(PlaceholderBean bean) {

        }
    }
}
