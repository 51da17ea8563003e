package unnamed;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * 业务接口的 app key 与密钥
 */
public interface BusinessProvider extends IProvider {

    String getAppKey();

    String getAppSecret();
}
