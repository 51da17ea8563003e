package com.xm.ark.base;

import android.os.Bundle;

import com.xm.ark.base.utils.thread.ThreadUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * @description: base activity: set layout, page animation and EventBus
 */
public abstract class BaseRootActivity extends BaseActivity {


    @Override
    public void finish() {
        super.finish();
        if (isHidePageAnim()) {
            overridePendingTransition(0, 0);
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (isHidePageAnim()) {
            overridePendingTransition(0, 0);
        }
        setContentView(getLayoutId());
        // if true, register EventBus
        if (isUseEventBus()) {
            EventBus.getDefault().register(this);
        }
        //init view and set data
        initViewAndData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isUseEventBus()) {
            EventBus.getDefault().unregister(this);
        }
    }

    protected void runInUIThread(Runnable runnable) {
        ThreadUtils.runInUIThread(runnable);
    }

    protected void runInUIThreadDelayed(Runnable runnable, int delayTimes) {
        ThreadUtils.runInUIThreadDelayed(runnable, delayTimes);
    }

    //set layout
    protected abstract int getLayoutId();

    //init views and set data
    protected abstract void initViewAndData();

    //if true, hide page transition animation
    protected boolean isHidePageAnim() {
        return false;
    }

    //if true, register EventBus
    protected boolean isUseEventBus() {
        return false;
    }

}
