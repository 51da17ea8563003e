/*
 * ARouter service interface that supplies product identity, channel data and server addresses.
 * Implementers choose between the main and test addresses. The three JSON getters supply extra
 * request parameters.
 */
package unnamed;

import com.alibaba.android.arouter.facade.template.IProvider;

import org.json.JSONObject;

/**
 * 产品信息：产品 Id、渠道、服务器地址（netMode 0 为测试服，其余为正式服）
 */
public interface ProductInfoProvider extends IProvider {

    String getPrdId();

    int getNetMode();

    String getChannel();

    String getSubChannel();

    String getOaid();

    String getAppName();

    String getMainServerUrl();

    String getAltServerUrl();

    String getMainBaseUrl();

    String getAltBaseUrl();

    String getReleaseBaseUrl();

    String getTestBaseUrl();

    JSONObject getCustomParams();

    JSONObject getExtraParams();

    JSONObject getExtendedParams();
}
