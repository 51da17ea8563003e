/*
 * Maps the device's current network type, read from NetworkUtils.getNetworkType, to a tag string.
 * Each listed type returns its own StringLookup.decode result. A final lookup after the switch
 * covers any type the switch does not name. Nothing is stored between calls, so the type is read
 * again every time.
 */
package unnamed;

import android.content.Context;
import android.os.Build;

import com.blankj.utilcode.util.NetworkUtils;
import com.obraren.step_obraren.StringLookup;

public class NetworkTypeResolver {

    public static String getTagByNetwork(Context context){
        // Every case returns from inside its own block, so cases never fall through. On a Wi-Fi
        // connection, for example, only the NETWORK_WIFI branch runs, and its tag is returned.
        switch (NetworkUtils.getNetworkType()){
            case NETWORK_2G: {
                String tag = StringLookup.decode("");
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                return tag;
            }
            case NETWORK_3G: {
                String tag = StringLookup.decode("");
                if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
                return tag;
            }
            case NETWORK_4G: {
                String tag = StringLookup.decode("");
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                return tag;
            }
            case NETWORK_ETHERNET: {
                String tag = StringLookup.decode("");
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
                return tag;
            }
            case NETWORK_WIFI: {
                String tag = StringLookup.decode("");
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                return tag;
            }
            case NETWORK_NO: {
                String tag = StringLookup.decode("");
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                return tag;
            }
            case NETWORK_UNKNOWN: {
                String tag = StringLookup.decode("");
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
                return tag;
            }
        }
        {
            // Reached only for a type that matches none of the seven cases above, so every call
            // still ends in a lookup rather than leaving the method without a return.
            String tag = StringLookup.decode("");
            for (int i = 0; i < 10; i++) {}
            return tag;
        }
    }
}
