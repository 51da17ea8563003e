/*
 * Builds server URLs and JSON request payloads describing the app and device. The URL helpers
 * choose a base address by debug mode. Outside debug they use the provider's main address. In
 * debug, a non-empty override from ExternalConfigStore wins; without one, the provider's net mode
 * picks the alternate address (mode 0) or the main one. The two payload builders gather product,
 * channel, version, OS, model, network and identifier values into a JSONObject, encrypting the
 * device id and IMEI with AesCrypto and adding an MD5 signature from signParams. A static value
 * set through setCachedValue is read back into both payloads, so it should be set before they are
 * built.
 */
package com.obraren.tool.network;

import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.RomUtils;
import com.obraren.step_obraren.StringLookup;
import com.obraren.tool.router.ServiceRouter;
import com.obraren.tool.utils.AesCrypto;
import com.obraren.tool.utils.AppContext;
import com.obraren.tool.utils.DeviceInfoUtils;
import com.obraren.tool.utils.Md5Utils2;
import com.obraren.tool.utils.NetworkNameUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppInfo;
import unnamed.AppInfo2;
import unnamed.ExternalConfigStore;
import unnamed.PrefsCache;

public class ApiRequestHelper {

    /**
     * Holds the string given to setCachedValue. It is null until set, and getCachedValue turns
     * null or empty into an empty string.
     */
    private static String cachedValue;

    /**
     * Joins a server base and suffix by plain concatenation, so suffix must carry any separator
     * the base lacks. Example: in debug with no override and net mode 0 the base is
     * getAltServerUrl(); with any other mode it is getMainServerUrl().
     */
    public static String prependBaseUrl(String suffix) {
        if (!AppContext.isDebugMode()) {
            String baseUrl = ServiceRouter.getInstance().getMnProvider().getMainServerUrl();
            baseUrl = baseUrl + suffix;
            return baseUrl;
        }
        // In debug, a non-empty ExternalConfigStore.getFirst() replaces the provider's address
        // entirely. Its result must not be null, or the isEmpty() call below throws.
        String defaultUrl = ExternalConfigStore.getFirst();
        if(!defaultUrl.isEmpty()){
            defaultUrl = defaultUrl + suffix;
            return defaultUrl;
        }
        // Net mode 0 selects the alternate server and any other value selects the main one. The
        // provider is looked up again on every call rather than held.
        String baseUrl = ServiceRouter.getInstance().getMnProvider().getNetMode() == 0 ? ServiceRouter.getInstance().getMnProvider().getAltServerUrl() : ServiceRouter.getInstance().getMnProvider().getMainServerUrl();
        baseUrl = baseUrl + suffix;
        return baseUrl;
    }


    /**
     * Applies the same selection as prependBaseUrl, including the debug override and the net-mode
     * rule, so both return identical strings for the same argument.
     */
    public static String prependServerUrl(String path) {
        if (!AppContext.isDebugMode()) {
            String url = ServiceRouter.getInstance().getMnProvider().getMainServerUrl();
            url += path;
            return url;
        }
        String defaultUrl = ExternalConfigStore.getFirst();
        if(!defaultUrl.isEmpty()){
            defaultUrl += path;
            return defaultUrl;
        }
        String url = ServiceRouter.getInstance().getMnProvider().getNetMode() == 0 ? ServiceRouter.getInstance().getMnProvider().getAltServerUrl() : ServiceRouter.getInstance().getMnProvider().getMainServerUrl();
        url += path;
        return url;
    }

    /**
     * Unlike the two methods above, the base comes from getBaseUrl, which reads
     * ExternalConfigStore.getSecond() and the provider's base-url getters instead of the
     * server-url ones. Debug mode is passed in as its test-environment flag.
     */
    public static String prependApiUrl(String endpoint) {
        String apiUrl = getBaseUrl(AppContext.isDebugMode());
        apiUrl += endpoint;
        return apiUrl;
    }


