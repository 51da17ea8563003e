/*
 * Drives device activation end to end under Robolectric against LocalSdkServer, with the SDK's
 * singletons reset by reflection before each test so no earlier test's state is seen. Each test
 * calls freshSdk, then activate, which queues the server's JSON answer and replays the lifecycle
 * posts and the sign-in result until the server has received the expected number of request
 * bodies. The assertions read the channel and natural-user flag from DeviceActivateManager.
 * askAgreement then asks for the privacy agreement and records which listener method fired, so the
 * activation outcome shows as "accept;" or as a shown agreement dialog.
 */
package com.xm.ark.deviceActivate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.quavafen.stepaward.ToolkitServer;
import com.xm.ark.adcore.core.AdSdkInitializer;
import com.xm.ark.adcore.core.SceneAdParams;
import com.xm.ark.deviceActivate.operation.OperationManager;
import com.xm.ark.encode.LocalSdkServer;
import com.xm.ark.privacyAgreement.PrivacyAgreementDialog;
import com.xm.ark.privacyAgreement.PrivacyListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.CacheStore;

/**
 * Device activation against a local server, as the start drives it (permission granted, OAID read,
 * signed in): the server's attribution is kept (an installed black-listed package makes the user
 * natural) and the agreement follows it: a natural user is asked, another passes; the server's error
 * is asked once more, then nothing is kept. (The request that attribution makes before these steps
 * stops at its network check, whose service name is a hidden string.)
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceActivationTest {

    /**
     * Set by each test through freshSdk; tearDown stops it, which puts back the net stack and SDK
     * fields the server replaced.
     */
    private LocalSdkServer sdk;
    private Application app;
    /**
     * Record of the privacy listener's calls, in order, e.g. "select0;" when onSelect(0) fires.
     */
    public final StringBuilder said = new StringBuilder();

    /** A fresh SDK state for each test: the managers are singletons kept across tests. */
    public static LocalSdkServer freshSdk(Application app, String blackList) throws Exception {
        LocalSdkServer sdk = new LocalSdkServer(app);
        // Overwrites the parameters the LocalSdkServer constructor just set, which turn inner
        // attribution off; activation here needs it on. The server kept the value from before its
        // constructor, so stop restores that one, not this.
        ToolkitServer.field(AdSdkInitializer.class, "sceneParams").set(null, SceneAdParams.builder().enableInnerAttribution(true).build());
        // Clearing each singleton field makes the next getInstance build a new manager, so a
        // channel or shown flag from an earlier test does not carry over.
        ToolkitServer.field(DeviceActivateManager.class, "instance").set(null, null);
        ToolkitServer.field(PrivacyManager.class, "instance").set(null, null);
        ToolkitServer.field(OperationManager.class, "instance").set(null, null);
        // The checker object is kept; its two flags and the found package are reset so the black
        // list is checked again from scratch in this test.
        BlackPkgChecker checker = BlackPkgChecker.getInstance();
        ((AtomicBoolean) ToolkitServer.field(BlackPkgChecker.class, "pending").get(checker)).set(false);
        ((AtomicBoolean) ToolkitServer.field(BlackPkgChecker.class, "resolved").get(checker)).set(false);
        ToolkitServer.field(BlackPkgChecker.class, "installedPkg").set(checker, null);
        // The black-list JSON the checker reads; the tests pass an empty string where no package
        // should match.
        CacheStore.saveValue(blackList);
        // Built after all the resets, so the privacy manager is created from this test's state.
        PrivacyManager.getInstance();
        return sdk;
    }

    /** The start's steps that lead to activation; waits for the server's answer to be handled. */
    public static void activate(LocalSdkServer sdk, String answer, int requests) throws Exception {
        // Queued before anything runs so the first request takes it; with null the server answers
        // its 404 body to every request.
        if (answer != null) {
            sdk.answers.add(answer);
        }
        DeviceActivateManager manager = DeviceActivateManager.getInstance();
        // Both lifecycle events are posted, and the main looper is idled so their handlers run
        // before the sign-in result arrives.
        manager.postLifecycleChanged(1);
        manager.postLifecycleChanged(3);
        shadowOf(Looper.getMainLooper()).idle();
        manager.onUserLoginResult(true);
        // Polls at most 500 times 10 ms, about 5 s, until the server has received the given number
        // of bodies and, when an answer was queued, the manager holds a channel; reaching the
        // limit does not fail here, the test's assertions do. Example: the error test passes null
        // and 2, so polling stops once the second body arrives.
        for (int i = 0; i < 500 && (sdk.bodies().size() < requests || (answer != null && manager.getActivityChannel() == null)); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // The answer can still be in handling after the last body is counted; the pause and final
        // idle let its main-thread work finish before the assertions.
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static Activity askAgreement(StringBuilder said) {
        // A set-up activity hosts any dialog the request shows.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdSdkInitializer.requestPrivacy(activity, new PrivacyListener() {
            @Override
            public void onSelect(int type) {
                said.append("select").append(type).append(';');
            }

            @Override
            public void onAccept() {
                said.append("accept;");
            }
        });
        // Runs the posted work, so a dialog is shown or a callback fired before this returns.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() throws Exception {
        sdk.stop();
    }

    @Test
    public void notNaturalUserIsKeptAndPassesWithoutTheAgreement() throws Exception {
        // The listed package is not installed, so the server's attribution stands.
        sdk = freshSdk(app, "{\"pkgNames\":[\"com.example.notinstalled\"]}");
        activate(sdk, "{\"\":{\"activityChannel\":\"ad-channel\",\"isNatureChannel\":false}}", 1);

        DeviceActivateManager manager = DeviceActivateManager.getInstance();
        assertEquals("ad-channel", manager.getActivityChannel());
        assertFalse(manager.isNatureChannelOrForced());
        // Not a natural user, so the agreement passes at once: onAccept fires and no dialog is
        // shown.
        askAgreement(said);
        assertEquals("accept;", said.toString());
        assertTrue(PrivacyManager.getInstance().isPrivacyAccepted());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void installedBlackListedPackageMakesTheUserNaturalWhoIsAsked() throws Exception {
        // Installed in Robolectric's package manager before freshSdk, so the checker finds it when
        // it reads the black list.
        PackageInfo black = new PackageInfo();
        black.packageName = "com.example.black";
        shadowOf(app.getPackageManager()).installPackage(black);
        sdk = freshSdk(app, "{\"pkgNames\":[\"com.example.other\",\"com.example.black\"]}");
        // The server still answers isNatureChannel false; two request bodies are awaited here
        // before the checks.
        activate(sdk, "{\"\":{\"activityChannel\":\"ad-channel\",\"isNatureChannel\":false}}", 2);

        assertEquals("com.example.black", BlackPkgChecker.getInstance().getInstalledPkg());
        // The installed black-listed package overrides the server's false.
        assertTrue(DeviceActivateManager.getInstance().isNatureChannelOrForced());
        askAgreement(said);
        // A natural user gets the agreement dialog: onSelect(0) fires instead of onAccept, and
        // nothing is accepted yet.
        assertEquals("select0;", said.toString());
        assertTrue(ShadowDialog.getLatestDialog() instanceof PrivacyAgreementDialog);
        assertFalse(PrivacyManager.getInstance().isPrivacyAccepted());
    }

    @Test
    public void serverErrorIsAskedOnceMoreThenNothingIsKept() throws Exception {
        // No answer is queued, so every request gets the 404 body.
        sdk = freshSdk(app, "");
        activate(sdk, null, 2);

        assertEquals("the request and one retry", 2, sdk.bodies().size());
        // After the failed retry neither a channel nor an activation bean is kept.
        assertNull(DeviceActivateManager.getInstance().getActivityChannel());
        assertNull(DeviceActivateManager.getInstance().getDeviceActivateBean());
    }
}
