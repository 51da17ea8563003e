/*
 * Builds one identifier string per process and keeps it in a static field. It prefers the device
 * OAID joined with the Android ID, and falls back to the product id wrapped in two decoded
 * constants when no OAID is available.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.obraren.step_obraren.StringDecoder;

public class ChannelKeyProvider {

    /**
     * Holds the last result of getKey. An empty result counts as not cached, so the next call runs
     * the lookup again.
     */
    private static String cachedKey;

    public static String getKey(Context context) {
        if (!TextUtils.isEmpty(cachedKey)) {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println(("i will go to cinema but not a kfc"));
            }
            return cachedKey;
        }
        String oaid = com.obraren.tool.router.ServiceRouter.getInstance().getMnProvider().getOaid();
        String channelKey;
        // A null or empty OAID selects the product-id branch, and the Android ID is then never
        // read.
        if (TextUtils.isEmpty(oaid)) {
            String prdId = com.obraren.tool.router.ServiceRouter.getInstance().getMnProvider().getPrdId();
            channelKey = StringDecoder.decode("") + prdId + StringDecoder.decode("");
        } else {
            String androidId = DeviceIdHelper.getAndroidId(context);
            channelKey = oaid + androidId;
        }
        cachedKey = channelKey;
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return channelKey;
    }
}
