/*
 * Base for the app's activities. It wraps Resources through ResourcesHelper, lets the current
 * fragment consume back presses, injects ARouter fields on creation and on each new Intent, and
 * sets the status bar style. Subclasses tune this by overriding the hooks isNeedTranslateBar,
 * isAdaptResources and preCreate. They also assign currentFragment and loadingDialog, which
 * onBackPressed and onDestroy read.
 */
package com.xm.wifi.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.xm.wifi.fragment.AbstractFragment;
import com.obraren.tool.statistics.internal.crashreport.MemoryUtil;
import com.obraren.tool.utils.StatusBarUtils;

import unnamed.ResourcesHelper;

public abstract class BaseActivity extends AppCompatActivity {

    protected Fragment currentFragment;
    protected Dialog loadingDialog;


    /**
     * 是否需要处理statusBar
     *
     * @return 是 or 否，默认为true
     */
    protected boolean isNeedTranslateBar() {
        // setLightStatusBar receives the negation, so the default true gives a non-light status
        // bar.
        return true;
    }

    /**
     * 是否需要返还自定义resources
     *
     * @return true or false 默认为true
     */
    protected boolean isAdaptResources() {
        // Chooses between wrapWithAdapt and wrapDefault on every getResources call.
        return true;
    }

    /**
     * Runs before super.onCreate, so subclass work here precedes the framework's creation steps.
     */
    protected void preCreate() {
    }

    @Override
    public Resources getResources() {
        if (isAdaptResources()) {
            return ResourcesHelper.getInstance().wrapWithAdapt(super.getResources());
        }
        return ResourcesHelper.getInstance().wrapDefault(super.getResources());
    }

    @Override
    public void onBackPressed() {
        // Only an AbstractFragment can intercept; when its onBackPressed returns true, the default
        // back handling is skipped.
        if (currentFragment != null && currentFragment instanceof AbstractFragment && ((AbstractFragment) currentFragment).onBackPressed()) {
            // 当前Fragment已处理返回事件
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new Intent, so getIntent and the following ARouter injection see it instead
        // of the original launch Intent.
        setIntent(intent);
        ARouter.getInstance().inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        preCreate();
        super.onCreate(savedInstanceState);
        ARouter.getInstance().inject(this);
        StatusBarUtils.setLightStatusBar(this, !isNeedTranslateBar());
    }

    @Override
    protected void onDestroy() {
        MemoryUtil.onActivityDestroy(this);
        super.onDestroy();
        // Dismisses and drops the dialog, so it is not left showing after the activity is
        // destroyed.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }
}
