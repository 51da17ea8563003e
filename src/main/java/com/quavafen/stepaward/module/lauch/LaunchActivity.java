package com.quavafen.stepaward.module.lauch;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.quavafen.stepaward.R;

/**
 * The launcher: shows the launch screen, then hands on to the splash ad page
 * ({@link LaunchAdActivity}), which ends on the main screen.
 */
public class LaunchActivity extends AppCompatActivity {

    private boolean flowStarted;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launch);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!flowStarted) {
            flowStarted = true;
            openSplash();
        }
    }

    private void openSplash() {
        startActivity(new Intent(this, LaunchAdActivity.class));
        finish();
    }
}
