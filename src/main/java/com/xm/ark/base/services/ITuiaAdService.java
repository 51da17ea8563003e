package com.xm.ark.base.services;

import android.app.Application;

import com.xm.ark.base.services.base.IModuleService;

/**
 * The Tuia ad module's service; no caller asks anything of it.
 */
public interface ITuiaAdService extends IModuleService {

    /**
     * The plainest Tuia service: started, it keeps nothing.
     */
    class EmptyService implements ITuiaAdService {

        @Override
        public void init(Application application) {
        }
    }
}
