package com.xm.ark.base.services;

import android.app.Application;
import android.content.Context;

import com.xm.ark.adcore.utils.ap.ClickTracker;
import com.xm.ark.base.services.base.IModuleService;

/**
 * The SDK's ad counts that go with statistics.
 */
public interface ISdkConfigService extends IModuleService {

    int getAdShowTimes(Context context);

    int getAdClickTimes(Context context);

    /**
     * The plainest config service: nothing counts ad shows for it (0); ad clicks come from ClickTracker.
     */
    class EmptyService implements ISdkConfigService {

        @Override
        public void init(Application application) {
        }

        @Override
        public int getAdShowTimes(Context context) {
            return 0;
        }

        @Override
        public int getAdClickTimes(Context context) {
            return ClickTracker.getClickTimes(context);
        }
    }
}
