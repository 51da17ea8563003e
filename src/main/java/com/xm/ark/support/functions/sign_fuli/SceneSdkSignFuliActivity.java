/*
 * Hosts the sign page: an Activity that colours the status bar, shows an action bar with a back
 * button, and places a SceneSdkSignFragment into its container. onCreate sets the layout, then
 * initAdPath resolves the ad path from the launching intent's extras. After that, initView passes
 * the ad path and a start-from string from the intent to the fragment. The order matters because
 * initView reads sceneAdPath, which initAdPath leaves non-null.
 */
package com.xm.ark.support.functions.sign_fuli;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.xm.ark.base.BaseActivity;
import com.xm.ark.base.common.ad.SceneAdPath;
import com.xm.ark.support.R;
import com.xm.ark.support.functions.sign_fuli.fragment.SceneSdkSignFragment;
import com.xm.ark.utils.StatusBarUtil;
import com.xm.ark.widget.CommonActionBar;
import com.obraren.step_obraren.StringLookup;

public class SceneSdkSignFuliActivity extends BaseActivity {

    private final static String title = StringLookup.lookup("");

    private SceneAdPath sceneAdPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        com.xm.ark.utils.StatusBarUtil.setStatusBar(this, true, -1,
                Color.parseColor(StringLookup.lookup("")));
        setContentView(R.layout.activity_scene_sdk_sign_fuli);
        initAdPath();
        initView();
    }

    private void initAdPath() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            Parcelable parcelable = bundle.getParcelable(StringLookup.lookup(""));
            // The instanceof check also covers a missing key, where getParcelable returns null,
            // and any other Parcelable type stored under that key.
            if (parcelable instanceof SceneAdPath) {
                sceneAdPath = (SceneAdPath) parcelable;
            }
        }
        // The fallback to a fresh SceneAdPath gives the fragment a non-null path even when the
        // activity starts without extras.
        if (null == sceneAdPath) {
            sceneAdPath = new SceneAdPath();
        }
        // The activity source is set whether the path came from the intent or was just created, so
        // an incoming value is overwritten.
        sceneAdPath.setActivitySource(StringLookup.lookup(""));
    }

    private void initView() {
        StatusBarUtil.setFadeStatusBarHeight(getApplicationContext(), findViewById(R.id.sign_fuli_fade_status));
        CommonActionBar actionBar = findViewById(R.id.sign_fuli_actionbar);
        actionBar.setTitle(title);
        actionBar.setBackButtonOnClickListener(view -> onBackClick(view));

        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
        SceneSdkSignFragment signFragment = SceneSdkSignFragment.newInstance();
        signFragment.setIsHideStatusBar(false);
        // If the intent lacks this extra, getStringExtra returns null, and that null is what
        // reaches setStartFrom.
        String startFrom = getIntent() != null ? getIntent().getStringExtra(StringLookup.lookup("")) : "";
        signFragment.setStartFrom(startFrom);
        signFragment.setAdPath(sceneAdPath);
        fragmentTransaction.add(R.id.sign_fuli_container, signFragment);

        // commitAllowingStateLoss lets the add go ahead after the activity's state has been saved,
        // where commit would throw IllegalStateException.
        fragmentTransaction.commitAllowingStateLoss();
    }

    @SensorsDataInstrumented
    private void onBackClick(View view) {
        finish();
        // The Sensors Data helper records the click on the back button's view after finish() has
        // been requested.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
