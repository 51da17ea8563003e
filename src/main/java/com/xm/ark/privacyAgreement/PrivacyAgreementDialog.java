/*
 * Shows a non-cancelable user-agreement and privacy-policy dialog whose layout and text binding
 * both follow PrivacyManager's dialog style value. Callers hand in agree and disagree callbacks
 * through showWithCallbacks, which also shows the dialog. Agree dismisses it and passes control to
 * dispatchPrivacyCheck, which runs the agree callback either at once or one second later on the UI
 * thread, depending on the channel. Disagree opens a PrivacyAgreementAgainDialog: its agree path
 * repeats the first agree path, and its disagree path runs the disagree callback and dismisses.
 * Each step reports events.
 */
package com.xm.ark.privacyAgreement;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.SpanUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.xm.ark.R;
import com.xm.ark.adcore.core.AdSdkInitializer;
import com.xm.ark.adcore.utils.common.KeyValueStore;
import com.xm.ark.base.dialog.AnimationDialog;
import com.xm.ark.base.services.ISupportService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.base.utils.device.AppUtils;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.xm.ark.deviceActivate.PrivacyManager;
import com.obraren.step_obraren.StringLookup;

import java.util.List;

import unnamed.EventReporter2;

/**
 * 弹框提示用户协议、隐私政策
 */
public class PrivacyAgreementDialog extends AnimationDialog {

    /**
     * Set only by showWithCallbacks and read at click or timer time; when null, agreeing just
     * dismisses.
     */
    private Runnable agreeCallback;
    private Runnable disagreeCallback;

    public PrivacyAgreementDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getLayoutResource() {
        // Style 0 uses the default layout and any other value uses the green one; init reads the
        // same value again, so both layouts must supply the ids it looks up.
        int privacyDialogStyle = PrivacyManager.getInstance().getPrivacyDialogStyle2();
        if(privacyDialogStyle == 0){
            return R.layout.dialog_privacy_agreement_layout;
        }else{
            return R.layout.dialog_privacy_agreement_green_layout;
        }
    }

