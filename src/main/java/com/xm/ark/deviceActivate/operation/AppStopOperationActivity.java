/*
 * Shows a blocking notice screen whose title and HTML body are read from the shared preferences
 * that OperationManager writes. start posts the launch to the UI thread, back presses are ignored,
 * and the exit button finishes all activities. When the screen is destroyed it clears the
 * manager's shown flag.
 */
package com.xm.ark.deviceActivate.operation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.blankj.utilcode.util.ActivityUtils;
import com.xm.ark.R;
import com.xm.ark.base.BaseActivity;
import com.xm.ark.adcore.core.AdSdkInitializer;
import com.xm.ark.base.utils.sp.SharePrefenceUtils;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.xm.ark.base.view.FakeBoldTextView;
import com.obraren.step_obraren.StringLookup;

public class AppStopOperationActivity extends BaseActivity {

    public static void start(final Context context) {
        ThreadUtils.runInUIThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(context, AppStopOperationActivity.class);
                // A new-task flag is needed because callers such as OperationManager pass the
                // application context rather than an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });
    }

    private String title;
    private String detailHtml;

    /**
     * Back is swallowed, so the exit button is the only way out, and it closes every activity
     * rather than returning to the app.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scenead_app_stop_operation_layout);

        findViewById(R.id.operation_exit_app).setOnClickListener(v -> {
            ActivityUtils.finishAllActivities();
        });

        // The preference file and keys must match those written by
        // OperationManager.saveNoticeState, or the title and body come back from a different
        // store.
        SharePrefenceUtils sharePrefenceUtils = new SharePrefenceUtils(AdSdkInitializer.getApplication(), StringLookup.decrypt(""));
        title = sharePrefenceUtils.getString(StringLookup.decrypt(""));
        detailHtml = sharePrefenceUtils.getString(StringLookup.decrypt(""));

        ((FakeBoldTextView) findViewById(R.id.operation_title)).setText(title);
        WebView webView = findViewById(R.id.operation_detail);
        // The HTML is rendered as inline data with no base URL and no history URL.
        webView.loadDataWithBaseURL(null, detailHtml, StringLookup.decrypt(""), StringLookup.decrypt(""), null);
    }

    @Override
    protected void onDestroy() {
        // Resets the flag that showAppStopOperation set before launching this screen.
        OperationManager.getInstance().setShown(false);
        super.onDestroy();
    }
}
