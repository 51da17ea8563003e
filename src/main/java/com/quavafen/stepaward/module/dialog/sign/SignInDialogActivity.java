/*
 * Shows the daily sign-in prompt as an activity; confirming starts SignActivity and then runs the
 * shared close action, while the close button runs only that action.
 */
package com.quavafen.stepaward.module.dialog.sign;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.quavafen.stepaward.R;
import com.quavafen.stepaward.module.sign.SignActivity;

/**
 * The daily sign-in prompt: confirming opens the sign-in page; either button closes the prompt.
 */
public class SignInDialogActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_step_common);
        ((TextView) findViewById(R.id.tv_dialog_title)).setText(R.string.step_sign_dialog_title);
        // A single close action object is built once and shared by both buttons.
        SignInDialogCallbackAction close = new SignInDialogCallbackAction(this);
        findViewById(R.id.btn_dialog_ok).setOnClickListener(v -> {
            startActivity(new Intent(this, SignActivity.class));
            close.invoke();
        });
        findViewById(R.id.btn_dialog_close).setOnClickListener(v -> close.invoke());
    }

    /**
     * Finishes the prompt without setting a result.
     */
    public void closeDialog() {
        finish();
    }
}
