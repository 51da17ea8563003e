/*
 * Each button builds its own numbered action object around this page, and the work sits in
 * onFirstAction through onFourthAction: sign in through the presenter, flip the reminder, open the
 * award dialog page, finish. The presenter answers through SignView: showSignResult writes the day
 * count, setSignReminder keeps reminderOpen and the button text in step, showSignReward turns the
 * reward into JSON for the ad SDK's page launcher, and showSignError shows a toast.
 */
package com.quavafen.stepaward.module.sign;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.quavafen.stepaward.R;
import com.quavafen.stepaward.base.utils.ToastHelper;
import com.quavafen.stepaward.business.net.bean.sign.SignDialogRewardResData;
import com.quavafen.stepaward.business.net.bean.sign.SignResponseData;
import com.quavafen.stepaward.module.dialog.signAward.SignAwardDialogActivity;
import com.xm.ark.adcore.core.AdSdkInitializer;

/**
 * The daily sign-in page: sign in (the reward then shows in the SDK's sign-in dialog), switch the
 * daily reminder, double the award, close.
 */
public class SignActivity extends AppCompatActivity implements SignView {

    /**
     * Passed with the sign-in request and also written into the reward JSON.
     */
    private static final String SOURCE = "sign_page";

    private SignPresenter presenter;
    private TextView days;
    private Button reminder;
    /**
     * Only setSignReminder changes it; it stays false until the presenter first reports, so a tap
     * before then passes false.
     */
    private boolean reminderOpen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign);
        days = findViewById(R.id.tv_sign_days);
        reminder = findViewById(R.id.btn_sign_reminder);
        presenter = new SignPresenter(this, this);
        findViewById(R.id.btn_sign_in).setOnClickListener(v -> new SignFirstAction(this).invoke());
        reminder.setOnClickListener(v -> new SignSecondAction(this).invoke());
        findViewById(R.id.btn_sign_double).setOnClickListener(v -> new SignThirdAction(this).invoke());
        findViewById(R.id.btn_sign_close).setOnClickListener(v -> new SignFourthAction(this).invoke());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.destroy();
    }

    public void onFirstAction() {
        presenter.doSignIn(SOURCE);
    }

    public void onSecondAction() {
        // Passes the current state only; the button text changes when the presenter reports back
        // through setSignReminder.
        presenter.toggleSignReminder(reminderOpen);
    }

    public void onThirdAction() {
        startActivity(new Intent(this, SignAwardDialogActivity.class));
    }

    public void onFourthAction() {
        finish();
    }

    @Override
    public void showSignReward(SignDialogRewardResData signDialogRewardResData) {
        String json = SignRewardJson.buildRewardJson(signDialogRewardResData, SOURCE);
        // A null JSON launches no page.
        if (json != null) {
            AdSdkInitializer.launchPage(this, json);
        }
    }

    @Override
    public void setSignReminder(boolean openSignReminder) {
        reminderOpen = openSignReminder;
        // The text offers the opposite action: while the reminder is open, the button offers to
        // close it.
        reminder.setText(openSignReminder ? R.string.step_sign_reminder_close : R.string.step_sign_reminder_open);
    }

    @Override
    public void showSignError() {
        ToastHelper.showToast(this, getString(R.string.step_sign_failed));
    }

    @Override
    public void showSignResult(SignResponseData signResponseData) {
        // A null response leaves the previous count on screen.
        if (signResponseData != null) {
            days.setText(getString(R.string.step_sign_days, signResponseData.getSignCount()));
        }
    }
}
