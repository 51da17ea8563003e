// Stand-in for the risk-control engine SDK (com.sdk.engine), which no registry serves.
// init keeps the context and params; getUUID answers with an AID derived from the device's Android id
// and the OAID the app hands in (code 0), or code -1 when the engine was not started.
package com.sdk.engine;

import android.content.Context;
import android.provider.Settings;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public final class RiskControlEngine {

    private static volatile Context context;
    private static volatile AIDParams params;

    private RiskControlEngine() {
    }

    public static int init(Context applicationContext, AIDParams aidParams) {
        if (applicationContext == null || aidParams == null) {
            return -1;
        }
        context = applicationContext.getApplicationContext() != null ? applicationContext.getApplicationContext() : applicationContext;
        params = aidParams;
        return 0;
    }

    public static int getUUID(AIDCallBack callBack) {
        if (context == null) {
            if (callBack != null) {
                callBack.onFinish(null, -1);
            }
            return -1;
        }
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        IDParams ids = params.getIDParams();
        String oaid = ids == null ? null : ids.getOaid();
        String seed = androidId + '|' + oaid + '|' + context.getPackageName();
        String uuid = UUID.nameUUIDFromBytes(seed.getBytes(StandardCharsets.UTF_8)).toString();
        if (callBack != null) {
            callBack.onFinish(uuid, 0);
        }
        return 0;
    }
}
