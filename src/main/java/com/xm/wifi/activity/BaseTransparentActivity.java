/*
 * Adds a transparent status bar on top of BaseActivity, applied after the base onCreate has done
 * its own status bar setup.
 */
package com.xm.wifi.activity;

import android.os.Bundle;

import unnamed.TransparentBarHelper;

/**
 * 透明状态栏的activity基类
 */
public abstract class BaseTransparentActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //透明的方法
        TransparentBarHelper.apply(this, true, 0, 0);
    }
}
