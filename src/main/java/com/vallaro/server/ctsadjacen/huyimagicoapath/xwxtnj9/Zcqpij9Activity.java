/*
 * Acts as an activity shell with no logic of its own. The field initializer obtains an
 * IActivityLifecycle from ProxyRegistry, the constructor gives that proxy this activity, and the
 * overridden callbacks run the FragmentActivity behaviour first and then pass the same arguments
 * to the proxy. The proxy can also replace the returned Resources and consume back presses. When
 * the registry yields no proxy, forwarding is skipped and onCreate finishes the activity at once.
 */
package com.vallaro.server.ctsadjacen.huyimagicoapath.xwxtnj9;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.component.IActivityLifecycle;

import com.alpha.io.util.ActivityOrientationFixer;
import com.obraren.step_obraren.StringLookup;

import io.proxy.recycle.ProxyRegistry;

/**
 * @description : activity入口，逻辑和业务代码，转移到 {@link IActivityLifecycle}
 */
public class Zcqpij9Activity extends FragmentActivity {

	/**
	 * Looked up once per instance, before the constructor body runs. Being final, a null result
	 * stays null for the activity's lifetime, so each override below checks it again.
	 */
	private final IActivityLifecycle lifecycleProxy = ProxyRegistry.getProxy( StringLookup.lookup("") );

	public Zcqpij9Activity() {
		if(lifecycleProxy == null){
			return;
		}
		// Hands the activity to the proxy before any lifecycle callback, so the proxy can use it
		// from onCreate onward.
		lifecycleProxy.setActivity(this );
	}

	@Override
	public void finish() {
		// The default finish happens before the proxy is notified. onCreate calls this method when
		// the proxy is missing, and the null check then ends it after the default finish.
		super.finish();
		if(lifecycleProxy == null){
			return;
		}

		lifecycleProxy.finish();
	}

	@Override
	public Resources getResources() {
		if(lifecycleProxy == null){
			return super.getResources();
		}

		// The activity's own Resources go to the proxy, and whatever it returns is what the
		// activity exposes, letting it wrap or replace them.
		return lifecycleProxy.getResources( super.getResources() );
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(lifecycleProxy == null){
			return;
		}

		lifecycleProxy.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		if(lifecycleProxy == null){
			return;
		}

		lifecycleProxy.onAttachedToWindow();
	}

	@Override
	public void onBackPressed() {
		if(lifecycleProxy == null){
			return;
		}

		// True means the proxy consumed the press and the default back handling is skipped. False
		// lets the default run.
		if(lifecycleProxy.onBackPressed()){
			return;
		}

		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Called ahead of super.onCreate so its effect is in place before the framework creation
		// step.
		ActivityOrientationFixer.fixOrientation(this);
		super.onCreate(savedInstanceState);
		if(lifecycleProxy == null){
			// With no proxy no activity logic would run, so the activity closes right after the
			// default creation.
			finish();
			return;
		}

		lifecycleProxy.onCreate(savedInstanceState);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(lifecycleProxy == null){
			return;
		}

		lifecycleProxy.onDestroy();
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if(lifecycleProxy == null){
			return;
		}

		lifecycleProxy.onDetachedFromWindow();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		if(lifecycleProxy == null){
			return;
		}

		lifecycleProxy.onNewIntent(intent);
	}

	@Override
	protected void onPause() {
		super.onPause();
		if(lifecycleProxy == null){
			return;
		}

		lifecycleProxy.onPause();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if(lifecycleProxy == null){
			return;
		}

		lifecycleProxy.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		if(lifecycleProxy == null){
			return;
		}

		lifecycleProxy.onRestart();
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		if(lifecycleProxy == null){
			return;
		}

		lifecycleProxy.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if(lifecycleProxy == null){
			return;
		}

		lifecycleProxy.onResume();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if(lifecycleProxy == null){
			return;
		}

		lifecycleProxy.onSaveInstanceState(outState);
	}

	@Override
	protected void onStart() {
		super.onStart();
		if(lifecycleProxy == null){
			return;
		}

		lifecycleProxy.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
		if(lifecycleProxy == null){
			return;
		}

		lifecycleProxy.onStop();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if(lifecycleProxy == null){
			return;
		}

		lifecycleProxy.onWindowFocusChanged(hasFocus);
	}
}
