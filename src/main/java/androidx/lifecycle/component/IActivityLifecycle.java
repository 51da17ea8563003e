/*
 * Contract for an object an Activity hands its lifecycle, window and result callbacks to:
 * setActivity passes the host, each other method mirrors the Activity callback of the same name,
 * and getResources receives the host's Resources and returns those to use.
 */
package androidx.lifecycle.component;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;

/**
 * 代理 Activity 把生命周期转交给的对象
 */
public interface IActivityLifecycle {

    void setActivity(Activity activity);

    Resources getResources(Resources resources);

    void finish();

    void onNewIntent(Intent intent);

    void onCreate(Bundle savedInstanceState);

    void onStart();

    void onRestart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();

    /** 已处理返回键时为 true */
    boolean onBackPressed();

    void onSaveInstanceState(Bundle outState);

    void onRestoreInstanceState(Bundle savedInstanceState);

    void onAttachedToWindow();

    void onDetachedFromWindow();

    void onWindowFocusChanged(boolean hasFocus);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
