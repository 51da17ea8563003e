/*
 * Drives a speed test screen and the ads around it. startSpeedTest starts a SpeedTestTask; its
 * progress and completion values are formatted and posted to LiveDecoration fields that the UI
 * observes. loadAds prepares three ad workers: a preload ad, an interstitial and a banner. Five
 * seconds after the test starts, checkAdAndFinish shows the preload ad if it has loaded, and
 * otherwise the interstitial. Ad close and show-failure callbacks then call the finish callback,
 * cancel the task and show the banner. The volatile running flag gates these steps. On devices
 * where isDeviceSupported is false, no ad is shown and the finish callback is called directly.
 */
package com.xm.wifi.speedtest.speedinit;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.quavafen.stepaward.base.utils.CommonApp;
import com.quavafen.stepaward.base.utils.ext.EnvCheckKt;
import com.xm.ark.adcore.ad.listener.DefaultAdListener;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.bean.ErrorInfo;
import com.xm.wifi.R;
import com.xm.wifi.activity.ARouterShellActivity;
import com.xm.wifi.live.LiveDecoration;
import com.xm.wifi.web.adView.PreLoadAdWorker;
import com.obraren.step_obraren.StringLookup;
import com.obraren.tool.base.viewmodel.AbstractViewModel;
import com.obraren.tool.utils.AsyncRunner;

import java.util.Locale;

import unnamed.AdRequestConfig;
import unnamed.ByteSizeFormatter;
import unnamed.FinishCallback;
import unnamed.PreLoadAdWorkerFactory;
import unnamed.ShortcutLauncher;
import unnamed.SpeedTestTask;

public class SpeedInitViewModel extends AbstractViewModel {
    private final LiveDecoration<String> speedText = new LiveDecoration<>();
    private final LiveDecoration<String> firstUnitText = new LiveDecoration<>();
    private final LiveDecoration<String> secondUnitText = new LiveDecoration<>();
    private final LiveDecoration<Float> progressValue = new LiveDecoration<>();
    private final LiveDecoration<String> mbpsText = new LiveDecoration<>();
    private final LiveDecoration<Boolean> unavailableLive = new LiveDecoration<>();
    private final LiveDecoration<Boolean> loadingLive = new LiveDecoration<>();

    private SpeedTestTask speedTestTask;
    /**
     * Volatile so that writes from one callback are seen by checkAdAndFinish and the other
     * callbacks, whichever thread they run on.
     */
    private volatile boolean running;
    private FinishCallback finishCallback;
    /**
     * Set only by the preload worker's onAdLoaded; checkAdAndFinish uses it to choose between the
     * preload ad and the interstitial.
     */
    private boolean adLoaded = false;

    private PreLoadAdWorker bannerWorker;
    private PreLoadAdWorker interstitialWorker;
    private PreLoadAdWorker preloadWorker;

    /**
     * The banner is only loaded here; it is shown later from the interstitial's close and
     * show-failure callbacks.
     */
    private void loadBannerAd(ViewGroup container) {
        AdWorkerParams params = new AdWorkerParams();
        params.setBannerContainer(container);

        AdRequestConfig config = new AdRequestConfig.Builder()
                .setPosId(StringLookup.lookup(""))
                .setParams(params)
                .build();
        bannerWorker = PreLoadAdWorkerFactory.getInstance().createWorker(ActivityUtils.getTopActivity(), config);
        bannerWorker.load();
    }

    private void onSpeedTestStarted() {
        // Shown 80 dp above the bottom edge, and only on supported devices.
        ToastUtils tipToast = ToastUtils.make().setGravity(Gravity.BOTTOM, 0, SizeUtils.dp2px(80));

        if (EnvCheckKt.isDeviceSupported()) {
            LayoutInflater inflater = LayoutInflater.from(CommonApp.getInstance().getContext());
            View view = inflater.inflate(R.layout.toast_speed_test_video_tip, null);
            tipToast.setDurationIsLong(true).show(view);
        }

        // After 5000 ms, the ad-or-finish decision runs; it returns early if stopSpeedTest or an
        // ad callback has cleared running in the meantime.
        AsyncRunner.postDelayed(() -> {
            checkAdAndFinish();
        }, 5000L);
    }