    @SuppressLint("")
    @Override
    protected void init() {
        // Back press and outside touches cannot close the dialog, so the user has to pick one of
        // the two buttons.
        setCancelable(false);
        int privacyDialogStyle = PrivacyManager.getInstance().getPrivacyDialogStyle2();
        if(privacyDialogStyle == 0){
            bindPrivacyTexts();
        }else{
            bindCompactText();
        }

        findViewById(R.id.agree).setOnClickListener(v -> {
            PrivacyReporter.trackPrivacyEventAlt(1, 1);
            EventReporter2.getInstance().report(StringLookup.decode(""), StringLookup.decode(""), PrivacyManager.getInstance().getSessionId());
            // Dismissed before dispatch, so the callback always runs with this dialog already
            // gone.
            dismissNoAnimation();
            dispatchPrivacyCheck();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        findViewById(R.id.disagree).setOnClickListener(v -> {
            PrivacyReporter.trackPrivacyEventAlt(1, 2);
            EventReporter2.getInstance().report(StringLookup.decode(""), StringLookup.decode(""), PrivacyManager.getInstance().getSessionId());
            // A second confirmation dialog replaces an immediate refusal; this dialog stays open
            // underneath until the second one resolves.
            PrivacyAgreementAgainDialog againDialog = new PrivacyAgreementAgainDialog(v.getContext(), 2);
            againDialog.showWithCallbacks(() -> {
                EventReporter2.getInstance().report(StringLookup.decode(""), StringLookup.decode(""), PrivacyManager.getInstance().getSessionId());
                // Agreeing in the second dialog follows exactly the same dismiss-then-dispatch
                // order as the first agree button.
                dismissNoAnimation();
                dispatchPrivacyCheck();
            }, () -> {
                EventReporter2.getInstance().report(StringLookup.decode(""), StringLookup.decode(""), PrivacyManager.getInstance().getSessionId());
                // The disagree callback runs before dismiss, while the dialog is still showing.
                if (disagreeCallback != null) {
                    disagreeCallback.run();
                }
                dismiss();
            });
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * 展示协议弹框
     */
    public void showWithCallbacks(Runnable agreeCallback, Runnable disagreeCallback) {
        // The fields are read only when a button is clicked or the timer fires, so a later call
        // here replaces which callbacks run.
        this.agreeCallback = agreeCallback;
        this.disagreeCallback = disagreeCallback;
        show();
        PrivacyReporter.trackPrivacyCategory(1);
        EventReporter2.getInstance().report(StringLookup.decode(""), null, PrivacyManager.getInstance().getSessionId());
    }

    /**
     * 绑定协议文案，样式参考 dialog_privacy_agreement_layout.xml
     */
    private void bindPrivacyTexts() {

        TextView description1 = findViewById(R.id.tv_desc);

        // The returned app name is discarded here.
        AppUtils.getAppName(getContext(), getContext().getPackageName());
        ((TextView) findViewById(R.id.tv_title)).setText(StringLookup.decode(""));

        TextView tvDetail = findViewById(R.id.tv_detail);
        // The second argument is a color string for Color.parseColor in the link spans; an
        // unparsable value throws when the link is drawn.
        tvDetail.setText(buildAgreementText(tvDetail, StringLookup.decode("")));

        description1.setText(StringLookup.decode(""));
    }

    /**
     * 绑定协议文案，仅一段文本
     */
    private void bindCompactText() {
        AppUtils.getAppName(getContext(), getContext().getPackageName());
        ((TextView) findViewById(R.id.tv_title)).setText(StringLookup.decode(""));

        TextView tvDetail = findViewById(R.id.tv_detail);
        CharSequence spanBuilder = buildAgreementText(tvDetail, StringLookup.decode(""));
        tvDetail.setText(spanBuilder);
    }

    /**
     * 获取协议文案
     */
    private CharSequence buildAgreementText(TextView textView, String color) {
        String appName = AppUtils.getAppName(getContext(), getContext().getPackageName());

        // Optional extra text from the key-value store; absent means null, and it is skipped
        // below.
        String policyPhp = KeyValueStore.getStore(StringLookup.decode("")).decodeString(StringLookup.decode(""), null);
        // Built with no TextView, so this leading run is plain text.
        SpannableStringBuilder ssb = SpanUtils.with(null)
                .append(StringLookup.decode("") + appName + StringLookup.decode(""))
                .create();

        // The company line is added only when a company name is configured.
        if (!TextUtils.isEmpty(AdSdkInitializer.getSceneParams().getCompanyName())) {
            ssb.append(String.format(StringLookup.decode(""), appName, AdSdkInitializer.getSceneParams().getCompanyName()));
        }

        // The stored text gets its own trailing newline so the following text starts on a new
        // line.
        if (!TextUtils.isEmpty(policyPhp)) {
            ssb.append(policyPhp).append("\n");
        }

        ssb.append(StringLookup.decode(""));

        // The first clickable link opens the agreement page and reports event (1, 1); the second
        // link opens the policy page with (1, 2).
        ssb.append(SpanUtils.with(textView).append(StringLookup.decode("")).setClickSpan(new ClickableSpan() {
            @Override
            @SensorsDataInstrumented
            public void onClick(@NonNull View view) {
                PrivacyReporter.trackPrivacyEvent(1, 1);
                ModuleService.getService(ISupportService.class).launchAgreementPage(getContext());
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                // Recolors the link each time it is drawn, replacing the default link color with
                // the caller's color.
                ds.setColor(Color.parseColor(color));
            }
        }).create())
                .append(StringLookup.decode(""))
                .append(SpanUtils.with(textView).append(StringLookup.decode("")).setClickSpan(new ClickableSpan() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(@NonNull View view) {
                        PrivacyReporter.trackPrivacyEvent(1, 2);
                        ModuleService.getService(ISupportService.class).launchPolicyPage(getContext());
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(Color.parseColor(color));
                    }
                }).create())
                .append(StringLookup.decode(""));
        ssb.append(StringLookup.decode(""));

        return ssb;
    }

    /**
     * 在主线程延迟 1s 执行同意回调
     */
    private void runCallbackDelayed() {
        // Posts to the UI thread after 1000 ms; agreeCallback is read when the timer fires, not
        // when it is posted.
        ThreadUtils.runInUIThreadDelayed(new Runnable() {
            @Override
            public void run() {
                if (agreeCallback != null) {
                    agreeCallback.run();
                }
            }
        }, 1000);
    }

    /**
     * 根据渠道控制 同意 后执行的延迟操作
     */
    private void dispatchPrivacyCheck() {
        // Target-channel builds always take the delayed path, whatever the configured list holds.
        if (ChannelChecker.isTargetChannel()) {
            runCallbackDelayed();
            return;
        }

        List<String> configs = AdSdkInitializer.getSceneParams().getPrivacyDelayCallbackChannels();
        String curChannel = AdSdkInitializer.getChannel();
        boolean hasChannel = false;
        // A null list means only the target channel delays; a matching entry delays and stops the
        // scan.
        if (configs != null) {
            for (String channel : configs) {
                if (channel.equals(curChannel)) {
                    runCallbackDelayed();
                    hasChannel = true;
                    break;
                }
            }
        }
        // Otherwise the callback runs immediately on the thread that handled the click.
        if (!hasChannel && agreeCallback != null) {
            agreeCallback.run();
        }
    }
}
