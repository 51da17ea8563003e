package unnamed;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * 与 app 通信业务能力提供
 */
public interface AppInfoProvider extends IProvider {

    /**
     * 广告设置配置信息
     */
    EcpmConfig getSettings();

    /**
     * 是否开启调试模式
     */
    boolean isDebug();

    /**
     * 用户标识
     */
    String getUserId();

    /**
     * 当前使用渠道
     */
    String getChannelName();

    /**
     * app key
     */
    String getAppKey();

    boolean isEnabled();

    /**
     * 获取当前的设备Id
     */
    String getDeviceId();
}