    private void showInterstitialAd() {
        if (interstitialWorker != null) {
            interstitialWorker.show(ActivityUtils.getTopActivity());
        }
    }

    private void checkAdAndFinish() {
        if (!running) {
            return;
        }

        // running is known to be true at this point, so the cancel below always happens when a
        // task exists.
        if (!EnvCheckKt.isDeviceSupported()) {
            loadingLive.postValue(false);
            if (finishCallback != null) {
                finishCallback.onFinish();
            }
            if (speedTestTask != null && running) {
                speedTestTask.cancel();
            }
            return;
        }

        // When the preload ad is shown, running stays true until that ad's onAdClosed clears it;
        // otherwise the interstitial is shown and running is cleared right away.
        if (adLoaded) {
            preloadWorker.show(ActivityUtils.getTopActivity());
        } else {
            showInterstitialAd();
            loadingLive.postValue(false);
            running = false;
        }
    }

    private void updateSpeedValues(Long downloadSpeed, Long totalSpeed) {
        // Both values at -1 marks the result as unavailable, and no text or progress is posted.
        if (downloadSpeed == -1 && totalSpeed == -1) {
            unavailableLive.postValue(true);
        } else {
            // Each value is formatted separately, and only element 0 of each result is posted.
            String[] unitInfo = ByteSizeFormatter.formatSize(downloadSpeed);
            String[] totalUnitInfo = ByteSizeFormatter.formatSize(totalSpeed);

            firstUnitText.postValue(unitInfo[0]);
            secondUnitText.postValue(totalUnitInfo[0]);

            // Divides by 16384 in effect: 1,638,400 gives 100.0 and a progress of 1.0, and 819,200
            // gives 50.0 and 0.5; larger inputs give a progress above 1.0, since nothing clamps
            // it.
            double mbpsValue = downloadSpeed * 8L / 1024.0 / 128.0;
            float progressFloat = (float) mbpsValue / 100.0f;
            progressValue.postValue(progressFloat);

            String formattedMbps = String.format(Locale.CHINA, StringLookup.lookup(""), mbpsValue);
            mbpsText.postValue(formattedMbps);
        }
    }

    /**
     * Closing the interstitial and both show failures run the same three steps: finish callback,
     * task cancel, banner show.
     */
    private void loadInterstitialAd() {
        AdRequestConfig config = new AdRequestConfig.Builder()
                .setPosId(StringLookup.lookup(""))
                .setListener(new DefaultAdListener() {
                    @Override
                    public void onAdClosed() {
                        if (finishCallback != null) {
                            finishCallback.onFinish();
                        }
                        // The cancel only happens while running is still true; checkAdAndFinish
                        // and the preload ad's onAdClosed clear running when they show this
                        // interstitial.
                        if (speedTestTask != null && running) {
                            speedTestTask.cancel();
                        }
                        if (bannerWorker != null) {
                            bannerWorker.show(ActivityUtils.getTopActivity());
                        }
                    }

                    @Override
                    public void onAdFailed(String error) {
                        super.onAdFailed(error);
                        String errorMsg = StringLookup.lookup("") + error;
                    }

                    @Override
                    public void onAdShowFailed() {
                        super.onAdShowFailed();
                        if (finishCallback != null) {
                            finishCallback.onFinish();
                        }
                        if (speedTestTask != null && running) {
                            speedTestTask.cancel();
                        }
                        if (bannerWorker != null) {
                            bannerWorker.show(ActivityUtils.getTopActivity());
                        }
                    }

                    @Override
                    public void onAdShowFailed(ErrorInfo code) {
                        super.onAdShowFailed(code);
                        if (finishCallback != null) {
                            finishCallback.onFinish();
                        }
                        if (speedTestTask != null && running) {
                            speedTestTask.cancel();
                        }
                        if (bannerWorker != null) {
                            bannerWorker.show(ActivityUtils.getTopActivity());
                        }
                    }
                })
                .build();

        interstitialWorker = PreLoadAdWorkerFactory.getInstance().createWorker(ActivityUtils.getTopActivity(), config);
        interstitialWorker.load();
    }

