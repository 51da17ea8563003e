/*
 * Checks the sampler's bounds: 1 and 100 are in the sample, while 0 and 101 are not, so the
 * accepted range includes both ends.
 */
package com.quavafen.stepaward.base.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PercentageSamplerTest {

    @Test
    public void sampleIsOneToHundredBothIncluded() {
        assertTrue(PercentageSampler.INSTANCE.isInSample(1));
        assertTrue(PercentageSampler.INSTANCE.isInSample(100));
        assertFalse(PercentageSampler.INSTANCE.isInSample(0));
        assertFalse(PercentageSampler.INSTANCE.isInSample(101));
    }
}
