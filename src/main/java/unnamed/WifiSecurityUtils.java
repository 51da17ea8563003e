/*
 * Classifies Wi-Fi networks into four security labels, fills a WifiConfiguration for a chosen
 * label, and finds a saved network that matches a config or a scan result. getSecurityType reads a
 * config's key-management bits, while getScanResultSecurity searches a scan result's capabilities
 * text for the labels. configureNetwork clears every bitset before setting the ones for the label,
 * so a config can be reused. Both finders fetch saved networks from WifiManager. Each returns the
 * first network whose BSSID or SSID matches and whose getSecurityType equals the wanted label, or
 * null.
 */
package unnamed;

import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresPermission;

import com.obraren.step_obraren.StringDecoder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 网络安全相关模块
 */
public final class WifiSecurityUtils {

    /**
     * These strings serve as return values and, in getScanResultSecurity, as substrings searched
     * for in capabilities. Changing one changes both uses.
     */
    static final String securityOpen = StringDecoder.decode("");
    static final String securityWep = StringDecoder.decode("");
    static final String securityWpa = StringDecoder.decode("");
    static final String securityWpa2 = StringDecoder.decode("");

    /**
     * Returns the Security of a given {@link android.net.wifi.WifiConfiguration}.
     *
     * @param config the Wifi config
     * @return {@code String} describing what kind of security the network has
     */
    public static String getSecurityType(@NonNull WifiConfiguration config) {
        // Each later check overwrites type, so WPA_PSK beats EAP or 802.1X, which beat NONE.
        // Example: a config allowing both WPA_PSK and WPA_EAP returns securityWpa, while the
        // logged list holds both labels.
        String type = securityOpen;
        Collection<String> supportedSecurityType = new ArrayList<>();

        if (config.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.NONE)) {
            // WEP is recognized only when NONE key management comes with a non-null first WEP key.
            // NONE without a key stays open.
            if (config.wepKeys[0] != null) {
                type = securityWep;
            }
            supportedSecurityType.add(type);
        }

