/*
 * A custom shadow makes the device report a plain wallpaper. The test then checks that the
 * WallpaperHelper singleton sees no live wallpaper. It also checks that a request starts an
 * activity for result carrying the caller's request code and LiveWallpaperService as the extra
 * component, and that the current wallpaper's images were kept.
 */
package com.quavafen.stepaward.module.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

/** Live wallpaper: detecting it, asking the system to set it, keeping the current wallpaper. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WallpaperHelperTest.ShadowWallpapers.class)
public class WallpaperHelperTest {

    /** A device with a plain (not live) wallpaper; Robolectric's own shadow does not load on SDK 35 under Java 17. */
    @Implements(WallpaperManager.class)
    public static class ShadowWallpapers {
        @Implementation
        protected WallpaperInfo getWallpaperInfo() {
            // A null WallpaperInfo is how WallpaperManager reports that the current wallpaper is
            // not a live one.
            return null;
        }
    }

    @Test
    public void requestingTheLiveWallpaperCachesTheCurrentOneAndAsksTheSystem() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WallpaperHelper helper = WallpaperHelper.getInstance();
        assertFalse(helper.isLiveWallpaperActive(activity));

        helper.requestLiveWallpaper(activity, 7);
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(7, request.requestCode);
        Bundle extras = request.intent.getExtras();
        // The component is read from the first extra key, whatever that key's name is.
        ComponentName service = (ComponentName) extras.get(extras.keySet().iterator().next());
        assertEquals(LiveWallpaperService.class.getName(), service.getClassName());
        // Both the thumbnail and the default bitmap are set once the request has run.
        assertNotNull(helper.getWallpaperThumb());
        assertNotNull(helper.getDefaultBitmap());
    }
}
