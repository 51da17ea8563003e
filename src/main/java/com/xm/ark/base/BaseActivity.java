/*
 * Base activity with one lazily created progress dialog, an optional back route and a test-mode
 * banner. onCreate reads the back route from the launch intent. finish launches that route first
 * and closes the activity on a delayed second call. showDialog, hideDialog and setDialogMessage
 * share mDialog and create it through createDialog on first use, and onDestroy marks the activity
 * destroyed and drops the dialog. getResources pins the font scale to 1.
 */
package com.xm.ark.base;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.xm.ark.base.services.IModuleSceneAdService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.base.utils.device.AppUtils;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.xm.ark.utils.DialogUtils;
import com.obraren.step_obraren.StringLookup;

/**
 * @description: base activities inherit from it
 */
public abstract class BaseActivity extends AppCompatActivity implements IDialogLoading {

    /**
     * Set in onDestroy and never reset; showDialog checks it so no dialog is shown on a destroyed
     * activity.
     */
    private boolean mIsDestory;

    protected AlertDialog mDialog;

    protected boolean mIsInitTestTip = false;

    /**
     * Route read from the launch intent. When it is non-empty, finish opens it before closing this
     * activity.
     */
    protected String mBackRounte;

    /**
     * test init tip
     */
    private void initTestTip() {
        // onResume calls this on every resume, so mIsInitTestTip limits the banner to one per
        // activity instance, and only in test mode.
        if (ModuleService.getService(IModuleSceneAdService.class).isTest()) {
            if (!mIsInitTestTip) {
                TextView tv = new TextView(getApplicationContext());
                tv.setBackgroundColor(0xFFFF0000);
                tv.setTextColor(0xFFFFFFFF);
                tv.setPadding(5, 5, 5, 5);
                String appName = AppUtils.getAppName(getApplicationContext(), getPackageName());
                tv.setText(StringLookup.lookup("") + appName);
                ViewGroup decorView = (ViewGroup) getWindow().getDecorView();
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.WRAP_CONTENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.topMargin = 50;
                layoutParams.gravity = Gravity.LEFT;
                decorView.addView(tv, layoutParams);
                // Tapping removes the banner. The flag stays true, so the banner does not return
                // on later resumes.
                tv.setOnClickListener(view -> {
                    decorView.removeView(view);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                });
                mIsInitTestTip = true;
            }
        }
    }

    protected AlertDialog createDialog() {
        return DialogUtils.createProcessDialog(BaseActivity.this);
    }

    @Override
    public void finish() {
        if (TextUtils.isEmpty(mBackRounte)) {
            super.finish();
        } else {
            // The route is cleared before the delayed call, so the second finish takes the plain
            // super.finish branch and the route is launched only once. Example: with a route set,
            // finish launches it, and 500 ms later finish sees an empty route and closes the
            // activity.
            ModuleService.getService(IModuleSceneAdService.class).launch(this, mBackRounte);
            mBackRounte = null;
            //延迟一定时间,等待页面跳转
            ThreadUtils.runInUIThreadDelayed(this::finish, 500);
        }
    }

    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        // Forcing fontScale to 1 keeps text sizes independent of the user's font setting. The
        // update is skipped when the scale is already 1.
        if (res != null && res.getConfiguration().fontScale != 1) {
            Configuration configuration = res.getConfiguration();
            configuration.fontScale = 1;
            res.updateConfiguration(configuration, res.getDisplayMetrics());
        }

        return res;

    }

    @Override
    public Object getSystemService(String name) {
        // For this one service name, the manager comes from the application context rather than
        // from this activity's context.
        if (name.equals(StringLookup.lookup(""))) {
            return getApplicationContext().getSystemService(name);
        }
        return super.getSystemService(name);
    }

    public String getTag() {
        return getClass().getSimpleName();
    }

    @Override
    public void hideDialog() {
        if (isDialogShow()) {
            mDialog.dismiss();
        }
    }

    public boolean isDestory() {
        return mIsDestory;
    }

    protected boolean isDialogShow() {
        return mDialog != null && mDialog.isShowing();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //hide title
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra leaves the route null, and finish treats that the same as no route.
            mBackRounte = intent.getStringExtra(StringLookup.lookup(""));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mIsDestory = true;
        // The dialog is dismissed before the reference is dropped, so it is not left showing after
        // the activity is gone.
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        initTestTip();
    }

    protected void setDialogMessage(String message) {
        // Creating the dialog here lets a message be set before showDialog is ever called.
        if (mDialog == null) {
            mDialog = createDialog();
        }
        mDialog.setMessage(message);
    }

    @Override
    public void showDialog() {
        // Showing a dialog on a destroyed or finishing activity is skipped, because its window may
        // already be gone.
        if (isDestory() || this.isFinishing()) {
            return;
        }
        if (mDialog == null) {
            mDialog = createDialog();
        }
        if (!isDialogShow()) {
            mDialog.show();
        }
    }

}
