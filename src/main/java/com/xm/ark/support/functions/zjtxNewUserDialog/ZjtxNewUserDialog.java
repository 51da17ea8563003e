/*
 * Shows a new-user red packet prompt as an Activity. onCreate inflates the layout and finds the
 * views. readArguments then fills the bean from the launching Intent, and bindContent either
 * copies its texts into the views or closes the screen when no bean arrived. Tapping close or open
 * reports a stats event tagged with the bean's reward and source, then finishes with no exit
 * animation. The back key is consumed, so the prompt is left only through its buttons.
 */
package com.xm.ark.support.functions.zjtxNewUserDialog;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.xm.ark.base.BaseActivity;
import com.xm.ark.base.utils.toast.ToastUtils;
import com.xm.ark.statistics.StatsReporter;
import com.xm.ark.support.R;
import com.xm.ark.support.functions.zjtxNewUserDialog.data.ZjtxNewUserDialogBean;
import com.obraren.step_obraren.StringLookup;

import java.util.HashMap;

/**
 * 新用户弹窗
 */
public class ZjtxNewUserDialog extends BaseActivity implements View.OnClickListener {
    private static final String configKey = StringLookup.lookup("");
    public static final String CONFIG = StringLookup.lookup("");
    // 配置来源两种：配置字符串或序列化对象
    public static final String CONFIG_JSON_OBJECT = StringLookup.lookup("");
    public static final String CONFIG_STRING = StringLookup.lookup("");
    /**
     * Stays null unless readArguments finds a config extra; bindContent checks for null to decide
     * whether to close the screen at once.
     */
    private ZjtxNewUserDialogBean bean;
    private ImageView closeButton;
    private TextView exchangeView;
    private ImageView openButton;

    /**
     * Builds a four-entry map holding the tapped element, the reward, the coin source and the
     * source title, and records it under one event name through StatsReporter. It reads bean
     * directly, so it must only run after readArguments has set it.
     */
    private void reportEvent(String element) {
        HashMap map = new HashMap();
        map.put(StringLookup.lookup(""), element);
        // reward is an int, so String.valueOf turns it into text; for example, 50 becomes "50",
        // which keeps every map value a string.
        map.put(StringLookup.lookup(""), String.valueOf(this.bean.getReward()));
        map.put(StringLookup.lookup(""), this.bean.getCoinFrom());
        map.put(StringLookup.lookup(""), this.bean.getFromTitle());
        StatsReporter.getInstance(this).recordEventMap(StringLookup.lookup(""), map);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * The JSON string extra takes priority. The serialized-object extra is checked only when the
     * string extra is absent. When neither is present, a toast is shown and bean is left null for
     * bindContent to handle.
     */
    private void readArguments() {
        Intent intent = getIntent();
        String string = CONFIG_STRING;

        if (intent.getStringExtra(string) != null) {
            // fastjson parses the string into a new bean; a malformed string makes it throw, and
            // nothing here catches that.
            this.bean = JSON.parseObject(intent.getStringExtra(string), ZjtxNewUserDialogBean.class);
        } else {
            String key = CONFIG_JSON_OBJECT;
            // The Serializable extra is cast directly, so an extra of another type under this key
            // would throw ClassCastException.
            if (intent.getSerializableExtra(key) != null) {
                this.bean = (ZjtxNewUserDialogBean) intent.getSerializableExtra(key);
            } else {
                ToastUtils.makeText(this, StringLookup.lookup(""), 1).show();
            }
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    /**
     * A null bean closes the screen before any text is shown; otherwise the title and exchange
     * views are filled from the bean. The title view is looked up here rather than kept in a
     * field.
     */
    private void bindContent() {
        if (this.bean == null) {
            finish();
            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
        } else {
            ((TextView) findViewById(R.id.sceneadAdSdk_redpack_title)).setText(this.bean.getRedpackTitle());
            ((TextView) findViewById(R.id.sceneAdSdk_zjtx_new_user_exchange)).setText(this.bean.getExchange());
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
        }
    }

    /**
     * overridePendingTransition(0, 0) comes right after super.finish so that this closing
     * transition has no animation and the prompt disappears at once.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        if (view.getId() == R.id.sceneAdSdk_zjtx_new_user_close) {
            reportEvent(StringLookup.lookup(""));
        } else if (view.getId() == R.id.sceneAdSdk_zjtx_new_user_open) {
            reportEvent(StringLookup.lookup(""));
        }
        finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.sceneadsdk_zjtx_new_user_dialog);
        this.closeButton = (ImageView) findViewById(R.id.sceneAdSdk_zjtx_new_user_close);
        this.exchangeView = (TextView) findViewById(R.id.sceneAdSdk_zjtx_new_user_exchange);
        this.openButton = (ImageView) findViewById(R.id.sceneAdSdk_zjtx_new_user_open);
        readArguments();
        bindContent();
        this.closeButton.setOnClickListener(this);
        this.openButton.setOnClickListener(this);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    public boolean onKeyDown(int code, KeyEvent keyEvent) {
        if (code == KeyEvent.KEYCODE_BACK) {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return true;
        }

        boolean result = super.onKeyDown(code, keyEvent);
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return result;
    }
}
