/*
 * Base class for the reward panels. The constructor stores the listener and inflates the
 * subclass's layout without attaching it to parent. findView looks up children of that root, and
 * getRootView hands the root to callers under an unchecked cast.
 */
package com.xm.ark.adcore.base.views.reward_dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;

import com.xm.ark.base.beans.AdModuleExcitationBean;

public abstract class RewardContainer {

    private final View rootView;
    RewardActionListener listener;

    public RewardContainer(Context context, ViewGroup parent, RewardActionListener listener) {
        this.listener = listener;
        // getLayoutId runs here, before subclass fields are assigned, so overrides must not read
        // instance state.
        rootView = LayoutInflater.from(context).inflate(getLayoutId(), parent, false);
    }

    public <T extends ViewGroup> T getRootView() {
        return (T) rootView;
    }

    /**
     * 在xml中找到对应的控件
     **/
    public <T extends View> T findView(@IdRes int id) {
        return rootView == null ? null : rootView.findViewById(id);
    }

    /**
     * 返回容器使用的布局资源
     **/
    @LayoutRes
    abstract int getLayoutId();

    public abstract void bindData(AdModuleExcitationBean data);
}
