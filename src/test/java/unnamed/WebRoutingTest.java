/*
 * Robolectric tests that drive the SDK's web screen, its page-side objects and the module-init
 * provider against Android's shadowed framework. The web-screen tests build CommonWebViewActivity,
 * find its WebView by walking the window's views, and then either fetch the registered page
 * objects from the WebView shadow or advance the main looper's virtual clock so delayed work runs.
 * WebRegistry, the process name, WebViewFactory's static field and System.err are shared across
 * tests in the JVM, so each test that changes one puts it back in a finally block.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.obraren.tool.router.ServiceRouter;
import com.xm.ark.R;
import com.xm.ark.adcore.ad.loader.tuia.TuiAHdWebInterface;
import com.xm.ark.adcore.web.CommonWebViewActivity;
import com.xm.ark.adcore.web.SceneSdkBaseWebInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.time.Duration;

/**
 * Web routing: the TuiA page's object, handed to the SDK's web screen, closes the screen and keeps
 * the reward; the module-init provider the start calls sets up WebView's data directory per process;
 * a page's app action goes to BridgeDispatcher; the web screen retried after a timeout shows the page that loads.
 * (Keys and names are hidden strings, hence empty here.)
 */
@RunWith(RobolectricTestRunner.class)
public class WebRoutingTest {

    /**
     * Robolectric gives each test a fresh application, so this field is rebuilt per test method.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void tuiaPageObjectClosesTheWebScreenAndKeepsTheReward() throws Exception {
        // The registration has to come before buildActivity, because the page objects are only
        // there to fetch later if they are registered when the screen sets up its WebView.
        WebRegistry.getInstance().setWebInterface(TuiAHdWebInterface.NAME_INTERFACE, TuiAHdWebInterface.class);
        try {
            Intent intent = new Intent(app, CommonWebViewActivity.class).putExtra("", "#336699");
            CommonWebViewActivity page = Robolectric.buildActivity(CommonWebViewActivity.class, intent).setup().get();
            // The WebView shadow keeps what was passed to addJavascriptInterface, so this is the
            // very instance a page script would call, not a new one.
            TuiAHdWebInterface tuia = (TuiAHdWebInterface) shadowOf(find(page.getWindow().getDecorView()))
                    .getJavascriptInterface(TuiAHdWebInterface.NAME_INTERFACE);
            // RewardState.rewarded is static and may be left true by an earlier test, so it is
            // reset before reward runs.
            RewardState.rewarded = false;
            tuia.reward("10");
            assertTrue(RewardState.rewarded);
            // A reward alone must not end the screen; only close does, checked below.
            assertFalse(page.isFinishing());
            tuia.close();
            // the one (hidden-key) extra also names a back route: the screen goes after it is opened
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertTrue(page.isFinishing());
        } finally {
            // Passing null for both name and class clears the entry even when an assertion fails,
            // so later tests build the web screen without the TuiA object.
            WebRegistry.getInstance().setWebInterface(null, null);
        }
    }

    @Test
    public void webScreenRetriedAfterATimeoutShowsThePageThatLoads() {
        Intent intent = new Intent(app, CommonWebViewActivity.class).putExtra("", "#336699");
        CommonWebViewActivity page = Robolectric.buildActivity(CommonWebViewActivity.class, intent).setup().get();
        View root = page.getWindow().getDecorView();
        // The shadow WebView never finishes a real load, so 31 seconds of virtual time lets the
        // screen give up and show its no-data view.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertEquals(View.VISIBLE, root.findViewById(R.id.no_data_view).getVisibility());

        root.findViewById(R.id.scenesdk_common_error_refresh).performClick();
        WebView web = find(root);
        // With no real loading, the test reports 100 percent progress itself through the chrome
        // client the screen installed; that alone should hide the loading view and show the
        // WebView again.
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        assertEquals(View.GONE, root.findViewById(R.id.page_loading).getVisibility());
        assertEquals(View.VISIBLE, web.getVisibility());
    }

    /**
     * Depth-first search that returns the first WebView in child order, or null when the tree has
     * none. The loop's instanceof check stops at once on a leaf that is not a ViewGroup, so a
     * plain View gives null without a cast error.
     */
    private static WebView find(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView found = find(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void moduleInitProviderGivesAnotherProcessItsOwnWebViewDirectory() throws Exception {
        // Reads the static suffix field by reflection; null means no WebView data directory suffix
        // has been set in this JVM.
        Field suffix = Class.forName("android.webkit.WebViewFactory").getDeclaredField("sDataDirectorySuffix");
        suffix.setAccessible(true);
        // Guards the premise: starting up in the main process must leave the suffix unset, or the
        // later check could pass for the wrong reason.
        assertNull("the start in the main process keeps the default", suffix.get(null));
        try {
            // A name of the form package:push marks a secondary process; the provider is expected
            // to turn it into package_push, the colon becoming an underscore.
            ShadowApplication.setProcessName(app.getPackageName() + ":push");
            ServiceRouter.getInstance().getModuleInitProvider().init2(app);
            assertEquals(app.getPackageName() + "_push", suffix.get(null));
        } finally {
            // Both the field and the process name are static, so they are restored whatever
            // happens, or later tests would start in the ':push' process with a suffix already
            // set.
            suffix.set(null, null);
            ShadowApplication.setProcessName(app.getPackageName());
        }
    }

    @Test
    public void pageAppActionReachesTheDispatcherWhichCatchesABadRoute() {
        // The WebView is a throwaway, needed only to construct the object; the third argument is
        // passed as null.
        SceneSdkBaseWebInterface pageObject = new SceneSdkBaseWebInterface(app, new WebView(app), null);
        PrintStream err = System.err;
        ByteArrayOutputStream trace = new ByteArrayOutputStream();
        // Autoflush makes each println reach the buffer at once, so the stack trace is complete
        // when the buffer is read after appAction returns.
        System.setErr(new PrintStream(trace, true));
        try {
            // A null action is routed into the dispatcher, which prints a stack trace instead of
            // throwing; if it threw, the test would fail here before the assertion.
            pageObject.appAction(null);
        } finally {
            // System.err is restored in finally so later tests print to the real stream even if
            // appAction throws.
            System.setErr(err);
        }
        // The printed trace must include a BridgeDispatcher.dispatch frame, which shows the call
        // went through the dispatcher; the whole trace is the failure message so a miss can be
        // read off directly.
        assertTrue(trace.toString(), trace.toString().contains("BridgeDispatcher.dispatch"));
    }
}
