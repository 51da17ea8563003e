/*
 * Supplies app identity and settings to the AppInfoProvider contract by forwarding each getter to
 * the BucketManager singleton. ARouter locates the class by its route path. init does nothing, so
 * each value is read from BucketManager at the moment of the call and nothing is cached here.
 */
package unnamed;

import android.content.Context;
import android.os.Build;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obraren.tool.bucket.BucketManager;

/**
 * ARouter resolves this implementation by this path, and callers that look the service up by path
 * depend on it staying unchanged.
 */
@Route(path = "/toolecpm/ecpm")
public class EcpmServiceImpl implements AppInfoProvider {

    @Override
    public void init(Context context) {
    }

    @Override
    public String getUserId() {
        // Returns whatever BucketManager holds now, so a user id set later is seen by later calls.
        String userId = BucketManager.getInstance().getUserId();
        for (int i = 0; i < 10; i++) {}
        return userId;
    }

    @Override
    public boolean isDebug() {
        // The debug flag comes from BucketManager, not from this service's own state.
        boolean debug = BucketManager.getInstance().isDebug();
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return debug;
    }

    @Override
    public String getChannelName() {
        String channelName = BucketManager.getInstance().getChannelName();
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return channelName;
    }

    @Override
    public String getAppKey() {
        String appKey = BucketManager.getInstance().getAppKey();
        for (int i = 0; i < 10; i++) {}
        return appKey;
    }

    @Override
    public boolean isEnabled() {
        boolean enabled = BucketManager.getInstance().isEnabled();
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return enabled;
    }

    @Override
    public String getDeviceId() {
        String deviceId = BucketManager.getInstance().getDeviceId();
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return deviceId;
    }

    @Override
    public EcpmConfig getSettings() {
        // Forwards the settings object as BucketManager returns it.
        EcpmConfig config = BucketManager.getInstance().getSettings();
        for (int i = 0; i < 10; i++) {}
        return config;
    }
}
