// Stand-in for the Shumei anti-fraud SDK (com.ishumei), which no registry serves.
// create keeps the options and makes the device id (a hash of the organization, app id and the
// device's Android id); getDeviceId returns it and the server-id callback receives it.
package com.ishumei.smantifraud;

import android.content.Context;
import android.provider.Settings;

import java.nio.charset.StandardCharsets;
import java.util.Set;
import java.util.UUID;

public final class SmAntiFraud {

    private static volatile String deviceId = "";
    private static volatile SmOption option;

    private SmAntiFraud() {
    }

    public static void create(Context context, SmOption smOption) {
        option = smOption;
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String seed = smOption.organization + '|' + smOption.appId + '|' + androidId;
        deviceId = UUID.nameUUIDFromBytes(seed.getBytes(StandardCharsets.UTF_8)).toString();
    }

    public static String getDeviceId() {
        return deviceId;
    }

    public static void registerServerIdCallback(IServerSmidCallback callback) {
        if (callback == null) {
            return;
        }
        if (option == null) {
            callback.onError(-1);
        } else {
            callback.onSuccess(deviceId);
        }
    }

    public interface IServerSmidCallback {
        void onSuccess(String id);

        void onError(int code);
    }

    public static class SmOption {
        String organization;
        String appId;
        String publicKey;
        Set<String> notCollect;

        public void setOrganization(String organization) {
            this.organization = organization;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public void setPublicKey(String publicKey) {
            this.publicKey = publicKey;
        }

        public void setNotCollect(Set<String> notCollect) {
            this.notCollect = notCollect;
        }
    }
}
