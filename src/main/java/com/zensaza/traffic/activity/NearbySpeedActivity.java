/*
 * Screen that shows only a centered text view with the tools_nearby_speed string, which also
 * becomes the window title; start launches it from any Context.
 */
package com.zensaza.traffic.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.zensaza.traffic.R;

/**
 * 附近网速页
 */
public class NearbySpeedActivity extends AppCompatActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, NearbySpeedActivity.class);
        // A context that is not an activity has no task to start into, so FLAG_ACTIVITY_NEW_TASK
        // is added; from an activity, the new screen joins that activity's task.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        title.setGravity(Gravity.CENTER);
        title.setText(R.string.tools_nearby_speed);
        setContentView(title);
        setTitle(R.string.tools_nearby_speed);
    }
}
