package com.quavafen.stepaward.module.lauch;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.quavafen.stepaward.R;

/**
 * The launcher: shows the launch screen.
 */
public class LaunchActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launch);
    }
}
