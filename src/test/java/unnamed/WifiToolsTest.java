/*
 * Robolectric tests of the Wi-Fi helpers and tool screens: finding a saved network through the
 * shadowed system WifiManager, sorting signal levels into SignalStrength buckets, and inflating
 * the generated view-binding classes to check each layout holds the views its screen reads.
 */
package unnamed;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.view.LayoutInflater;

import com.xm.trafficyouxi.databinding.FragmentYouxiTrafficBinding;
import com.xm.wifi.SignalStrength;
import com.xm.trafficyouxi.databinding.FragmentYouxiVivoTrafficBinding;
import com.xm.wifi.databinding.FragmentSafeDetectBinding;
import com.zensaza.traffic.databinding.ActivityApplicationControlBinding;
import com.zensaza.traffic.databinding.ActivityApplicationPackListBinding;
import com.zensaza.traffic.databinding.ActivityCourseSettingBinding;
import com.zensaza.traffic.databinding.FragmentTestFlowSpeedBinding;
import com.zensaza.traffic.databinding.FragmentTraffickingControlBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;




@RunWith(RobolectricTestRunner.class)
public class WifiToolsTest {

    /**
     * Builds a WPA-PSK configuration for the given SSID; callers pass SSIDs wrapped in double
     * quotes, the form WifiConfiguration uses for text network names.
     */
    private static WifiConfiguration config(String ssid) {
        WifiConfiguration conf = new WifiConfiguration();
        conf.SSID = ssid;
        conf.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
        return conf;
    }

    @Test
    public void findsTheKnownNetworkThroughTheSystemWifiManager() {
        Context context = RuntimeEnvironment.getApplication();
        WifiManager wifiManager = context.getSystemService(WifiManager.class);
        WifiConfiguration home = config("\"home\"");
        // The network lands in the shadow WifiManager's list of configured networks, which is what
        // findExistingNetwork is expected to search.
        wifiManager.addNetwork(home);

        // The probe is a separate object with the same SSID, so a hit shows matching by SSID, not
        // by identity.
        WifiConfiguration found = WifiSecurityUtils.findExistingNetwork(wifiManager, config("\"home\""));
        assertNotNull(found);
        assertTrue(found.SSID.equals("\"home\""));
        assertNull(WifiSecurityUtils.findExistingNetwork(wifiManager, config("\"office\"")));
        // An empty SSID must give null rather than match anything in the list.
        assertNull(WifiSecurityUtils.findExistingNetwork(wifiManager, config("")));
    }

    @Test
    public void signalLevelsFallIntoFourStrengths() {
        // Each pair is a level in dBm and the expected index into SignalStrength.values(). The
        // bucket edges shown are -69 to 1 but -70 to 2, and -79 to 2 but -80 to 3; a positive
        // level such as 10 also falls into bucket 3, not the strongest.
        int[][] cases = {{-30, 0}, {-50, 1}, {-69, 1}, {-70, 2}, {-79, 2}, {-80, 3}, {-95, 3}, {10, 3}};
        for (int[] c : cases) {
            WifiAp ap = new WifiAp();
            ap.setLevel(c[0]);
            // The strength is read from the end of WifiAp's toString, which is expected to end
            // with the enum constant's name followed by a closing brace.
            assertTrue(c[0] + " -> " + ap, ap.toString().endsWith(SignalStrength.values()[c[1]] + "}"));
        }
    }

    @Test
    public void toolScreensBindTheirLayouts() {
        // Each binding is inflated without a parent; a non-null field means the layout holds a
        // view with the matching id.
        LayoutInflater inflater = LayoutInflater.from(RuntimeEnvironment.getApplication());
        assertNotNull(FragmentSafeDetectBinding.inflate(inflater).detectList);
        assertNotNull(ActivityApplicationControlBinding.inflate(inflater).recyclerView);
        assertNotNull(ActivityApplicationPackListBinding.inflate(inflater).title);
        assertNotNull(ActivityCourseSettingBinding.inflate(inflater).save);
        FragmentTestFlowSpeedBinding speed = FragmentTestFlowSpeedBinding.inflate(inflater);
        // Checks nesting too: the speed chart must be a direct child of the layout's root, not
        // just present somewhere in it.
        assertSame(speed.getRoot(), speed.speedChart.getParent());
        assertNotNull(FragmentTraffickingControlBinding.inflate(inflater).barChart);
        assertNotNull(FragmentYouxiTrafficBinding.inflate(inflater).tvStartMonitor);
        assertNotNull(FragmentYouxiVivoTrafficBinding.inflate(inflater).tvNetSpeed);
    }
}
