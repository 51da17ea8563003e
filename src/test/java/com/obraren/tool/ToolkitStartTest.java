/*
 * Robolectric tests that check what the app's Application set up at start and what the toolkit
 * hands out afterwards. Some tests read state left by startup: the MMKV store, the crash report's
 * context and the screen metrics. One drives a real activity through its lifecycle to see the
 * dispatcher's callbacks and the app-state values posted on the message bus. Others check that the
 * service router returns its providers, that the proxy host activity closes itself without a
 * delegate, and that the proxy registry builds delegates from a class name.
 */
package com.obraren.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.component.IActivityLifecycle;

import com.obraren.step_obraren.R;
import com.obraren.tool.core.bus.MessageBus;
import com.obraren.tool.router.ServiceRouter;
import com.obraren.tool.statistics.internal.crashreport.CrashReportConfig;
import com.obraren.tool.utils.MmkvStore;
import com.obraren.tool.utils.ScreenUtils2;
import com.vallaro.server.ctsadjacen.huyimagicoapath.proxyhost26.ProxyHost26Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import io.proxy.recycle.ProxyRegistry;
import unnamed.AdProvider;
import unnamed.EcpmServiceImpl;
import unnamed.LifecycleDispatcher;

/**
 * What the Application starts for the toolkit, and the parts it hands out.
 */
@RunWith(RobolectricTestRunner.class)
public class ToolkitStartTest {

    @Test
    public void applicationStartsTheToolkit() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // key-value store is usable (MMKV initialised before MmkvStore)
        MmkvStore.putString("greeting", "hello");
        // Reading back at once only works if MMKV was initialised during the Application's start,
        // since this test initialises nothing.
        assertEquals("hello", MmkvStore.getString("greeting"));
        // crash report started for this app (its handler goes first; statistics started later may wrap it)
        Field context = CrashReportConfig.class.getDeclaredField("context");
        // The context field is private, so reflection reads it, and assertSame demands the very
        // Application instance.
        context.setAccessible(true);
        assertSame(app, context.get(CrashReportConfig.getInstance()));
        // screen metrics read
        assertEquals(app.getResources().getDisplayMetrics().widthPixels, ScreenUtils2.screenWidth);
    }

    @Test
    public void lifecycleDispatcherReportsActivitiesAndAppState() {
        List<String> calls = new ArrayList<>();
        // The listener records each callback's name, so which ones fired and in what order can be
        // checked after the activity has run.
        LifecycleDispatcher.addListener(new LifecycleDispatcher.ActivityListener() {
            @Override
            public void onCreated(Activity activity) {
                calls.add("created");
            }

            @Override
            public void onFirstStart(Activity activity) {
                calls.add("firstStart");
            }

            @Override
            public void onLastStop(Activity activity) {
                calls.add("lastStop");
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                calls.add("destroyed");
            }
        });
        List<Integer> states = new ArrayList<>();
        // states::add collects every integer posted to the bus, in arrival order.
        MessageBus.observe(null, states::add);
        // setup() drives create, start, resume and visible, and after that the last posted state
        // must be 3.
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        assertEquals(Integer.valueOf(3), states.get(states.size() - 1));
        // Pausing, stopping and destroying the only activity must yield created and firstStart
        // earlier, destroyed as the final callback, and 6 as the last posted state.
        controller.pause().stop().destroy();
        assertTrue(calls.contains("created"));
        assertTrue(calls.contains("firstStart"));
        assertEquals("destroyed", calls.get(calls.size() - 1));
        assertEquals(Integer.valueOf(6), states.get(states.size() - 1));
    }

    @Test
    public void serviceRouterHandsOutProvidersWithFallbacks() {
        ServiceRouter router = ServiceRouter.getInstance();
        // An empty key gets null rather than some default provider.
        assertNull(router.getProvider(""));
        AdProvider ad = router.getAdProvider();
        assertNotNull(ad);
        // Called on the returned provider to show that it runs without throwing.
        ad.setupProvider();
        assertNotNull(router.getModuleInitProvider());
        assertTrue(router.getAppInfoProvider() instanceof EcpmServiceImpl);
        Application app = RuntimeEnvironment.getApplication();
        // Product id and net mode must match the app's resource values, so the provider reads them
        // from R resources.
        assertEquals(app.getString(R.string.tool_prd_id), router.getMnProvider().getPrdId());
        assertEquals(app.getResources().getInteger(R.integer.tool_net_mode), router.getMnProvider().getNetMode());
        // The provider returned for sensors config is the same instance that getMnProvider
        // returns.
        assertSame(router.getMnProvider(), router.getSensorsConfigProvider());
        assertFalse(router.getNnProvider().isRooted());
    }

    @Test
    public void proxyActivityFinishesWithoutDelegate() {
        // create() alone is enough, because with no delegate the host activity must already be
        // finishing.
        ProxyHost26Activity activity = Robolectric.buildActivity(ProxyHost26Activity.class).create().get();
        assertTrue(activity.isFinishing());
    }

    /**
     * A delegate that logs setActivity, onCreate and finish. It is public and static with an
     * implicit no-argument constructor, so reflection can instantiate it from its class name
     * alone.
     */
    public static class RecordingLifecycle implements IActivityLifecycle {
        public final List<String> calls = new ArrayList<>();

        public void setActivity(Activity activity) { calls.add("setActivity"); }
        /**
         * Hands the given Resources back unchanged.
         */
        public Resources getResources(Resources resources) { return resources; }
        public void finish() { calls.add("finish"); }
        public void onNewIntent(Intent intent) { }
        public void onCreate(Bundle savedInstanceState) { calls.add("onCreate"); }
        public void onStart() { }
        public void onRestart() { }
        public void onResume() { }
        public void onPause() { }
        public void onStop() { }
        public void onDestroy() { }
        public boolean onBackPressed() { return true; }
        public void onSaveInstanceState(Bundle outState) { }
        public void onRestoreInstanceState(Bundle savedInstanceState) { }
        public void onAttachedToWindow() { }
        public void onDetachedFromWindow() { }
        public void onWindowFocusChanged(boolean hasFocus) { }
        public void onActivityResult(int requestCode, int resultCode, Intent data) { }
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) { }
    }

    @Test
    public void proxyRegistryMakesDelegatesByClassName() {
        // getName() gives the binary name, with $ between the outer and nested class, which is the
        // form reflective lookup needs. An unknown name yields null.
        assertTrue(ProxyRegistry.getProxy(RecordingLifecycle.class.getName()) instanceof RecordingLifecycle);
        assertNull(ProxyRegistry.getProxy("no.such.Delegate"));
    }
}
