package com.xm.ark.base.services.base;

import android.app.Application;

/**
 * A module service that {@link com.xm.ark.base.services.ModuleService} creates once and hands out.
 */
public interface IModuleService {

    void init(Application application);
}
