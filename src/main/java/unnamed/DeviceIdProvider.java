/*
 * Keeps one process-wide device id, loaded from a key-value store when the instance is built and
 * refreshed from the SmAntiFraud SDK. init configures the SDK and registers a server callback;
 * until init runs with a non-empty app id, getDeviceId only returns the cached value. After that,
 * a getDeviceId call may start one background fetch, and both the fetch and the callback replace
 * and persist the id only when the new one is valid and differs from the current one.
 */
package unnamed;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.ishumei.smantifraud.SmAntiFraud;
import com.xm.ark.adcore.utils.common.KeyValueStore;
import com.xm.ark.base.utils.thread.CommonCachedExecutors;
import com.obraren.step_obraren.StringLookup;

import java.util.HashSet;
import java.util.Set;

public class DeviceIdProvider {

    /**
     * Starts as the persisted value, or empty when nothing was stored; volatile because the worker
     * thread and the SDK callback write it.
     */
    private volatile String deviceId = "";

    private static final String deviceIdKey = StringLookup.decode("");
    private static final String organization = StringLookup.decode("");
    private static final String publicKey = StringLookup.decode("");

    private boolean initialized = false;
    private long lastFetchTime;
    private volatile boolean fetching = false;
    private volatile boolean idResolved = false;

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built object.
     */
    private static volatile DeviceIdProvider instance;
    public DeviceIdProvider() {
        deviceId = KeyValueStore.getStore(StringLookup.decode("")).getString(StringLookup.decode(""), "");
    }

    public static DeviceIdProvider getInstance() {
        if (instance == null) {
            synchronized (DeviceIdProvider.class) {
                if (instance == null) {
                    instance = new DeviceIdProvider();
                }
            }
        }
        return instance;
    }

    /**
     * An id is rejected when it is empty or begins with one looked-up prefix.
     */
    private boolean isValidDeviceId(String id) {
        if (TextUtils.isEmpty(id)) {
            return false;
        }
        if (id.startsWith(StringLookup.decode(""))) {
            return false;
        }
        return true;
    }

    // Fetches the id in the background, at most once every 2 seconds and only until a valid id is found.
    private void refreshDeviceId() {
        // lastFetchTime is set only by init, so no fetch starts within 2000 ms of init; later
        // calls pass this gate.
        if (SystemClock.elapsedRealtime() - lastFetchTime < 2000) {
            return;
        }

        if (fetching) {
            return;
        }

        // Once a valid id has been fetched, no further fetches start for this instance.
        if (idResolved) {
            return;
        }

        fetching = true;

        CommonCachedExecutors.runInThread(() -> fetchDeviceId());
    }

    /**
     * Runs on the executor thread. fetching is cleared whatever the result, so an invalid id lets
     * a later getDeviceId call retry.
     */
    private void fetchDeviceId() {
        String id = SmAntiFraud.getDeviceId();

        boolean validDeviceId = isValidDeviceId(id);
        if (validDeviceId) {
            idResolved = true;
        }
        if (validDeviceId && !id.equals(deviceId)) {
            this.deviceId = id;
            KeyValueStore.getStore(StringLookup.decode("")).putString(deviceIdKey, id);
        }
        fetching = false;
    }

    public String getDeviceId() {
        if (initialized) {
            refreshDeviceId();
        }
        // Returns without waiting for the background fetch, so early calls may see the old or an
        // empty id.
        return deviceId;
    }


    public void init(Context context, String appId) {
        // An empty app id skips setup and leaves initialized false, so getDeviceId never triggers
        // a fetch.
        if (TextUtils.isEmpty(appId)) {
            return;
        }
        SmAntiFraud.SmOption smOption = new SmAntiFraud.SmOption();
        smOption.setOrganization(organization);
        smOption.setAppId(appId);
        smOption.setPublicKey(publicKey);
        Set<String> noCatch = new HashSet<>();
        noCatch.add(StringLookup.decode(""));
        noCatch.add(StringLookup.decode(""));
        smOption.setNotCollect(noCatch);
        SmAntiFraud.create(context, smOption);
        SmAntiFraud.registerServerIdCallback(new SmAntiFraud.IServerSmidCallback() {
            @Override
            public void onSuccess(String id) {
                if (isValidDeviceId(id) && !id.equals(deviceId)) {
                    deviceId = id;
                    KeyValueStore.getStore(StringLookup.decode("")).putString(StringLookup.decode(""), id);
                }
            }

            // Errors are ignored and the current id stays as it was.
            @Override
            public void onError(int i) {
            }
        });
        lastFetchTime = SystemClock.elapsedRealtime();
        initialized = true;
    }

}