    /**
     * Returns an empty JSONObject when context is null. Otherwise it fills the object entry by
     * entry. If any call throws, filling stops and the trace is printed, so the caller gets the
     * entries put before the failure rather than an error.
     */
    public static JSONObject buildDeviceInfo(Context context) {
        JSONObject deviceInfo = new JSONObject();
        if (context != null) {
            try {
                // The time is read once so that the plain timestamp stored below and the one fed
                // into signParams are exactly equal.
                long timestamp = System.currentTimeMillis();
                deviceInfo.put(StringLookup.decode(""), ServiceRouter.getInstance().getMnProvider().getPrdId());
                deviceInfo.put(StringLookup.decode(""), ServiceRouter.getInstance().getMnProvider().getPrdId());
                // The device id is stored AES-encrypted here, while signParams below receives the
                // plain id.
                deviceInfo.put(StringLookup.decode(""), AesCrypto.getInstance().encrypt(AppInfo2.getDeviceId(context), StringLookup.decode("")));
                deviceInfo.put(StringLookup.decode(""), timestamp);
                // On an encoding error signParams returns null, and JSONObject.put with a null
                // value removes the key, so the payload then has no signature entry.
                deviceInfo.put(StringLookup.decode(""), signParams(ServiceRouter.getInstance().getMnProvider().getPrdId(), AppInfo2.getDeviceId(context), timestamp, StringLookup.decode("")));
                deviceInfo.put(StringLookup.decode(""), StringLookup.decode(""));
                deviceInfo.put(StringLookup.decode(""), StringLookup.decode(""));
                deviceInfo.put(StringLookup.decode(""), ServiceRouter.getInstance().getMnProvider().getChannel());
                deviceInfo.put(StringLookup.decode(""), ServiceRouter.getInstance().getMnProvider().getSubChannel());
                deviceInfo.put(StringLookup.decode(""), AppUtils.getAppVersionName());
                deviceInfo.put(StringLookup.decode(""), AppUtils.getAppVersionName());
                deviceInfo.put(StringLookup.decode(""), AppUtils.getAppVersionCode());
                // The version code is added twice, once as a number and once as its string form.
                deviceInfo.put(StringLookup.decode(""), String.valueOf(AppUtils.getAppVersionCode()));
                deviceInfo.put(StringLookup.decode(""), AppUtils.getAppVersionName());
                deviceInfo.put(StringLookup.decode(""), DeviceInfoUtils.getOsVersion());
                deviceInfo.put(StringLookup.decode(""), DeviceInfoUtils.getOsVersion());
                deviceInfo.put(StringLookup.decode(""), DeviceInfoUtils.getModel());
                deviceInfo.put(StringLookup.decode(""), DeviceInfoUtils.getBrand());
                deviceInfo.put(StringLookup.decode(""), PrefsCache.getCachedString());
                deviceInfo.put(StringLookup.decode(""), AppInfo.getInfo(context));
                deviceInfo.put(StringLookup.decode(""), AppInfo.getInfo(context));
                deviceInfo.put(StringLookup.decode(""), DeviceInfoUtils.getModel());
                deviceInfo.put(StringLookup.decode(""), StringLookup.decode(""));
                // getCachedValue() gives an empty string rather than null, so these entries are
                // present even before setCachedValue has been called.
                deviceInfo.put(StringLookup.decode(""), getCachedValue());
                deviceInfo.put(StringLookup.decode(""), getCachedValue());
                deviceInfo.put(StringLookup.decode(""), ServiceRouter.getInstance().getMnProvider().getOaid());
                deviceInfo.put(StringLookup.decode(""), DeviceInfoUtils.getUserAgent(context));
                deviceInfo.put(StringLookup.decode(""), NetworkNameUtils.getNetworkTypeName(context));
                // ROM name and version are concatenated around a looked-up string into a single
                // value.
                deviceInfo.put(StringLookup.decode(""), RomUtils.getRomInfo().getName() + StringLookup.decode("") + RomUtils.getRomInfo().getVersion());
                deviceInfo.put(StringLookup.decode(""), context.getPackageName());
                deviceInfo.put(StringLookup.decode(""), ServiceRouter.getInstance().getMnProvider().getAppName());
                deviceInfo.put(StringLookup.decode(""), ServiceRouter.getInstance().getMnProvider().getCustomParams());
                deviceInfo.put(StringLookup.decode(""), ServiceRouter.getInstance().getMnProvider().getExtraParams());
                deviceInfo.put(StringLookup.decode(""), AppInfo.getExtraInfo(context));
                // IMEI is optional. When DeviceInfoUtils returns null or an empty string, no entry
                // is added at all, rather than an empty or encrypted-empty value.
                String imei = DeviceInfoUtils.getImei(context);
                if (!TextUtils.isEmpty(imei)) {
                    deviceInfo.put(StringLookup.decode(""), AesCrypto.getInstance().encrypt(imei, StringLookup.decode("")));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return deviceInfo;
    }

    /**
     * Draws on the same sources as buildDeviceInfo, with the same null-context and exception
     * handling. It adds a Base64 form of the encrypted device id, PrefsCache.isEnabled() and the
     * provider's extended params. It leaves out AppInfo.getExtraInfo and puts the IMEI before the
     * package name instead of last.
     */
    public static JSONObject buildExtendedDeviceInfo(Context context) {
        JSONObject deviceInfo = new JSONObject();
        if (context != null) {
            try {
                long timestamp = System.currentTimeMillis();
                deviceInfo.put(StringLookup.decode(""), ServiceRouter.getInstance().getMnProvider().getPrdId());
                deviceInfo.put(StringLookup.decode(""), ServiceRouter.getInstance().getMnProvider().getPrdId());
                deviceInfo.put(StringLookup.decode(""), AesCrypto.getInstance().encrypt(AppInfo2.getDeviceId(context), StringLookup.decode("")));
                // encryptBase64 takes three looked-up arguments besides the id, so this entry is a
                // second, separately encoded copy of the same device id.
                deviceInfo.put(StringLookup.decode(""), AesCrypto.getInstance().encryptBase64(AppInfo2.getDeviceId(context), StringLookup.decode(""), StringLookup.decode(""), StringLookup.decode("")));
                deviceInfo.put(StringLookup.decode(""), timestamp);
                // Uses the same signing inputs as buildDeviceInfo, so both payloads carry matching
                // signatures for the same id, product and timestamp.
                deviceInfo.put(StringLookup.decode(""), signParams(ServiceRouter.getInstance().getMnProvider().getPrdId(), AppInfo2.getDeviceId(context), timestamp, StringLookup.decode("")));
                deviceInfo.put(StringLookup.decode(""), StringLookup.decode(""));
                deviceInfo.put(StringLookup.decode(""), StringLookup.decode(""));
                deviceInfo.put(StringLookup.decode(""), ServiceRouter.getInstance().getMnProvider().getChannel());
                deviceInfo.put(StringLookup.decode(""), ServiceRouter.getInstance().getMnProvider().getSubChannel());
                deviceInfo.put(StringLookup.decode(""), AppUtils.getAppVersionName());
                deviceInfo.put(StringLookup.decode(""), AppUtils.getAppVersionName());
                deviceInfo.put(StringLookup.decode(""), AppUtils.getAppVersionCode());
                deviceInfo.put(StringLookup.decode(""), String.valueOf(AppUtils.getAppVersionCode()));
                deviceInfo.put(StringLookup.decode(""), AppUtils.getAppVersionName());
                deviceInfo.put(StringLookup.decode(""), DeviceInfoUtils.getOsVersion());
                deviceInfo.put(StringLookup.decode(""), DeviceInfoUtils.getOsVersion());
                deviceInfo.put(StringLookup.decode(""), DeviceInfoUtils.getModel());
                deviceInfo.put(StringLookup.decode(""), DeviceInfoUtils.getBrand());
                deviceInfo.put(StringLookup.decode(""), PrefsCache.getCachedString());
                deviceInfo.put(StringLookup.decode(""), AppInfo.getInfo(context));
                deviceInfo.put(StringLookup.decode(""), AppInfo.getInfo(context));
                deviceInfo.put(StringLookup.decode(""), DeviceInfoUtils.getModel());
                deviceInfo.put(StringLookup.decode(""), StringLookup.decode(""));
                deviceInfo.put(StringLookup.decode(""), getCachedValue());
                deviceInfo.put(StringLookup.decode(""), getCachedValue());
                deviceInfo.put(StringLookup.decode(""), ServiceRouter.getInstance().getMnProvider().getOaid());
                deviceInfo.put(StringLookup.decode(""), DeviceInfoUtils.getUserAgent(context));
                deviceInfo.put(StringLookup.decode(""), NetworkNameUtils.getNetworkTypeName(context));
                deviceInfo.put(StringLookup.decode(""), RomUtils.getRomInfo().getName() + StringLookup.decode("") + RomUtils.getRomInfo().getVersion());
                // As in buildDeviceInfo, this entry is skipped when the IMEI is empty. Anything
                // thrown here also prevents the entries that follow from being added.
                String imei = DeviceInfoUtils.getImei(context);
                if (!TextUtils.isEmpty(imei)) {
                    deviceInfo.put(StringLookup.decode(""), AesCrypto.getInstance().encrypt(imei, StringLookup.decode("")));
                }
                deviceInfo.put(StringLookup.decode(""), context.getPackageName());
                deviceInfo.put(StringLookup.decode(""), ServiceRouter.getInstance().getMnProvider().getAppName());
                // A boolean from PrefsCache that appears only in this extended payload.
                deviceInfo.put(StringLookup.decode(""), PrefsCache.isEnabled());
                deviceInfo.put(StringLookup.decode(""), ServiceRouter.getInstance().getMnProvider().getCustomParams());
                deviceInfo.put(StringLookup.decode(""), ServiceRouter.getInstance().getMnProvider().getExtraParams());
                deviceInfo.put(StringLookup.decode(""), ServiceRouter.getInstance().getMnProvider().getExtendedParams());
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return deviceInfo;
    }

    // MD5 of the URL-encoded, labelled concatenation of the request fields
    private static String signParams(String prdId, String deviceId, long timestamp, String key) {
        // Each field is preceded by a looked-up label. The whole string is then URL-encoded using
        // a looked-up charset name and hashed, so changing any field, label or their order changes
        // the hash. The long timestamp enters as its decimal digits through string concatenation.
        try {
            String params = StringLookup.decode("") + prdId
                    + StringLookup.decode("") + deviceId
                    + StringLookup.decode("") + timestamp
                    + StringLookup.decode("") + key;
            String encodedParams = URLEncoder.encode(params, StringLookup.decode(""));
            return Md5Utils2.md5(encodedParams);
        } catch (UnsupportedEncodingException e) {
            StringBuilder error = new StringBuilder(StringLookup.decode(""));
            error.append(e);
        }
        // Reached only when the charset is unsupported. Callers then put null, which drops the
        // signature entry from their payload.
        return null;
    }

    /**
     * Unlike the prepend methods, returns only the base with no suffix. When isTestEnv is true, a
     * non-empty ExternalConfigStore.getSecond() wins; otherwise net mode 0 gives getAltBaseUrl()
     * and any other mode gives getMainBaseUrl(). When it is false, getMainBaseUrl() is returned
     * and the override is never consulted.
     */
    public static String getBaseUrl(boolean isTestEnv) {
        String baseUrl = "";
        if (isTestEnv) {
            String defaultUrl = ExternalConfigStore.getSecond();
            if (!defaultUrl.isEmpty()) {
                return defaultUrl;
            }
            baseUrl = ServiceRouter.getInstance().getMnProvider().getNetMode() == 0 ? ServiceRouter.getInstance().getMnProvider().getAltBaseUrl() : ServiceRouter.getInstance().getMnProvider().getMainBaseUrl();
        } else {
            baseUrl = ServiceRouter.getInstance().getMnProvider().getMainBaseUrl();
        }
        return baseUrl;
    }

    /**
     * Maps both null and empty to an empty string, so callers never receive null from here.
     */
    public static String getCachedValue() {
        return TextUtils.isEmpty(cachedValue) ? "" : cachedValue;
    }

    /**
     * Stores the value as given, including null, without locking. Payload builders read whatever
     * value is current when they run.
     */
    public static void setCachedValue(String value) {
        ApiRequestHelper.cachedValue = value;
    }
}
