/*
 * Routing service that initializes a module with a context.
 */
package unnamed;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * 模块初始化
 */
public interface ModuleInitProvider extends IProvider {

    void init2(Context context);
}
