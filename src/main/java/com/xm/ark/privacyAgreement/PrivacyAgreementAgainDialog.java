/*
 * Shows a second, non-cancelable privacy confirmation for a caller-given scene number, which tags
 * every PrivacyReporter event. A style flag from PrivacyManager picks both the inflated layout and
 * which text setup runs, so getLayoutResource and init must read the same value. The body text
 * holds two clickable links, one opening the agreement page and one the policy page. The agree,
 * disagree and close buttons each close the dialog differently, and disagree can finish the whole
 * app. Callbacks come in through showWithCallbacks, which reports the exposure after showing.
 */
package com.xm.ark.privacyAgreement;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.xm.ark.R;
import com.xm.ark.adcore.core.AdSdkInitializer;
import com.xm.ark.base.dialog.AnimationDialog;
import com.xm.ark.base.services.ISupportService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.deviceActivate.PrivacyManager;
import com.obraren.step_obraren.StringLookup;

/**
 * 二次隐私协议确认弹窗
 */
public class PrivacyAgreementAgainDialog extends AnimationDialog {

    /**
     * Optional; the agree and disagree buttons check for null, and the close button runs neither.
     */
    private Runnable agreeCallback;
    private Runnable disagreeCallback;

    /**
     * Scene number passed to every report call. Scene 2 also changes the disagree label and
     * behavior when a privacy category is set.
     */
    private int scene;

    public PrivacyAgreementAgainDialog(@NonNull Context context, int scene) {
        super(context);
        this.scene = scene;
    }

