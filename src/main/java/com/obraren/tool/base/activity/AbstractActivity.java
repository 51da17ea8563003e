/*
 * Base Activity whose view comes from a ViewBinding the subclass inflates; onCreate stores it in
 * binding, shows its root, then calls initView and initData in that order.
 */
package com.obraren.tool.base.activity;

import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBinding;

/**
 * 以 ViewBinding 为视图的 Activity 基类
 */
public abstract class AbstractActivity<VB extends ViewBinding> extends AppCompatActivity {

    protected VB binding;

    protected abstract VB inflateBinding(@NonNull LayoutInflater inflater);

    protected abstract void initView();

    protected abstract void initData();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // binding is null before this point; initView and initData run after setContentView so
        // they find the inflated views.
        binding = inflateBinding(getLayoutInflater());
        setContentView(binding.getRoot());
        initView();
        initData();
    }
}
