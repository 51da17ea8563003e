/*
 * Base Fragment whose view is a ViewBinding the subclass inflates: onCreateView stores it in
 * binding and returns its root, and once the view exists onViewCreated calls initView then
 * initData.
 */
package com.obraren.tool.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBinding;

/**
 * 以 ViewBinding 为视图的 Fragment 基类
 */
public abstract class AbstractFragment<VB extends ViewBinding> extends Fragment {

    protected VB binding;

    @NonNull
    protected abstract VB inflateBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container);

    protected abstract void initView();

    protected abstract void initData();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The fragment framework adds the returned root to container itself, so the subclass
        // inflates without attaching; container only supplies layout parameters.
        binding = inflateBinding(inflater, container);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initData();
    }
}
