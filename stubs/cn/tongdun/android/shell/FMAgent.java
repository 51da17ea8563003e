// Stand-in for the Tongdun FMAgent device SDK (cn.tongdun), which no registry serves.
// init keeps the options; the black box (device fingerprint) is a hash of the device's Android id,
// model and package, handed to the callback when there is one and returned by onEvent.
package cn.tongdun.android.shell;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;

import cn.tongdun.android.shell.inter.FMCallback;

public final class FMAgent {

    public static final String ENV_PRODUCTION = "production";
    public static final String OPTION_INSTALLPACKAGES_ENABLE = "installPackagesEnable";
    public static final String OPTION_SENSOR_ENABLE = "sensorEnable";

    private static volatile TDOption option;

    private FMAgent() {
    }

    public static void init(Context context, TDOption opt) {
        option = opt;
        if (opt != null && opt.callback != null) {
            opt.callback.onEvent(blackBox(context));
        }
    }

    public static void initWithCallback(Context context, String env, Map<String, Object> options, FMCallback callback) {
        // The install-package and sensor switches are stored in TDOption, but nothing in this stub
        // reads them, so turning them off changes no black box; the SDK uses them to leave those
        // data out of what it collects.
        init(context, new TDOption(ENV_PRODUCTION.equals(env), !Boolean.FALSE.equals(options.get(OPTION_INSTALLPACKAGES_ENABLE)),
                !Boolean.FALSE.equals(options.get(OPTION_SENSOR_ENABLE)), callback));
    }

    public static String onEvent(Context context) {
        return option == null ? null : blackBox(context);
    }

    private static String blackBox(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String seed = androidId + '|' + Build.MODEL + '|' + context.getPackageName();
        return UUID.nameUUIDFromBytes(seed.getBytes(StandardCharsets.UTF_8)).toString();
    }

    public static final class Builder {
        private boolean production;
        private boolean installPackagesEnabled = true;
        private boolean sensorEnabled = true;
        private FMCallback callback;

        public Builder production(boolean production) {
            this.production = production;
            return this;
        }

        public Builder disableInstallPackageList() {
            installPackagesEnabled = false;
            return this;
        }

        public Builder disableSensor() {
            sensorEnabled = false;
            return this;
        }

        public Builder callback(FMCallback callback) {
            this.callback = callback;
            return this;
        }

        public TDOption build() {
            return new TDOption(production, installPackagesEnabled, sensorEnabled, callback);
        }
    }
}
