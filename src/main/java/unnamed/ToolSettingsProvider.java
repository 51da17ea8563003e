/*
 * One class implements the tool library's product, Sensors, feature and business provider
 * interfaces. Fixed values come from app resources, channel data and the app key come from
 * BucketManager, and device checks go to BlockCheck and RootUtils. The release and test base URL
 * getters reuse the main and alternate ones, and the three JSON parameter getters return null.
 * Every getter reads its source again on each call.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.Utils;
import com.obraren.step_obraren.R;
import com.obraren.tool.bucket.BucketManager;
import com.obraren.tool.utils.RootUtils;

import org.json.JSONObject;

/**
 * 应用给工具库的配置（res/values/strings_boot.xml）：产品信息、神策地址、业务密钥与设备状态
 */
public class ToolSettingsProvider implements ProductInfoProvider, SensorsConfigProvider, FeatureProvider, BusinessProvider {

    /**
     * Reads through the application that Utils holds, so getters need no context argument but
     * depend on Utils having the app.
     */
    private Resources res() {
        return Utils.getApp().getResources();
    }

    /**
     * Nothing to set up, because every getter reads its value when it is called.
     */
    @Override
    public void init(Context context) {
    }

    @Override
    public String getPrdId() {
        return res().getString(R.string.tool_prd_id);
    }

    @Override
    public int getNetMode() {
        return res().getInteger(R.integer.tool_net_mode);
    }

    @Override
    public String getChannel() {
        return BucketManager.getInstance().getChannel();
    }

    @Override
    public String getSubChannel() {
        return BucketManager.getInstance().getChannelName();
    }

    @Override
    public String getOaid() {
        // No OAID is supplied: callers get an empty string, not null.
        return "";
    }

    @Override
    public String getAppName() {
        return AppUtils.getAppName();
    }

    @Override
    public String getMainServerUrl() {
        return res().getString(R.string.tool_main_server_url);
    }

    @Override
    public String getAltServerUrl() {
        // The alternate server and base URL getters read the test resources.
        return res().getString(R.string.tool_test_server_url);
    }

    @Override
    public String getMainBaseUrl() {
        return res().getString(R.string.tool_main_base_url);
    }

    @Override
    public String getAltBaseUrl() {
        return res().getString(R.string.tool_test_base_url);
    }

    @Override
    public String getReleaseBaseUrl() {
        // The release base URL is the same resource as the main base URL, and the test base URL is
        // the same as the alternate one.
        return getMainBaseUrl();
    }

    @Override
    public String getTestBaseUrl() {
        return getAltBaseUrl();
    }

    @Override
    public JSONObject getCustomParams() {
        // Returns null rather than an empty object, so no custom parameters are supplied.
        return null;
    }

    @Override
    public JSONObject getExtraParams() {
        return null;
    }

    @Override
    public JSONObject getExtendedParams() {
        return null;
    }

    @Override
    public String getServerUrl() {
        return res().getString(R.string.tool_sensors_server_url);
    }

    @Override
    public String getDebugServerUrl() {
        return res().getString(R.string.tool_sensors_debug_server_url);
    }

    @Override
    public String getProductName() {
        return BucketManager.getInstance().getProductName();
    }

    @Override
    public boolean isBlocked() {
        // Delegates to BlockCheck on every call.
        return BlockCheck.isBlocked();
    }

    @Override
    public boolean isRooted() {
        return RootUtils.isRooted();
    }

    @Override
    public String getAppKey() {
        return BucketManager.getInstance().getAppKey();
    }

    @Override
    public String getAppSecret() {
        // The secret is read from resources, while the app key comes from BucketManager.
        return res().getString(R.string.tool_app_secret);
    }
}
