/*
 * Shows the sign-in result dialog; finishWithResult and closeDialog end it with RESULT_OK or
 * RESULT_CANCELED for the activity that started it.
 */
package com.quavafen.stepaward.module.dialog.sign;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.quavafen.stepaward.R;

/**
 * The sign-in result dialog: confirming closes it with an OK result, closing without one.
 */
public class SignInResultDialogActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_step_common);
        ((TextView) findViewById(R.id.tv_dialog_title)).setText(R.string.step_sign_result_title);
        findViewById(R.id.btn_dialog_ok).setOnClickListener(v -> new SignInResultCallbackAction(this).invoke());
        findViewById(R.id.btn_dialog_close).setOnClickListener(v -> new SignInResultCloseAction(this).invoke());
    }

    public void finishWithResult() {
        // The result is set before finish so that it reaches the starter's onActivityResult.
        setResult(RESULT_OK);
        finish();
    }

    public void closeDialog() {
        // Setting RESULT_CANCELED makes a closed dialog read the same as a back press.
        setResult(RESULT_CANCELED);
        finish();
    }
}
