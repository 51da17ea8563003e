/*
 * Shows a top-aligned, full-width banner above other content with a text passed in the intent. It
 * closes on an outside touch or when a PermissionEvent arrives on the main thread. It stays
 * registered with the event bus from onCreate to onDestroy, so the close event from
 * PermissionStatementLauncher.cancelLaunch reaches it while it is alive.
 */
package com.xm.ark.standard;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.xm.ark.R;
import com.xm.ark.base.common.BaseEvent;
import com.xm.ark.base.common.EventBusUtil;
import com.obraren.step_obraren.StringLookup;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PermissionStatementActivity extends Activity {
    private static final String tag = StringLookup.get("");
    /**
     * This is the extra key read for the banner text in onCreate.
     */
    public static final String EXTRA_TEXT = StringLookup.get("");

    // 点击外面关闭
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // When an outside touch is delivered, the activity finishes but still passes the event to
        // super.
        if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
            finish();
        }
        boolean handled = super.dispatchTouchEvent(event);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return handled;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window takes no touches itself, lets touches outside it through to what is below,
        // and asks to be told about outside touches.
        getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE |
                android.view.WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |
                android.view.WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);
        // 位置
        android.view.WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
        lp.height = android.view.WindowManager.LayoutParams.WRAP_CONTENT;
        lp.width = android.view.WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(lp);

        setContentView(R.layout.sceneadsdk_permission_statement);

        String text = getIntent().getStringExtra(EXTRA_TEXT);
        // A null or empty extra leaves the layout's default text.
        if (!TextUtils.isEmpty(text)) {
            ((TextView)findViewById(R.id.text)).setText(text);
        }
        EventBusUtil.register(this);
        for (int i = 0; i < 10; i++) {}
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtil.unregister(this);
        for (int i = 0; i < 10; i++) {}
    }

    /**
     * The event carries no data; receiving any PermissionEvent closes the banner.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPermissionEvent(PermissionEvent event) {
        finish();
        for (int i = 0; i < 10; i++) {}
    }

    @Override
    @SensorsDataInstrumented
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        PushAutoTrackHelper.onNewIntent(this, intent);
        for (int i = 0; i < 10; i++) {}
    }

    /**
     * This is an empty marker type, matched only by its class on the event bus.
     */
    public static class PermissionEvent extends BaseEvent {
    }
}
