/*
 * Base fragment that builds its content only after it is attached and visible. onCreateView
 * returns an empty FrameLayout root. Content is inflated from getLayoutId into that root, followed
 * by initView and initData, the first time onActivityCreated (with a true visibility hint) or
 * setUserVisibleHint finds the view and activity created and data not yet loaded. mIsInitData
 * makes this happen once per instance, and only the onActivityCreated path records a page-show
 * event. The fragment also owns a lazily created loading dialog, which is blocked once onDestroy
 * runs.
 */
package com.xm.ark.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper;
import com.xm.ark.base.services.IModuleSceneAdService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.statistics.StatsReporter;
import com.xm.ark.utils.DialogUtils;

/**
 * @description: base fragment
 */
public abstract class BaseFragment extends Fragment {

    //是是否已经执行initView(),initData()
    protected boolean mIsInitData;
    /**
     * Set once the host activity is created. setUserVisibleHint needs it before it loads content.
     */
    protected boolean mIsActivityCreated;
    /**
     * Set by onCreateView. Both loading paths require it, so content is inflated only into an
     * existing root.
     */
    protected boolean mIsCreateView;
    /**
     * Created once and returned again by any later onCreateView call.
     */
    protected ViewGroup mRootView;
    protected Dialog loadingDialog;

    /**
     * Source page that statisticsPageShow queues before sending the page event. It is ignored when
     * no page name is defined.
     */
    private String mEnterFrom;
    private String mName;
    private boolean mIsDestroy;

    /**
     * 清空根布局，并把{@link BaseFragment#getLayoutId()}的布局加载进去
     */
    private void delayInflater() {
        // Does nothing before onCreateView. Removing all views first means a second call replaces
        // the content instead of stacking it.
        if (mRootView != null) {
            mRootView.removeAllViews();
            LayoutInflater.from(mRootView.getContext()).inflate(getLayoutId(), mRootView, true);
        }
    }

    protected Dialog createDialog() {
        return DialogUtils.createProcessDialog(getActivity());
    }

    /**
     * Searches only the inner root and returns null before onCreateView.
     */
    public <T extends View> T findViewById(@IdRes int id) {
        if (mRootView != null) {
            return mRootView.findViewById(id);
        }
        return null;
    }

    public String getTabName() {
        return mName;
    }

    protected abstract int getLayoutId();

    /**
     * A null or empty name turns off the page-show event in statisticsPageShow; subclasses
     * override this to turn it on.
     */
    protected String getStatisticsPageName() {
        return null;
    }

    protected abstract void initData();

    protected abstract void initView();

    public void hideLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    protected boolean isDestroy() {
        return mIsDestroy;
    }

    protected boolean isLoadingDialogShow() {
        return loadingDialog != null && loadingDialog.isShowing();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The flag is set before the check, so if this call cannot load content yet, a later
        // setUserVisibleHint can.
        mIsActivityCreated = true;
        //加载初始数据
        if (mIsCreateView && !mIsInitData && getUserVisibleHint()) {
            // Here loading also requires the visibility hint, so a pager fragment that is not yet
            // visible waits for setUserVisibleHint.
            delayInflater();
            //这里调用初始化view
            initView();
            //这里调用初始化data
            initData();
            // Set only after initData returns. If initView or initData throws, the next trigger
            // tries again.
            mIsInitData = true;

            // Only this path reports the page show; loading through setUserVisibleHint never calls
            // statisticsPageShow.
            statisticsPageShow();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mRootView == null) {
            // A null inflater falls back to the ad service's application context, so the root can
            // still be built.
            Context context = inflater != null ? inflater.getContext() : ModuleService.getService(IModuleSceneAdService.class).getApplicationContext();
            mRootView = new FrameLayout(context);
        }
        mIsCreateView = true;
        return mRootView;
    }

    @Override
    public void onDestroy() {
        // Set before super.onDestroy, so from here on showLoadingDialog refuses to open a dialog.
        mIsDestroy = true;
        super.onDestroy();
    }

    /**
     * Returns this so the call can be chained while the fragment is being set up.
     */
    public BaseFragment setEnterFrom(String enterFrom) {
        mEnterFrom = enterFrom;
        return this;
    }

    public void setName(String name) {
        mName = name;
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Covers hints that arrive after onActivityCreated. mIsInitData stops it from repeating a
        // load that onActivityCreated already did.
        if (mIsCreateView && mIsActivityCreated && !mIsInitData) {
            delayInflater();
            //这里调用初始化view
            initView();
            //这里调用初始化data
            initData();
            mIsInitData = true;
        }
        // The hint is reported on every change, after any loading.
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    public void showLoadingDialog() {
        // Nothing is shown after onDestroy. An existing dialog is reused rather than a new one
        // being created.
        if (mIsDestroy) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = createDialog();
        }
        if (!isLoadingDialogShow()) {
            loadingDialog.show();
        }
    }

    protected void statisticsPageShow() {
        // With a page name and mEnterFrom both set, the pending source is set first, then the
        // event is recorded and uploaded. Without mEnterFrom, only the event is sent.
        if (!TextUtils.isEmpty(getStatisticsPageName())) {
            if (!TextUtils.isEmpty(mEnterFrom)) {
                StatsReporter.setPendingSource(mEnterFrom);
            }
            StatsReporter.getInstance(getContext())
                    .recordAndUploadEvent(getStatisticsPageName());
        }
    }

    /**
     * The default handles nothing and returns false; subclasses override it to respond to back
     * presses.
     */
    public boolean onBackPressed() {
        return false;
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        // As in the other tracked callbacks, super runs first and the tracker is notified
        // afterwards.
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }
}
