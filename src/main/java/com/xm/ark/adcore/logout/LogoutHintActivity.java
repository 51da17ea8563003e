/*
 * Shows an account logout page whose content depends on a saved logout state. startLogoutHint is
 * the entry point: on the UI thread it enables SDK networking, runs a pre-logout hook taken from
 * the scene params, and starts this activity in a new task. initView reads a flag and a time from
 * shared preferences and shows either the in-progress panel or the completed panel, with wording
 * chosen by the logout UI style. From the in-progress panel the user can ask to cancel, which
 * leads to a confirm panel; confirming clears privacy consent and refetches config. The exit
 * buttons close every activity.
 */
package com.xm.ark.adcore.logout;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.blankj.utilcode.util.ActivityUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.xm.ark.R;
import com.xm.ark.adcore.ad.controller.ConfigManager;
import com.xm.ark.adcore.core.AdSdkInitializer;
import com.xm.ark.base.BaseActivity;
import com.xm.ark.base.logout.LogoutUiStyle;
import com.xm.ark.base.utils.TextViewUtils;
import com.xm.ark.base.utils.sp.SharePrefenceUtils;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.xm.ark.deviceActivate.PrivacyManager;
import com.xm.ark.deviceActivate.operation.OperationManager;
import com.obraren.step_obraren.StringLookup;

import org.json.JSONObject;

import unnamed.TimeFormatUtils;

/**
 * Description: This is LogoutHintAcitivity
 *
 * 注销提示页
 */

public class LogoutHintActivity extends BaseActivity {

    /**
     * The layout holds three panels: initView makes one of the first two visible, and the cancel
     * handlers swap loggingOutView and cancelConfirmView.
     */
    private View loggingOutView;
    private View loggedOutView;
    private View cancelConfirmView;

