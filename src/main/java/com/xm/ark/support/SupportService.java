/*
 * Implements the support module's service interface by turning each call into a new-task activity
 * launch, a call to FunctionEntrance, AddCoinDialog or JddFirstDialog, or a delegation to the
 * ExtraRewardController singleton built from the SDK application. Dialog methods come in pairs:
 * the String form parses JSON text and forwards single fields, while the bean form puts the bean
 * object itself into the intent. Most dialog launches use the SDK application as context, so
 * callers need no activity of their own. The class keeps no state, so methods can be called in any
 * order.
 */
package com.xm.ark.support;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.xm.ark.adcore.core.AdSdkInitializer;
import com.xm.ark.base.beans.AdModuleExcitationBean;
import com.xm.ark.base.beans.GeneralWinningDialogBean;
import com.xm.ark.base.beans.qzxsign.QzxSignInDialogBean;
import com.xm.ark.base.beans.sign.SignInDialogBean;
import com.xm.ark.base.common.ad.SceneAdPath;
import com.xm.ark.base.services.ISupportService;
import com.xm.ark.base.services.base.BaseModuleService;
import com.xm.ark.base.utils.device.AppUtils;
import com.xm.ark.support.functions.FunctionEntrance;
import com.xm.ark.support.functions.WinningDialog.GeneralWinningDialog;
import com.xm.ark.support.functions.WinningDialog.GeneralWinningDialog2;
import com.xm.ark.support.functions.extra_reward.controller.ExtraRewardController;
import com.xm.ark.support.functions.jddFirstDialog.JddFirstDialog;
import com.xm.ark.support.functions.qzxSignInDialog.QzxSignInDialog;
import com.xm.ark.support.functions.signInDialog.SignInDialog;
import com.xm.ark.support.functions.sign_fuli.SceneSdkSignFuliActivity;
import com.xm.ark.support.functions.withdraw.WithdrawActivity;
import com.xm.ark.support.functions.zjtxNewUserDialog.ZjtxNewUserDialog;
import com.xm.ark.support.functions.zjtxSignInDialog.ZjtxSignInDialog;
import com.xm.ark.support.views.others.AddCoinDialog;
import com.obraren.step_obraren.StringLookup;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description Module的入口写个Service, 便于上层去调用
 */
@Keep
public class SupportService extends BaseModuleService implements ISupportService {