        // Enterprise key management, either EAP or 802.1X, is reported under the securityWpa2
        // label.
        if (config.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA_EAP)
                || config.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.IEEE8021X)) {
            type = securityWpa2;
            supportedSecurityType.add(type);
        }

        if (config.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA_PSK)) {
            type = securityWpa;
            supportedSecurityType.add(type);
        }

        // The collected list goes only to the log. The result is the single label left in type.
        Logger.log(StringDecoder.decode("") + supportedSecurityType);

        return type;
    }

    static String getScanResultSecurity(@NonNull ScanResult scanResult) {
        // Each matching label overwrites the previous one, so the last found wins. A capabilities
        // string containing both the WPA and WPA2 labels reports WPA2.
        String type = securityOpen;

        if (scanResult.capabilities.contains(securityWep)) {
            type = securityWep;
        }

        if (scanResult.capabilities.contains(securityWpa)) {
            type = securityWpa;
        }

        if (scanResult.capabilities.contains(securityWpa2)) {
            type = securityWpa2;
        }

        Logger.log(StringDecoder.decode("") + scanResult.capabilities);
        Logger.log(StringDecoder.decode("") + type);

        return type;
    }

    @RequiresPermission(allOf = {"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_WIFI_STATE"})
    static void configureNetwork(@NonNull WifiConfiguration conf,
                                 String securityType,
                                 @NonNull String key) {
        // Clearing all five bitsets first keeps bits from an earlier security type out of a reused
        // config.
        conf.allowedAuthAlgorithms.clear();
        conf.allowedGroupCiphers.clear();
        conf.allowedKeyManagement.clear();
        conf.allowedPairwiseCiphers.clear();
        conf.allowedProtocols.clear();

        Logger.log(StringDecoder.decode("") + securityType);

        // securityType is not annotated, but a null value throws NullPointerException here.
        if (securityType.equals(securityOpen)) {
            conf.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);

            conf.allowedProtocols.set(WifiConfiguration.Protocol.RSN);
            conf.allowedProtocols.set(WifiConfiguration.Protocol.WPA);

            conf.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
            conf.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);

            conf.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
            conf.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
            conf.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP40);
            conf.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP104);
        } else if (securityType.equals(securityWep)) {
            // WEP enables both open and shared authentication so either kind of access point can
            // be joined.
            conf.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
            conf.allowedProtocols.set(WifiConfiguration.Protocol.RSN);
            conf.allowedProtocols.set(WifiConfiguration.Protocol.WPA);
            conf.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
            conf.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);
            conf.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
            conf.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);
            conf.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP40);
            conf.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP104);

            // a key already in hex form is used as is, otherwise it is quoted
            if (WepKeyUtils.isHexKey(key)) {
                conf.wepKeys[0] = key;
            } else {
                conf.wepKeys[0] = QuoteUtils.wrapWithQuotes(key);
            }
        } else if (securityType.equals(securityWpa)) {
            conf.allowedProtocols.set(WifiConfiguration.Protocol.RSN);
            conf.allowedProtocols.set(WifiConfiguration.Protocol.WPA);
            conf.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
            conf.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
            conf.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);
            conf.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP40);
            conf.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP104);
            conf.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
            conf.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
            // A key matching the decoded pattern is stored as is. Any other key is passed through
            // QuoteUtils.wrapWithQuotes.
            if (key.matches(StringDecoder.decode(""))) {
                conf.preSharedKey = key;
            } else {
                conf.preSharedKey = QuoteUtils.wrapWithQuotes(key);
            }
        } else if (securityType.equals(securityWpa2)) {
            conf.allowedProtocols.set(WifiConfiguration.Protocol.RSN);
            conf.allowedProtocols.set(WifiConfiguration.Protocol.WPA);
            conf.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP40);
            conf.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP104);
            conf.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
            conf.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
            conf.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);
            conf.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
            conf.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_EAP);
            conf.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.IEEE8021X);
            // For the WPA2 label the key is always wrapped, with no raw-format check, and key
            // management is EAP plus 802.1X instead of WPA_PSK.
            conf.preSharedKey = QuoteUtils.wrapWithQuotes(key);
        } else {
            // For an unrecognized label every bitset stays cleared, and only a log line is
            // written.
            Logger.log(StringDecoder.decode("") + securityType);
        }
    }

    /**
     * 根据配置的wifiConfig信息，找到对应已知的wifi网络
     *
     * @param wifiConfigToFind 已配置的wifi信息
     * @return 已知的wifi中，匹配的网络信息
     */
    @RequiresPermission(allOf = {"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_WIFI_STATE"})
    @Nullable
    static WifiConfiguration findExistingNetwork(
            @NonNull WifiManager wifiManager,
            @NonNull WifiConfiguration wifiConfigToFind) {
        // The SSID is compared exactly as it is stored, so it must already have the form saved
        // networks use. findNetworkForScan quotes the scan SSID before comparing.
        String ssid = wifiConfigToFind.SSID;
        String bssid = null;
        if (wifiConfigToFind.BSSID != null) {
            bssid = wifiConfigToFind.BSSID;
        }
        // A null or empty SSID returns null before WifiManager is queried.
        if (TextUtils.isEmpty(ssid)) {
            return null;
        }

        // A missing BSSID becomes "", so the BSSID test matches only saved networks whose BSSID is
        // also "".
        if (null == bssid) {
            bssid = "";
        }

        // The wanted label is computed once, while each saved network's label is computed inside
        // the loop.
        String securityType = getSecurityType(wifiConfigToFind);

        List<WifiConfiguration> configuredNetworks =
                wifiManager.getConfiguredNetworks();
        // A null list from WifiManager is treated as no match.
        if (configuredNetworks == null) {
            Logger.log(StringDecoder.decode(""));
            return null;
        }

        for (WifiConfiguration knownNetworkConfig : configuredNetworks) {
            // ssidMatches is true when either the BSSID or the SSID is equal. The first saved
            // network in list order that also has the same label is returned.
            boolean ssidMatches = bssid.equals(knownNetworkConfig.BSSID) || ssid.equals(knownNetworkConfig.SSID);

            if (ssidMatches && NullSafeEquals.equal(securityType, getSecurityType(knownNetworkConfig))) {
                return knownNetworkConfig;
            }
        }

        // Reached only when no saved network matched on both an identifier and the label.
        Logger.log(StringDecoder.decode("") + ssid);
        return null;
    }

    /**
     * 扫描状态下，对应的网络是否存在
     *
     * @param scanResult 扫描到的网络信息
     */
    @RequiresPermission(allOf = {"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_WIFI_STATE"})
    @Nullable
    static WifiConfiguration findNetworkForScan(
            @NonNull WifiManager wifiManager,
            @NonNull ScanResult scanResult) {
        // A null or empty SSID or BSSID returns null before any WifiManager call.
        if (scanResult.BSSID == null || scanResult.SSID == null) {
            return null;
        }

        if (scanResult.SSID.isEmpty() || scanResult.BSSID.isEmpty()) {
            return null;
        }

        // Saved configurations store text SSIDs in quotes, while scan results carry them bare, so
        // quoting allows the SSID comparison below.
        String ssid = QuoteUtils.wrapWithQuotes(scanResult.SSID);
        String bssid = scanResult.BSSID;
        // The scan label comes from capabilities text, but saved networks are labelled from
        // key-management bits.
        String securityType = getScanResultSecurity(scanResult);

        List<WifiConfiguration> configuredNetworks =
                wifiManager.getConfiguredNetworks();
        if (configuredNetworks == null) {
            return null;
        }

        for (WifiConfiguration knownNetworkConfig : configuredNetworks) {
            boolean ssidMatches = (bssid.equals(knownNetworkConfig.BSSID)) || (ssid.equals(knownNetworkConfig.SSID));

            // Both classifiers must agree for a match. Example: a scan whose capabilities contain
            // the WPA2 label matches a saved config with WPA_EAP, since both give securityWpa2.
            if (ssidMatches && NullSafeEquals.equal(securityType, getSecurityType(knownNetworkConfig))) {
                return knownNetworkConfig;
            }
        }

        // No saved network matched, or WifiManager returned no list.
        return null;
    }
}