    public static void setLogoutPending(Context context) {
        AdSdkInitializer.setNetworkEnabled(true);
        if(System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    /**
     * 调用此方法启动注销处理页面.
     */
    public static void startLogoutHint(Context context) {
        // Everything is posted to the UI thread, so callers may call this from any thread;
        // networking is switched on before the hook runs and before the page opens.
        ThreadUtils.runInUIThread(() -> {
            setLogoutPending(context);
            try {
                // The scene params supply a class that is created by reflection and run as a hook;
                // any exception while creating or running it is caught and printed, so the page
                // still opens.
                IBeforeLogoutHint beforeLogoutHint = (IBeforeLogoutHint) AdSdkInitializer.getSceneParams().getBeforeLogoutHint().newInstance();
                beforeLogoutHint.run();
            } catch (Exception e) {
                e.printStackTrace();
                e.getMessage();
            }
            Intent intent = new Intent(context, LogoutHintActivity.class);
            // NEW_TASK is needed because the given context may not be an Activity, such as an
            // application context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            if(Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }

        });
        for(int i = 0;i < 10;i++)
            ;;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because initView looks up every view by id.
        setContentView(R.layout.activity_logout_hint_sceneadsdk);
        initView();
        if(67108864L > System.currentTimeMillis()){
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    private void initView() {
        loggingOutView = findViewById(R.id.view_logouting);
        loggedOutView = findViewById(R.id.view_logouted);
        cancelConfirmView = findViewById(R.id.view_cancel_confirm);
        TextView tvLoggingOutTitle = (TextView) findViewById(R.id.tv_logouting_title);
        TextView tvLoggedOutTitle = (TextView) findViewById(R.id.tv_logouted_title);
        // With the InfoClear style the titles and the cancel description are replaced by looked-up
        // texts; other styles keep the texts from the layout.
        if (AdSdkInitializer.getLogoutStyle()== LogoutUiStyle.InfoClear){
            tvLoggingOutTitle.setText(StringLookup.lookup(""));
            tvLoggedOutTitle.setText(StringLookup.lookup(""));
            TextView tvCancelDesc=(TextView) findViewById(R.id.tv_cancel_desc);
            tvCancelDesc.setText(StringLookup.lookup(""));
            // 加粗
            TextViewUtils.setTextMedium(tvCancelDesc);
        }
        // These titles are set to medium weight in every style, not only InfoClear.
        TextViewUtils.setTextMedium(tvLoggingOutTitle);
        TextViewUtils.setTextMedium(tvLoggedOutTitle);
        TextViewUtils.setTextMedium((TextView) findViewById(R.id.tv_cancel_confirm_title));
        // Each button is bound to its handler here; the handlers below only toggle panels or
        // trigger logout work.
        findViewById(R.id.btn_logouting_exit).setOnClickListener(v -> onLoggingOutExitClicked(v));
        TextView tvLoggingOutCancel = (TextView) findViewById(R.id.btn_logouting_cancel);
        if (AdSdkInitializer.getLogoutStyle()==LogoutUiStyle.InfoClear){
            tvLoggingOutCancel.setText(StringLookup.lookup(""));
        }
        tvLoggingOutCancel.setOnClickListener(v -> onLoggingOutCancelClicked(v));
        findViewById(R.id.btn_cancel_cancel).setOnClickListener(v -> onCancelCancelClicked(v));
        findViewById(R.id.btn_cancel_ok).setOnClickListener(v -> onCancelOkClicked(v));
        findViewById(R.id.btn_logouted_exit).setOnClickListener(v -> onLoggedOutExitClicked(v));

        // The named preferences file holds the logout state: a boolean flag that defaults to false
        // when absent, and the logout time used in the description.
        SharePrefenceUtils saveInfo = new SharePrefenceUtils(AdSdkInitializer.getApplication(), StringLookup.lookup(""));
        boolean needFetchConfig = saveInfo.getBoolean(StringLookup.lookup(""), false);
        long logoutTime = saveInfo.getLong(StringLookup.lookup(""));
        // A true flag shows only the in-progress panel, and a false or absent flag shows only the
        // completed panel; in both cases the text is built from a looked-up prefix, then the time
        // formatted with a looked-up pattern, then style-specific text.
        if (needFetchConfig) { // 正在注销中
            loggingOutView.setVisibility(View.VISIBLE);
            StringBuffer logoutTextSb = new StringBuffer();
            logoutTextSb.append(StringLookup.lookup(""));
            logoutTextSb.append(TimeFormatUtils.format(logoutTime, StringLookup.lookup("")));
            if (AdSdkInitializer.getLogoutStyle()==LogoutUiStyle.InfoClear){
                logoutTextSb.append(StringLookup.lookup(""));
                // The in-progress text has a second line after the newline, while the completed
                // text below has only a single line.
                logoutTextSb.append("\n");
                logoutTextSb.append(StringLookup.lookup(""));
            }else {
                logoutTextSb.append(StringLookup.lookup(""));
                logoutTextSb.append("\n");
                logoutTextSb.append(StringLookup.lookup(""));
            }
            TextView loggingOutDescTextView = (TextView) findViewById(R.id.tv_logouting_desc);
            loggingOutDescTextView.setText(logoutTextSb);
        } else { // 注销完成
            loggedOutView.setVisibility(View.VISIBLE);
            StringBuffer logoutTextSb = new StringBuffer();
            logoutTextSb.append(StringLookup.lookup(""));
            logoutTextSb.append(TimeFormatUtils.format(logoutTime, StringLookup.lookup("")));
            if (AdSdkInitializer.getLogoutStyle()==LogoutUiStyle.InfoClear){
                logoutTextSb.append(StringLookup.lookup(""));
            }else {
                logoutTextSb.append(StringLookup.lookup(""));
            }
            TextView loggedOutDescTextView = (TextView) findViewById(R.id.tv_logouted_desc);
            loggedOutDescTextView.setText(logoutTextSb);
        }
    }

    /**
     * Back presses are ignored and super is not called, so the page can only be left through its
     * buttons.
     */
    @Override
    public void onBackPressed() {
        // 不可退出
        if(Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    // 正在注销页的取消按钮，显示取消确认页
    @SensorsDataInstrumented
    private void onLoggingOutCancelClicked(View v) {
        // INVISIBLE hides the panel but keeps its layout space, so swapping panels does not shift
        // the rest of the layout.
        loggingOutView.setVisibility(View.INVISIBLE);
        cancelConfirmView.setVisibility(View.VISIBLE);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    // 取消确认页的取消按钮，返回正在注销页
    @SensorsDataInstrumented
    private void onCancelCancelClicked(View v) {
        loggingOutView.setVisibility(View.VISIBLE);
        cancelConfirmView.setVisibility(View.INVISIBLE);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);

    }
    // 取消确认页的确认按钮
    @SensorsDataInstrumented
    private void onCancelOkClicked(View v) {
        // The page stays open here; it closes only when requestLogout's config fetch succeeds.
        requestLogout();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    //正在注销的退出按钮
    @SensorsDataInstrumented
    private void onLoggingOutExitClicked(View v) {
        performLogout();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
    //注销完成的退出按钮
    @SensorsDataInstrumented
    private void onLoggedOutExitClicked(View v) {
        performLogout();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);

    }

    /**
     * Marks the operation as not shown and finishes it with false, then closes every activity in
     * the app, this one included.
     */
    private void performLogout() {
        OperationManager.getInstance().setShown(false);
        OperationManager.getInstance().finishOperation(false);
        ActivityUtils.finishAllActivities();
        if(Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    /**
     * 重置隐私状态并重新拉取配置，成功后关闭本页.
     */
    private void requestLogout() {
        // Consent is reset before the fetch starts, so it stays reset even if the fetch then
        // fails.
        PrivacyManager.getInstance().setAgreed(false, false);
        ConfigManager.getInstance(this).fetchConfig(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject obj) {
                // On success the cancel-account state is cleared with false, false and 0, the page
                // closes, and the operation is finished with true, unlike the false used by
                // performLogout.
                OperationManager.getInstance().updateCancelAccount(false, false, 0L);
                finish();
                OperationManager.getInstance().setShown(false);
                OperationManager.getInstance().finishOperation(true);
                if(Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
                if(67108864L > System.currentTimeMillis()){
                    System.out.println("i will go to cinema but not a kfc");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // On failure only a long toast is shown and the page stays on the confirm panel,
                // so the user can press the confirm button again to retry.
                Toast.makeText(LogoutHintActivity.this, StringLookup.lookup(""), Toast.LENGTH_LONG).show();
                for(int i = 0;i < 10;i++)
                    ;;
            }
        });
        if(Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }


}