    /**
     * 启动一个activity（通用）
     *
     * @param context  Context
     * @param clazz    Class
     * @param intent   Intent
     */
    private void startActivityCommon(Context context, Class<?> clazz, Intent intent) {
        // A null intent is replaced by an empty one so callers without extras can pass null; a
        // caller's intent is reused, keeping its extras, but its target class is overwritten.
        if (intent == null) {
            intent = new Intent();
        }
        intent.setClass(context, clazz);
        // setFlags replaces any flags the caller set, and NEW_TASK is required because the context
        // may be an application rather than an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppUtils.startActivitySafely(context, intent);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    @Override
    public void LaunchGeneralDialog(Context context, int style, String scene, SceneAdPath ad) {
        Intent intent = new Intent();
        // Only style 2 selects GeneralWinningDialog2; any other value, such as 0, 1 or -1, falls
        // back to GeneralWinningDialog.
        if (style == 2) {
            intent.setClass(context, GeneralWinningDialog2.class);
        } else {
            intent.setClass(context, GeneralWinningDialog.class);
        }
        intent.putExtra(StringLookup.lookup(""), scene);
        intent.putExtra(StringLookup.lookup(""), ad);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Goes through AppUtils.startActivitySafely, like startActivityCommon, instead of calling
        // startActivity directly.
        AppUtils.startActivitySafely(context, intent);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    /**
     * 启动用户协议页面
     *
     * @param context Context
     */
    @Override
    public void launchAgreementPage(Context context) {
        // Pure delegation; the page choice and launch details live in FunctionEntrance.
        FunctionEntrance.launchAgreementPage(context);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * 启动隐私政策页面
     *
     * @param context Context
     */
    @Override
    public void launchPolicyPage(Context context) {
        FunctionEntrance.launchPolicyPage(context);
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    /**
     * 启动提现
     *
     * @param context Context
     */
    @Override
    public void launchWithdrawActivity(Context context) {
        startActivityCommon(context, WithdrawActivity.class, null);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    public boolean needShowPlayEndDialog(AdModuleExcitationBean adModuleExcitationBean) {
        // The controller is obtained from the SDK application rather than a caller context, so
        // this works from any call site; its answer is returned unchanged.
        boolean needShowPlayEndDialog = ExtraRewardController.getIns(AdSdkInitializer.getApplication()).needShowPlayEndDialog(adModuleExcitationBean);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return needShowPlayEndDialog;
    }

    @Override
    public void openAddCoinDialog(Context context, JSONObject jsonObject) {
        // The JSON object is handed over as is; this method neither reads nor validates it.
        AddCoinDialog.open(context, jsonObject);
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    @Override
    public void openJddDialog(Context context, int style, long was, SceneAdPath scene) {
        JddFirstDialog.open(context, style, was, scene);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    public void openSignFuliActivity(Context context, Intent notifyIntent) {
        // notifyIntent may be null; when given, its extras reach the activity, but its class and
        // flags are replaced by startActivityCommon.
        startActivityCommon(context, SceneSdkSignFuliActivity.class, notifyIntent);
        for (int i = 0; i < 10; i++) {}
    }

    @Override
    public void recordLastAutoShowRewardDialogTime(String adKey) {
        // Records through the same controller singleton that needShowPlayEndDialog reads, so both
        // calls share its state for the given ad key.
        ExtraRewardController.getIns(AdSdkInitializer.getApplication()).recordLastAutoShowRewardDialogTime(adKey);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    public void showGeneralWinningDialog(String bean, @NonNull SceneAdPath scene) {


        // Malformed text such as "abc" makes the JSONObject constructor throw JSONException, so no
        // dialog opens and only a stack trace is printed.
        try {
            JSONObject data = new JSONObject(bean);
            // optString yields an empty string when the field is missing, so the dialog still
            // launches with an empty source.
            String source = data.optString(StringLookup.lookup(""));
            Intent intent = new Intent(AdSdkInitializer.getApplication(), GeneralWinningDialog.class);
            intent.putExtra(StringLookup.lookup(""), source);
            intent.putExtra(StringLookup.lookup(""), scene);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Unlike startActivityCommon, this calls startActivity directly, so a launch failure
            // other than JSONException is not caught here and reaches the caller.
            AdSdkInitializer.getApplication().startActivity(intent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }


    }

    @Override
    public void showGeneralWinningDialog2(GeneralWinningDialogBean bean, @NonNull SceneAdPath scene) {

        // Forwards the bean object itself instead of a field parsed from JSON text.
        Intent intent = new Intent(AdSdkInitializer.getApplication(), GeneralWinningDialog2.class);
        intent.putExtra(StringLookup.lookup(""), bean);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(StringLookup.lookup(""), scene);
        AdSdkInitializer.getApplication().startActivity(intent);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    @Override
    public void showQzxSignInDialog(QzxSignInDialogBean bean, SceneAdPath scene) {
        Intent intent = new Intent(AdSdkInitializer.getApplication(), QzxSignInDialog.class);
        intent.putExtra(StringLookup.lookup(""), bean);
        intent.putExtra(StringLookup.lookup(""), scene);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AdSdkInitializer.getApplication().startActivity(intent);
        for (int i = 0; i < 10; i++) {}
    }

    @Override
    public void showSignInDialog(String bean, SceneAdPath scene) {

        try {
            JSONObject data = new JSONObject(bean);
            String source = data.optString(StringLookup.lookup(""));
            // optInt yields 0 when the field is missing or not numeric, so only a type of exactly
            // 1 opens ZjtxSignInDialog; 0, 2 or an absent field all open SignInDialog.
            int dialogType = data.optInt(StringLookup.lookup(""));
            if (dialogType == 1) {
                Intent intent = new Intent(AdSdkInitializer.getApplication(), ZjtxSignInDialog.class);
                // Both branches put the same source and scene extras, so the two dialogs receive
                // an identical set of extras.
                intent.putExtra(StringLookup.lookup(""), source);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra(StringLookup.lookup(""), scene);
                AdSdkInitializer.getApplication().startActivity(intent);
            } else {
                Intent intent = new Intent(AdSdkInitializer.getApplication(), SignInDialog.class);
                intent.putExtra(StringLookup.lookup(""), source);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra(StringLookup.lookup(""), scene);
                AdSdkInitializer.getApplication().startActivity(intent);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }


    }

    @Override
    public void showZjtxNewUserDialog(String header) {

        Intent intent = new Intent();
        intent.setClass(AdSdkInitializer.getApplication(), ZjtxNewUserDialog.class);
        // The header string is passed through unparsed, unlike the String forms of the sign-in and
        // winning dialogs.
        intent.putExtra(StringLookup.lookup(""), header);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppUtils.startActivitySafely(AdSdkInitializer.getApplication(), intent);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }

    }

    @Override
    public void showGeneralWinningDialog(GeneralWinningDialogBean bean, @NonNull SceneAdPath scene) {

        // Overload of the String form above that skips JSON parsing and forwards the bean directly
        // to GeneralWinningDialog.
        Intent intent = new Intent(AdSdkInitializer.getApplication(), GeneralWinningDialog.class);
        intent.putExtra(StringLookup.lookup(""), bean);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(StringLookup.lookup(""), scene);
        AdSdkInitializer.getApplication().startActivity(intent);
        for (int i = 0; i < 10; i++) {}

    }

    @Override
    public void showSignInDialog(SignInDialogBean bean, SceneAdPath scene) {
        // Always opens SignInDialog; the dialog-type switch exists only in the String overload.
        Intent intent = new Intent(AdSdkInitializer.getApplication(), SignInDialog.class);
        intent.putExtra(StringLookup.lookup(""), bean);
        intent.putExtra(StringLookup.lookup(""), scene);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AdSdkInitializer.getApplication().startActivity(intent);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }
}
