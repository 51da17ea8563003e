/*
 * Routing service that reports whether the device is being debugged or is rooted.
 */
package unnamed;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * 设备状态：调试中、已 root
 */
public interface FeatureProvider extends IProvider {

    boolean isBlocked();

    boolean isRooted();
}
