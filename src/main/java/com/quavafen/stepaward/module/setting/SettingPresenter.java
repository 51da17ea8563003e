/*
 * Clears the stored user session and a cached request value, broadcasts a login-state change on
 * the default EventBus, then tells its callback it has finished, unless destroy ran first.
 */
package com.quavafen.stepaward.module.setting;

import android.content.Context;

import com.quavafen.stepaward.business.event.LoginStateEvent;
import com.obraren.tool.network.ApiRequestHelper;

import org.greenrobot.eventbus.EventBus;

import unnamed.ContentFetcher;
import unnamed.UserSessionStore;

public class SettingPresenter implements ContentFetcher {

    private SettingCallback listener;

    private boolean destroyed;

    public SettingPresenter(Context cxt, SettingCallback settingCallback) {
        this.listener = settingCallback;
    }

    @Override
    public void destroy() {
        this.listener = null;
        this.destroyed = true;
    }

    public void postSettingsEvent() {
        UserSessionStore.clearAll();
        ApiRequestHelper.setCachedValue("");
        EventBus.getDefault().post(new LoginStateEvent(4));
        // After destroy the listener is null, so this check stops the late notification from
        // failing; the clearing and the event still happen.
        if (destroyed) {
            return;
        }
        listener.onFinished();
    }

}
