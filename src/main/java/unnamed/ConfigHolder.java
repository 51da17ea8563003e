/*
 * Carries one global ad config in an event; the config is fixed when the event is created.
 */
package unnamed;

import com.xm.ark.adcore.ad.loader.config.GlobalConfigBean;

/**
 * 全局广告配置更新的事件
 */
public class ConfigHolder {

    private final GlobalConfigBean config;

    public ConfigHolder(GlobalConfigBean config) {
        this.config = config;
    }

    public GlobalConfigBean getConfig() {
        return config;
    }
}
