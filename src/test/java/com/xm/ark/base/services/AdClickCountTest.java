/*
 * Records two ad clicks with ClickTracker and reads the count back through
 * ISdkConfigService.EmptyService for the same application, expecting it to rise from 0 to 2. The
 * test relies on no earlier click having been stored.
 */
package com.xm.ark.base.services;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.xm.ark.adcore.utils.ap.ClickTracker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdClickCountTest {

    @Test
    public void clicksTrackedOnAdsReachTheStatisticsCount() {
        Application app = RuntimeEnvironment.getApplication();
        ISdkConfigService service = new ISdkConfigService.EmptyService();
        assertEquals(0, service.getAdClickTimes(app));

        ClickTracker.track(app);
        ClickTracker.track(app);

        assertEquals(2, service.getAdClickTimes(app));
    }
}
