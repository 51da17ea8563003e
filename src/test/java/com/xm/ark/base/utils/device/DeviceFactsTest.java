/*
 * Checks Machine, AndroidIdUtils and AppUtils against Robolectric's package manager and settings.
 * Before each test, setUp clears the static caches of Machine and AndroidIdUtils by reflection, so
 * a test's first read really reads the source. Tests then change the underlying value and expect
 * the cached first answer back. install registers fake packages for the AppUtils lookups.
 */
package com.xm.ark.base.utils.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.provider.Settings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import java.lang.reflect.Field;
import java.util.List;

/**
 * Device facts as the SDK reads them from the package manager and the device settings: the values,
 * the caches that keep the first answer, and the fallbacks when a value is missing. (The settings key
 * of the Android id is a hidden string: the test stores the id under the key the code reads.)
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceFactsTest {

    private Application app;
    private ShadowPackageManager packages;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        packages = shadowOf(app.getPackageManager());
        // the caches are static and this JVM runs other tests first
        for (Object[] cache : new Object[][]{{Machine.class, "sAndroidId"}, {Machine.class, "sfirstInstallTime"},
                {AndroidIdUtils.class, "sId"}}) {
            Field field = ((Class<?>) cache[0]).getDeclaredField((String) cache[1]);
            field.setAccessible(true);
            // Primitive long fields get 0L, because Field.set with null on a primitive field
            // throws IllegalArgumentException.
            field.set(null, field.getType() == long.class ? (Object) 0L : null);
        }
    }

    private PackageInfo own() throws Exception {
        return app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
    }

    private PackageInfo install(String name, String label, int flags) {
        PackageInfo info = new PackageInfo();
        info.packageName = name;
        info.versionName = "2.1";
        info.versionCode = 21;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = name;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.flags = flags;
        packages.installPackage(info);
        return info;
    }

    @Test
    public void machineReadsTheAppsPackageInfoAndKeepsTheFirstInstallTime() throws Exception {
        PackageInfo own = own();
        own.versionName = "3.4.5";
        own.versionCode = 345;
        own.firstInstallTime = 1000L;
        // installPackage replaces the app's own entry with these edited values.
        packages.installPackage(own);
        assertEquals("3.4.5", Machine.buildVersion(app));
        assertEquals(345, Machine.buildVersionCode(app));
        assertEquals(1000L, Machine.getInstallTime(app));

        // A later install time must be ignored once the first one has been cached.
        own.firstInstallTime = 2000L;
        packages.installPackage(own);
        assertEquals(1000L, Machine.getInstallTime(app));
    }

    @Test
    public void androidIdIsReadOnceAndTheFileStoreFallsBackToIt() {
        Settings.Secure.putString(app.getContentResolver(), "", "a1b2");
        assertEquals("a1b2", Machine.getAndroidId(app));
        // Changing the setting after the first read must not change the answer, which shows the id
        // is cached.
        Settings.Secure.putString(app.getContentResolver(), "", "c3d4");
        assertEquals("a1b2", Machine.getAndroidId(app));

        // the id file has no line for this product: the device's id is taken (and kept for the process)
        assertEquals("a1b2", AndroidIdUtils.getAndroidId(app, "prd"));
        // A second product name is answered with the same value.
        assertEquals("a1b2", AndroidIdUtils.getAndroidId(app, "other"));
    }

    @Test
    public void countryFallsBackToTheLocaleWithoutASimCountry() {
        // Robolectric provides no SIM country, so the default locale's country, lowercased, is
        // expected.
        assertEquals(java.util.Locale.getDefault().getCountry().toLowerCase(), Machine.local(app));
    }

    @Test
    public void appUtilsTellsInstalledAppsFromMissingOnesAndListsOnlyUserApps() {
        install("com.example.user", "User App", 0);
        install("com.example.system", "System App", ApplicationInfo.FLAG_SYSTEM);

        assertEquals("User App", AppUtils.getAppName(app, "com.example.user"));
        assertEquals("2.1", AppUtils.getAppVersionName(app, "com.example.user"));
        assertEquals(21, AppUtils.getAppVersionCode(app, "com.example.user"));
        assertTrue(AppUtils.isAppInstall(app, "com.example.user"));

        // A package that is not installed yields an empty name and version code 0, and no
        // exception.
        assertEquals("", AppUtils.getAppName(app, "com.example.none"));
        assertEquals(0, AppUtils.getAppVersionCode(app, "com.example.none"));
        assertFalse(AppUtils.isAppInstall(app, "com.example.none"));

        // Packages with FLAG_SYSTEM set are left out of this list.
        List<String> user = AppUtils.getAllInstallPackage(app);
        assertTrue(user.contains("com.example.user"));
        assertFalse(user.contains("com.example.system"));
    }

    @Test
    public void firstLaunchTimeIsStoredOnceAndKept() throws Exception {
        long first = AppUtils.getAppFirstLaunchTime(app);
        assertTrue(first > 0 && first <= System.currentTimeMillis());
        // After a 5 ms pause a recomputed time would differ, so equality shows that the first
        // value was stored.
        Thread.sleep(5);
        assertEquals(first, AppUtils.getAppFirstLaunchTime(app));
    }
}
