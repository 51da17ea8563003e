/*
 * ARouter service that gives the Sensors Analytics release and debug server addresses and the
 * product name.
 */
package unnamed;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * 神策统计配置
 */
public interface SensorsConfigProvider extends IProvider {

    String getServerUrl();

    String getDebugServerUrl();

    String getProductName();
}
