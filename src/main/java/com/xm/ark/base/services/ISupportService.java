/*
 * Declares, as a module service, the support module's entry points: agreement, policy and withdraw
 * pages, and the sign-in, coin and winning dialogs, each fed a context or a bean and usually a
 * SceneAdPath for the page path. The nested EmptyService implements every method with an empty
 * body or a false result, so any call through it opens nothing and shows nothing. Callers that
 * hold either implementation use the same calls.
 */
package com.xm.ark.base.services;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.xm.ark.base.beans.AdModuleExcitationBean;
import com.xm.ark.base.beans.GeneralWinningDialogBean;
import com.xm.ark.base.beans.qzxsign.QzxSignInDialogBean;
import com.xm.ark.base.beans.sign.SignInDialogBean;
import com.xm.ark.base.common.ad.SceneAdPath;
import com.xm.ark.base.services.base.IModuleService;

import org.json.JSONObject;

/**
 * The support module's pages and dialogs: agreement, policy, withdraw, sign-in and winning dialogs.
 */
public interface ISupportService extends IModuleService {

    void LaunchGeneralDialog(Context context, int style, String scene, SceneAdPath ad);

    void launchAgreementPage(Context context);

    void launchPolicyPage(Context context);

    void launchWithdrawActivity(Context context);

    /**
     * Lets a caller ask whether the play-end dialog should follow an ad with this excitation bean;
     * the caller only shows the dialog on true.
     */
    boolean needShowPlayEndDialog(AdModuleExcitationBean adModuleExcitationBean);

    void openAddCoinDialog(Context context, JSONObject jsonObject);

    void openJddDialog(Context context, int style, long was, SceneAdPath scene);

    void openSignFuliActivity(Context context, Intent notifyIntent);

    void recordLastAutoShowRewardDialogTime(String adKey);

    /**
     * Takes the dialog's content as text; the overload below takes it as a Serializable bean, and
     * both require a non-null SceneAdPath by annotation.
     */
    void showGeneralWinningDialog(String bean, @NonNull SceneAdPath scene);

    void showGeneralWinningDialog(GeneralWinningDialogBean bean, @NonNull SceneAdPath scene);

    void showGeneralWinningDialog2(GeneralWinningDialogBean bean, @NonNull SceneAdPath scene);

    void showQzxSignInDialog(QzxSignInDialogBean bean, SceneAdPath scene);

    /**
     * Sign-in dialog fed its content as text; the overload below takes a SignInDialogBean, and
     * neither marks the scene as non-null.
     */
    void showSignInDialog(String bean, SceneAdPath scene);

    void showSignInDialog(SignInDialogBean bean, SceneAdPath scene);

    void showZjtxNewUserDialog(String header);

    /**
     * Stands in when the support module is not there: opens nothing.
     */
    class EmptyService implements ISupportService {

        /**
         * Needs no setup, so the application is ignored.
         */
        @Override
        public void init(Application application) {
        }

        @Override
        public void LaunchGeneralDialog(Context context, int style, String scene, SceneAdPath ad) {
        }

        @Override
        public void launchAgreementPage(Context context) {
        }

        @Override
        public void launchPolicyPage(Context context) {
        }

        @Override
        public void launchWithdrawActivity(Context context) {
        }

        @Override
        public boolean needShowPlayEndDialog(AdModuleExcitationBean adModuleExcitationBean) {
            // False, so a caller that follows this answer never shows the play-end dialog while
            // the empty service is in use.
            return false;
        }

        @Override
        public void openAddCoinDialog(Context context, JSONObject jsonObject) {
        }

        @Override
        public void openJddDialog(Context context, int style, long was, SceneAdPath scene) {
        }

        @Override
        public void openSignFuliActivity(Context context, Intent notifyIntent) {
        }

        @Override
        public void recordLastAutoShowRewardDialogTime(String adKey) {
        }

        @Override
        public void showGeneralWinningDialog(String bean, @NonNull SceneAdPath scene) {
        }

        @Override
        public void showGeneralWinningDialog(GeneralWinningDialogBean bean, @NonNull SceneAdPath scene) {
        }

        @Override
        public void showGeneralWinningDialog2(GeneralWinningDialogBean bean, @NonNull SceneAdPath scene) {
        }

        @Override
        public void showQzxSignInDialog(QzxSignInDialogBean bean, SceneAdPath scene) {
        }

        @Override
        public void showSignInDialog(String bean, SceneAdPath scene) {
        }

        @Override
        public void showSignInDialog(SignInDialogBean bean, SceneAdPath scene) {
        }

        @Override
        public void showZjtxNewUserDialog(String header) {
        }
    }
}
