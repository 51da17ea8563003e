/*
 * Opens a routed web page screen on top of the shared ad-core web activity. After the base
 * activity is created, it can ask for the location permission group, depending on a
 * permission-type value passed in the launch intent.
 */
package com.xm.wifi.web.component;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.xm.ark.adcore.web.CommonWebViewActivity;
import com.xm.wifi.permission.PermissionHelper;
import com.xm.wifi.web.data.WebPermissionType;
import com.obraren.step_obraren.StringLookup;

@Route(path = "/wifi/CommonWebViewActivity")
public class ClientCommonWebActivity extends CommonWebViewActivity {

    public static final String EXTRA_PERMISSION_TYPE = StringLookup.decode("");

    private void checkLocationPermission() {
        // The extra is read as a Serializable and cast, so a missing extra yields null. Null, or
        // any type other than LOCATION, leaves the method with no request made.
        WebPermissionType webPermissionType = (WebPermissionType) getIntent().getSerializableExtra(EXTRA_PERMISSION_TYPE);
        if (webPermissionType == WebPermissionType.LOCATION) {
            PermissionHelper.requestPermission(null, PermissionHelper.PermissionGroup.LOCATION);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The base activity must finish its own setup before the intent extras are acted on.
        super.onCreate(savedInstanceState);
        initExtras();
        checkLocationPermission();
    }

    private void initExtras() {
    }
}