    /**
     * A null result shows a toast and fallback text. Otherwise the string is parsed as a double,
     * which throws NumberFormatException if it is not numeric, and formatted with 0 decimals.
     */
    private void showFinalSpeed(String finalSpeed) {
        String displayText;
        if (finalSpeed == null) {
            Context context = CommonApp.getInstance().getContext();
            Toast.makeText(context, StringLookup.lookup(""), Toast.LENGTH_SHORT).show();
            displayText = StringLookup.lookup("");
        } else {
            double speedValue = Double.parseDouble(finalSpeed);
            displayText = ByteSizeFormatter.formatDecimal(speedValue, 0);
        }
        speedText.postValue(displayText);
    }

    /**
     * Clearing running makes a pending checkAdAndFinish return without showing ads or finishing.
     */
    public void stopSpeedTest() {
        ARouterShellActivity.trackName = StringLookup.lookup("");
        if (speedTestTask != null) {
            speedTestTask.cancel();
        }
        running = false;
    }

    public LiveDecoration<String> getSpeedText() {
        return speedText;
    }

    public LiveDecoration<String> getMbpsText() {
        return mbpsText;
    }

    public LiveDecoration<Float> getProgressValue() {
        return progressValue;
    }

    public void startSpeedTest() {
        ARouterShellActivity.trackName = StringLookup.lookup("");
        ShortcutLauncher.launch(StringLookup.lookup(""));

        // running is set before the previous task is cancelled, so a restart leaves the flag true
        // for the new task.
        running = true;
        if (speedTestTask != null) {
            speedTestTask.cancel();
        }

        // Each start builds a fresh task; its onStart schedules another delayed check.
        speedTestTask = new SpeedTestTask.Builder()
                .setResultCallback(finalSpeed -> showFinalSpeed(finalSpeed))
                .setListener(new SpeedTestTask.Listener() {
                    @Override
                    public void onComplete(long totalBytes, long elapsedTime) {
                        // The completion values go through the same formatting path as progress
                        // values.
                        updateSpeedValues(totalBytes, elapsedTime);
                        // On unsupported devices the finish callback also runs on completion;
                        // checkAdAndFinish can call it as well.
                        if (!EnvCheckKt.isDeviceSupported() && finishCallback != null) {
                            finishCallback.onFinish();
                        }
                    }

                    @Override
                    public void onProgress(long speed, long elapsed) {
                        updateSpeedValues(speed, elapsed);
                    }

                    @Override
                    public void onStart() {
                        onSpeedTestStarted();
                    }
                })
                .setInterval(100)
                .setTimeout(2000L)
                .build();
        speedTestTask.start();
    }

    public LiveDecoration<String> getFirstUnitText() {
        return firstUnitText;
    }

    /**
     * The preload worker is created and loaded first, then the interstitial; the given container
     * is used only by the banner.
     */
    public void loadAds(ViewGroup parent) {
        AdRequestConfig config = new AdRequestConfig.Builder()
                .setPosId(StringLookup.lookup(""))
                .setListener(new DefaultAdListener() {
                    @Override
                    public void onAdFailed(String error) {
                        super.onAdFailed(error);
                        String errorMsg = StringLookup.lookup("") + error;
                    }

                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        adLoaded = true;
                    }

                    @Override
                    public void onAdShowFailed() {
                        super.onAdShowFailed();
                        // If the preload ad fails to show, the interstitial is shown instead.
                        showInterstitialAd();
                    }

                    @Override
                    public void onAdClosed() {
                        super.onAdShowed();
                        // Closing the preload ad leads to the interstitial, hides loading and
                        // clears running, so later checks do nothing.
                        showInterstitialAd();
                        loadingLive.postValue(false);
                        running = false;
                    }
                })
                .build();

        preloadWorker = PreLoadAdWorkerFactory.getInstance().createWorker(ActivityUtils.getTopActivity(), config);
        preloadWorker.load();

        loadInterstitialAd();
        loadBannerAd(parent);
    }

    public LiveDecoration<Boolean> getLoadingLive() {
        return loadingLive;
    }

    public LiveDecoration<String> getSecondUnitText() {
        return secondUnitText;
    }

    public void setFinishCallback(FinishCallback callback) {
        finishCallback = callback;
    }

    public LiveDecoration<Boolean> getUnavailableLive() {
        return unavailableLive;
    }
}
