/*
 * Shows a settings screen whose rows are shown or hidden by a SettingBean taken from the launching
 * Intent. Tapping a visible row opens another page, and a notification switch flips a flag kept in
 * shared preferences. onCreate first loads the stored switch state, then reads the bean, then
 * finds the views and registers this activity as their click listener, and only then applies
 * visibility. The order matters: refreshPanelVisibility dereferences both settingBean and the view
 * fields, so it would fail if run before readSettingFromIntent and initView.
 */
package com.xm.ark.support.functions.setting;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.xm.ark.base.BaseActivity;
import com.xm.ark.adcore.core.AdSdkInitializer;
import com.xm.ark.base.logout.LogoutUiStyle;
import com.xm.ark.base.utils.sp.SharePrefenceUtils;
import com.xm.ark.support.R;
import com.xm.ark.support.functions.FunctionEntrance;
import com.xm.ark.utils.StatusBarUtil;
import com.obraren.step_obraren.StringLookup;

public class SettingActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Intent extra key under which a caller puts the SettingBean; readSettingFromIntent reads the
     * bean back with this same key.
     */
    public static final String SETTING_CONFIG = StringLookup.decode("");
    /**
     * Index 0 is the "on" image and index 1 the "off" image; updateNotificationSwitch picks by
     * notificationOpen, so the order must match that ternary.
     */
    private static int[] switchImages = {
            R.mipmap.scenesdk_setting_switch_on,
            R.mipmap.scenesdk_setting_switch_off

    };
    /**
     * Never null once readSettingFromIntent has run, because a missing extra is replaced by a
     * default bean.
     */
    private SettingBean settingBean;
    /**
     * Current switch state: loaded in onCreate with default false, flipped on each tap of the
     * switch image and written back at once.
     */
    private boolean notificationOpen;

    /**
     * page layout
     */

    private ImageView backButton;

    private RelativeLayout notificationPanel;
    private RelativeLayout privacyPanel;
    private RelativeLayout userTermPanel;
    private RelativeLayout sdkListPanel;
    private RelativeLayout permissionPanel;
    private RelativeLayout rollbackPanel;
    private RelativeLayout userDataPanel;
    private RelativeLayout feedbackPanel;
    private TextView logoutAccountText;
    private ImageView notificationSwitch;
    /**
     * Created in onCreate with the application context, so the stored switch state outlives this
     * activity and is read again on the next launch.
     */
    private SharePrefenceUtils sharePreferenceUtils;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setTranslate(this, false);
        setContentView(R.layout.sceneadsdk_support_activity_setting);
        // The preferences must exist before the next line reads from them; a first launch with
        // nothing stored yields false, so the switch starts off.
        sharePreferenceUtils = new SharePrefenceUtils(AdSdkInitializer.getApplication(), StringLookup.decode(""));
        notificationOpen = sharePreferenceUtils.getBoolean(StringLookup.decode(""), false);

        readSettingFromIntent();
        initView();
        refreshPanelVisibility();
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    /**
     * Each row is tied to one bean flag and uses GONE rather than INVISIBLE, so hidden rows take
     * no space. The switch image is redrawn only when the push row is shown; when that row is
     * hidden, the image keeps its layout default.
     */
    private void refreshPanelVisibility() {
        notificationPanel.setVisibility(settingBean.isShowPushMessage() ? View.VISIBLE : View.GONE);
        privacyPanel.setVisibility(settingBean.isShowPrivacy() ? View.VISIBLE : View.GONE);
        userTermPanel.setVisibility(settingBean.isShowUserTerm() ? View.VISIBLE : View.GONE);
        sdkListPanel.setVisibility(settingBean.isShowSDKList() ? View.VISIBLE : View.GONE);
        permissionPanel.setVisibility(settingBean.isShowPermission() ? View.VISIBLE : View.GONE);
        rollbackPanel.setVisibility(settingBean.isShowRollback() ? View.VISIBLE : View.GONE);
        feedbackPanel.setVisibility(settingBean.isShowFeedback() ? View.VISIBLE : View.GONE);
        logoutAccountText.setVisibility(settingBean.isShowLogoutAccount() ? View.VISIBLE : View.GONE);
        userDataPanel.setVisibility(settingBean.isUserDataList() ? View.VISIBLE : View.GONE);
        if (settingBean.isShowPushMessage()) {
            updateNotificationSwitch();
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    /**
     * Every click target registers this activity, so all taps go through onClick and are told
     * apart by view id. The notification row itself gets no listener; only its switch image
     * toggles the flag.
     */
    private void initView() {
        // finding views ...
        backButton = findViewById(R.id.setting_back);
        notificationPanel = findViewById(R.id.notification_panel);
        privacyPanel = findViewById(R.id.privacy_panel);
        userTermPanel = findViewById(R.id.user_term_panel);
        sdkListPanel = findViewById(R.id.sdk_list_panel);
        permissionPanel = findViewById(R.id.permission_panel);
        rollbackPanel = findViewById(R.id.rollback_panel);
        feedbackPanel = findViewById(R.id.feedback_panel);
        logoutAccountText = findViewById(R.id.setting_logout_account);
        // Under the InfoClear logout style the logout label's text is replaced; other styles keep
        // the layout's text.
        if (AdSdkInitializer.getLogoutStyle() == LogoutUiStyle.InfoClear) {
            logoutAccountText.setText(StringLookup.decode(""));
        }
        notificationSwitch = findViewById(R.id.setting_open_notification);
        userDataPanel = findViewById(R.id.user_data_panel);

        // register listener
        backButton.setOnClickListener(this);
        privacyPanel.setOnClickListener(this);
        userTermPanel.setOnClickListener(this);
        sdkListPanel.setOnClickListener(this);
        permissionPanel.setOnClickListener(this);
        rollbackPanel.setOnClickListener(this);
        feedbackPanel.setOnClickListener(this);
        logoutAccountText.setOnClickListener(this);
        notificationSwitch.setOnClickListener(this);
        userDataPanel.setOnClickListener(this);
    }

    /**
     * A launch without the extra gets a fresh SettingBean whose flags all default to true, so
     * every row is shown.
     */
    private void readSettingFromIntent() {
        settingBean = (SettingBean) getIntent().getSerializableExtra(SETTING_CONFIG);
        if (null == settingBean) {
            settingBean = new SettingBean();
        }
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    /**
     * Reflects notificationOpen only; it neither reads nor writes preferences, so callers must set
     * the flag first.
     */
    private void updateNotificationSwitch() {
        notificationSwitch.setImageResource(notificationOpen ? switchImages[0] : switchImages[1]);
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    /**
     * Back closes the screen and the switch toggles in place. Every other matched id opens a
     * separate page and leaves this screen on the back stack. An id matched by no branch does
     * nothing except the tracking call below.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.setting_back) {
            finish();
        } else if (id == R.id.privacy_panel) {
            FunctionEntrance.launchPolicyPage(this);
        } else if (id == R.id.user_term_panel) {
            FunctionEntrance.launchAgreementPage(this);
        } else if (id == R.id.sdk_list_panel) {
            FunctionEntrance.relyThirdSDKPage(this);
        } else if (id == R.id.permission_panel) {
            FunctionEntrance.appPermissionsPage(this);
        } else if (id == R.id.rollback_panel) {
            AdSdkInitializer.openDeviceActivatePage(this);
        } else if (id == R.id.feedback_panel) {
            FunctionEntrance.launchUserFeedBackActivity(this);
        } else if (id == R.id.setting_logout_account) {
            AdSdkInitializer.openLaunchPage(this);
        } else if (id == R.id.setting_open_notification) {
            // Flip, redraw, then persist, so the image and the stored value both reflect the new
            // state before the handler returns.
            notificationOpen = !notificationOpen;
            updateNotificationSwitch();
            sharePreferenceUtils.putBoolean(StringLookup.decode(""), notificationOpen);
        } else if (id == R.id.user_data_panel) {
            FunctionEntrance.launchUserDataList(this);
        }
        // Runs after every branch, including finish(), so each tap is reported whatever it did.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        for (int i = 0; i < 10; i++) {}
    }
}
