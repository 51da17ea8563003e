/*
 * Empty marker interface that lets a module register itself as an ARouter service.
 */
package unnamed;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface ServiceModuleProvider extends IProvider {
}
