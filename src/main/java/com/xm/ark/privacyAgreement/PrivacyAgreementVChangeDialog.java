/*
 * Shows a non-cancelable notice about a changed privacy agreement, with a title, an optional HTML
 * detail block and a description that ends in a clickable privacy-policy link. The close icon is
 * the only way out, since cancel is disabled. Showing the dialog reports category 3, and clicking
 * the link reports event (3, 2) before opening the policy page. There are no agree or disagree
 * callbacks.
 */
package com.xm.ark.privacyAgreement;

import android.graphics.Color;
import android.text.Html;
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
import com.xm.ark.base.dialog.AnimationDialog;
import com.xm.ark.base.services.ISupportService;
import com.xm.ark.base.services.ModuleService;
import com.obraren.step_obraren.StringLookup;

public class PrivacyAgreementVChangeDialog extends AnimationDialog {

    @Override
    protected int getLayoutResource() {
        return R.layout.dialog_privacy_agreement_v_change_layout;
    }

    @Override
    protected void init() {
        setCancelable(false);
        TextView description1 = findViewById(R.id.tv_desc);

        ((TextView) findViewById(R.id.tv_title)).setText(StringLookup.decode(""));

        TextView tvDetail = findViewById(R.id.tv_detail);
        // When htmlDetail is null or empty, tv_detail keeps whatever text the layout gives it.
        if (!TextUtils.isEmpty(htmlDetail)) {
            tvDetail.setText(Html.fromHtml(htmlDetail));
        }

        // A plain leading run with no TextView, followed by a link span built against
        // description1.
        SpannableStringBuilder spanBuilder = SpanUtils.with(null)
                .append(StringLookup.decode(""))
                .create();
        spanBuilder.append(SpanUtils.with(description1)
                .append(StringLookup.decode(""))
                .setClickSpan(new ClickableSpan() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(@NonNull View view) {
                        PrivacyReporter.trackPrivacyEvent(3, 2);
                        ModuleService.getService(ISupportService.class).launchPolicyPage(getContext());
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        super.updateDrawState(ds);
                        // The link color is parsed on every draw; an unparsable string would throw
                        // here.
                        ds.setColor(Color.parseColor(StringLookup.decode("")));
                    }
                }).create());

        description1.setText(spanBuilder);

        // With cancel disabled, this listener is the only path to dismiss.
        findViewById(R.id.iv_close).setOnClickListener(view -> closeDialog(view));
    }

    private String htmlDetail;

    /**
     * Passes a null context to AnimationDialog; the constructor is protected, so instances come
     * from subclasses or this package.
     */
    protected PrivacyAgreementVChangeDialog() {
        super(null);
    }

    @Override
    public void show() {
        super.show();
        // Reported after super.show, so it runs only once the show call has returned.
        PrivacyReporter.trackPrivacyCategory(3);
    }

    @SensorsDataInstrumented
    private void closeDialog(View view) {
        // Dismisses first, then records the click for auto-tracking.
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
