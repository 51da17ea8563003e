package com.vallaro.server.ctsadjacen.huyimagicoapath.proxyhost26;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.component.IActivityLifecycle;

import com.alpha.io.util.ActivityOrientationFixer;
import com.obraren.step_obraren.StringLookup;

import io.proxy.recycle.ProxyRegistry;

public class ProxyHost26Activity extends FragmentActivity {
    private final IActivityLifecycle lifecycleDelegate;

    public ProxyHost26Activity() {
        lifecycleDelegate = ProxyRegistry.getProxy(StringLookup.decode(""));
        if(lifecycleDelegate == null) return;
        lifecycleDelegate.setActivity(this);
    }

    @Override
    public Resources getResources() {
        if(lifecycleDelegate == null) return super.getResources();
        return lifecycleDelegate.getResources(super.getResources());
    }

    @Override
    public void finish() {
        super.finish();
        if(lifecycleDelegate == null) return;
        lifecycleDelegate.finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if(lifecycleDelegate == null) return;
        lifecycleDelegate.onNewIntent(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityOrientationFixer.fixOrientation(this);
        super.onCreate(savedInstanceState);
        if(lifecycleDelegate == null){
            finish();
            return;
        }
        lifecycleDelegate.onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if(lifecycleDelegate == null) return;
        lifecycleDelegate.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(lifecycleDelegate == null) return;
        lifecycleDelegate.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if(lifecycleDelegate == null) return;
        lifecycleDelegate.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if(lifecycleDelegate == null) return;
        lifecycleDelegate.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(lifecycleDelegate == null) return;
        lifecycleDelegate.onDestroy();
    }

    @Override
    public void onBackPressed() {
        if(lifecycleDelegate == null) return;
        if (lifecycleDelegate.onBackPressed()) return;
        super.onBackPressed();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if(lifecycleDelegate == null) return;
        lifecycleDelegate.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if(lifecycleDelegate == null) return;
        lifecycleDelegate.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if(lifecycleDelegate == null) return;
        lifecycleDelegate.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if(lifecycleDelegate == null) return;
        lifecycleDelegate.onDetachedFromWindow();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if(lifecycleDelegate == null) return;
        lifecycleDelegate.onWindowFocusChanged(hasFocus);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(lifecycleDelegate == null) return;
        lifecycleDelegate.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if(lifecycleDelegate == null) return;
        lifecycleDelegate.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
