package com.xm.ark.base.utils.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Installing a downloaded APK: the intent hands the file over through the app's FileProvider (a
 * content address the installer may read), and carries no file when there is none.
 */
@RunWith(RobolectricTestRunner.class)
public class InstallIntentTest {

    @Test
    public void installIntentSharesTheApkThroughTheFileProvider() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File apk = new File(app.getFilesDir(), "upgrade.apk");
        try (FileOutputStream out = new FileOutputStream(apk)) {
            out.write(1);
        }

        Intent intent = AppUtils.createInstallIntent(app, apk);
        Uri data = intent.getData();
        assertEquals("content", data.getScheme());
        assertEquals(app.getPackageName(), data.getAuthority());
        assertTrue((intent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);

        assertNull(AppUtils.createInstallIntent(app, new File(app.getFilesDir(), "missing.apk")).getData());
    }
}