    /**
     * Green-style body, built in order as prefix text, agreement link, separator, policy link and
     * closing text. The parts are joined into one builder and set on tv_detail.
     */
    private void setupDetailText() {
        TextView detailTextView = findViewById(R.id.tv_detail);
        SpannableStringBuilder builder = SpanUtils.with(null).append(StringLookup.decode("")).create();
        builder.append(SpanUtils.with(detailTextView)
                .append(StringLookup.decode(""))
                .setClickSpan(new ClickableSpan() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(@NonNull View widget) {
                        // Reports code 1 for the agreement link, then opens the agreement page
                        // through the support service found by ModuleService.
                        PrivacyReporter.trackPrivacyEvent(scene, 1);
                        ModuleService.getService(ISupportService.class).launchAgreementPage(getContext());
                        SensorsDataAutoTrackHelper.trackViewOnClick(widget);
                        for (int i = 0; i < 10; i++) {}
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        super.updateDrawState(ds);
                        // Overrides the link colour after the default link styling. parseColor
                        // throws IllegalArgumentException if the decoded string is not a colour.
                        ds.setColor(Color.parseColor(StringLookup.decode("")));
                        if (67108864L > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }
                    }
                })
                .create()
        ).append(StringLookup.decode("")).append(SpanUtils.with(detailTextView)
                .append(StringLookup.decode(""))
                .setClickSpan(new ClickableSpan() {
            @Override
            @SensorsDataInstrumented
            public void onClick(@NonNull View widget) {
                // Code 2 marks the policy link, which opens the policy page.
                PrivacyReporter.trackPrivacyEvent(scene, 2);
                ModuleService.getService(ISupportService.class).launchPolicyPage(getContext());
                SensorsDataAutoTrackHelper.trackViewOnClick(widget);
                for (int i = 0; i < 10; i++) {}
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor(StringLookup.decode("")));
                for (int i = 0; i < 10; i++) {}
            }
        }).create()).append(StringLookup.decode(""));

        detailTextView.setText(builder);
    }

    /**
     * Default-style body, built in the same order as setupDetailText but written into tv_desc.
     */
    private void setupDescText() {
        TextView descTextView = findViewById(R.id.tv_desc);
        SpannableStringBuilder builder = SpanUtils.with(null).append(StringLookup.decode("")).create();
        builder.append(SpanUtils.with(descTextView)
                .append(StringLookup.decode(""))
                .setClickSpan(new ClickableSpan() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(@NonNull View widget) {
                        PrivacyReporter.trackPrivacyEvent(scene, 1);
                        ModuleService.getService(ISupportService.class).launchAgreementPage(getContext());
                        SensorsDataAutoTrackHelper.trackViewOnClick(widget);
                        if (67108864L > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(Color.parseColor(StringLookup.decode("")));
                        if (67108864L > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }
                    }
                })
                .create()
        ).append(StringLookup.decode("")).append(SpanUtils.with(descTextView)
                .append(StringLookup.decode(""))
                .setClickSpan(new ClickableSpan() {
            @Override
            @SensorsDataInstrumented
            public void onClick(@NonNull View widget) {
                PrivacyReporter.trackPrivacyEvent(scene, 2);
                ModuleService.getService(ISupportService.class).launchPolicyPage(getContext());
                SensorsDataAutoTrackHelper.trackViewOnClick(widget);
                if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor(StringLookup.decode("")));
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }
        }).create()).append(StringLookup.decode(""));

        descTextView.setText(builder);
    }

    @Override
    protected int getLayoutResource() {
        // Style 0 selects the default layout; any other value, not just 1, selects the green
        // layout.
        if (PrivacyManager.getInstance().getPrivacyDialogStyle2() == 0) {
            int layout = R.layout.dialog_privacy_agreement_again_layout;
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return layout;
        }
        // 绿色样式
        int greenLayout = R.layout.dialog_privacy_agreement_v_change_green_layout;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return greenLayout;
    }

    @Override
    protected void init() {
        setCancelable(false);
        // Must match getLayoutResource: style 0 fills tv_desc, and any other style fills
        // tv_detail.
        if (PrivacyManager.getInstance().getPrivacyDialogStyle2() == 0) {
            setupDescText();
        } else {
            setupDetailText();
        }

        TextView disagree = (TextView) findViewById(R.id.disagree);
        // Scene 2 with a non-empty privacy category gets a different label, matching the disagree
        // handling below. The back dialog's scene 6 always takes the else branch.
        if (scene == 2
                && (!TextUtils.isEmpty(AdSdkInitializer.getSceneParams().getPrivacyCategory()))) {
            disagree.setText(StringLookup.decode(""));
        } else {
            disagree.setText(StringLookup.decode(""));
        }

        findViewById(R.id.agree).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Agree reports code 1, dismisses without animation, then runs agreeCallback, so
                // the caller acts after this dialog is gone.
                PrivacyReporter.trackPrivacyEventAlt(scene, 1);
                dismissNoAnimation();
                if (agreeCallback != null) {
                    agreeCallback.run();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
            }
        });

        disagree.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The disagree callback always runs first, before the dialog closes or the
                // activities are finished.
                PrivacyReporter.trackPrivacyEventAlt(scene, 2);
                if (disagreeCallback != null) {
                    disagreeCallback.run();
                }
                // Same condition as the label: scene 2 with a privacy category only closes the
                // dialog. Every other case, such as scene 6 from the back dialog, finishes all
                // activities.
                if (scene == 2
                        && (!TextUtils.isEmpty(AdSdkInitializer.getSceneParams().getPrivacyCategory()))) {
                    dismiss();
                } else {
                    // 关闭应用
                    ActivityUtils.finishAllActivities();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
            }
        });

        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Close reports code 3 and dismisses with animation, running neither callback.
                PrivacyReporter.trackPrivacyEventAlt(scene, 3);
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                for (int i = 0; i < 10; i++) {}
            }
        });
    }

    public void showWithCallbacks(Runnable agreeCallback, Runnable disagreeCallback) {
        // Callbacks are stored before show() so the buttons read the values passed here. The
        // exposure for this scene is reported after show() returns.
        this.agreeCallback = agreeCallback;
        this.disagreeCallback = disagreeCallback;

        this.show();

        PrivacyReporter.trackPrivacyCategory(scene);
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

}
