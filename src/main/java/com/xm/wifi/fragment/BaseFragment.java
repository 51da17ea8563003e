/*
 * Base for wifi fragments inflated from a layout id. onCreateView inflates getLayoutId without
 * attaching it. onViewCreated runs initView, initData and initEvents in that order, marks the view
 * as created, and calls lazyLoad if the fragment is visible to the user.
 */
package com.xm.wifi.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 以布局 id 为视图的 Fragment 基类：可见且视图已创建时懒加载
 */
public abstract class BaseFragment extends AbstractFragment {

    /**
     * True from the end of onViewCreated until onDestroyView.
     */
    protected boolean isViewCreated;

    private View rootView;

    @LayoutRes
    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void initEvents();

    /**
     * 视图已创建且对用户可见时调用
     */
    public void lazyLoad() {
    }

    public View findViewById(int id) {
        // Returns null before onCreateView has run.
        return rootView == null ? null : rootView.findViewById(id);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initData();
        initEvents();
        isViewCreated = true;
        // getUserVisibleHint stays true unless setUserVisibleHint(false) was called, so in an
        // ordinary container lazyLoad runs on every view creation.
        if (getUserVisibleHint()) {
            lazyLoad();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isViewCreated = false;
    }
}
