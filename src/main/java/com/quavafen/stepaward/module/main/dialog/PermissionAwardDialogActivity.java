/*
 * Fills the common dialog layout with the permission-award title; OK goes through
 * PermissionAwardDialogAction, and close just finishes the page.
 */
package com.quavafen.stepaward.module.main.dialog;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.PermissionUtils;
import com.quavafen.stepaward.R;

/**
 * Offers an award for a permission: confirming opens the app's settings page to grant it.
 */
public class PermissionAwardDialogActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_step_common);
        ((TextView) findViewById(R.id.tv_dialog_title)).setText(R.string.step_permission_award_title);
        findViewById(R.id.btn_dialog_ok).setOnClickListener(v -> new PermissionAwardDialogAction(this).invoke());
        findViewById(R.id.btn_dialog_close).setOnClickListener(v -> finish());
    }

    /**
     * Opens the system settings details page for this app, then finishes, so coming back from
     * settings does not land on the dialog again.
     */
    public void runPermissionAction() {
        PermissionUtils.launchAppDetailsSettings();
        finish();
    }
}
