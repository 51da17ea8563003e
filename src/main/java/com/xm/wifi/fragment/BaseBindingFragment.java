/*
 * Base for wifi fragments whose view comes from a ViewBinding. onCreateView asks the subclass for
 * the binding and returns its root. onViewCreated then runs initView, initData and onDataReady in
 * that order, once per view creation.
 */
package com.xm.wifi.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.viewbinding.ViewBinding;

/**
 * 以 ViewBinding 为视图的 Fragment 基类
 */
public abstract class BaseBindingFragment<VB extends ViewBinding> extends AbstractFragment {

    /**
     * Assigned in onCreateView and null before it; subclasses reach their views through it.
     */
    protected VB binding;

    protected abstract VB createBinding(@NonNull LayoutInflater inflater, ViewGroup container);

    protected abstract void initView();

    protected abstract void initData();

    /**
     * 视图与数据都已初始化
     */
    protected abstract void onDataReady();

    protected <T extends ViewModel> T createViewModel(ViewModelStoreOwner owner, Class<T> modelClass) {
        // The owner sets the scope: the same owner and class return the same instance, so passing
        // the activity shares one model among its fragments.
        return new ViewModelProvider(owner).get(modelClass);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = createBinding(inflater, container);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initData();
        onDataReady();
    }
}
