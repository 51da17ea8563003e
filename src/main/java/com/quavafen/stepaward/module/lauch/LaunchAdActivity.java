package com.quavafen.stepaward.module.lauch;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.quavafen.stepaward.R;
import com.quavafen.stepaward.module.main.MainActivity;

/**
 * The splash ad page. Whatever the ad does (shown, failed, skipped, timed out) it ends on the
 * main screen; on a hot start (the main screen is below it) it just closes.
 */
public class LaunchAdActivity extends AppCompatActivity {

    private boolean done;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launch_ad);
        onAdResult(false);
    }

    public void onAdResult(Boolean shown) {
        if (done) {
            return;
        }
        done = true;
        if (isTaskRoot()) {
            startActivity(new Intent(this, MainActivity.class));
        }
        finish();
    }
}
