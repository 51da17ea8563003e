/*
 * Sets up one web tab. The presenter builds the tab from a single type-2 bean, the first fragment
 * goes into a plain FragmentActivity's content view, and the first DWebView in the tree is found.
 * pageCalls acts as the page: it calls the bridge's call method through reflection, idles the main
 * looper, and reads the answer out of the last script the web view evaluated. The test covers the
 * usage-access answer under AppOps modes, a traffic limit recorded and read back, and the start of
 * the settings screen.
 */
package com.quavafen.stepaward.business.web.fake;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.quavafen.stepaward.module.main.bean.MainTabBean;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Method;
import java.util.Collections;
import java.util.List;

import unnamed.MainTabPresenter;
import wendu.dsbridge.DWebView;

/**
 * A web tab (NewFakeFragment, as MainTabPresenter makes it for a tab of type 2) hosted in an activity:
 * its page calls NewFakeWebInterface through DSBridge's "_dsbridge" and gets the answers (usage access,
 * the data plan it recorded), and hands the user to the system's usage-access settings. (Arguments and
 * answers use the hidden, empty, key: the plan's total and remain share it, so one value is set.)
 */
@RunWith(RobolectricTestRunner.class)
public class NewFakeTabTest {

    private Application app;
    private DWebView web;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        MainTabBean tab = new MainTabBean();
        tab.setType(2);
        // The presenter gets null as its second argument; this test only calls createTabFragments
        // on it.
        List<Fragment> pages = new MainTabPresenter(app, null).createTabFragments(Collections.singletonList(tab));
        assertTrue(pages.get(0) instanceof NewFakeFragment);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow adds the fragment synchronously, so its view is in the tree before the search
        // below.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, pages.get(0)).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        web = find(host.getWindow().getDecorView());
    }

    /**
     * Returns the first DWebView found in depth-first pre-order, or null if there is none; the
     * test asserts it is non-null.
     */
    private static DWebView find(View view) {
        if (view instanceof DWebView) {
            return (DWebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                DWebView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Calls a bridge method as the page does; returns the value a later answer handed the page, or null. */
    private JSONObject pageCalls(String method, JSONObject args) throws Exception {
        // The last script before the call is kept for comparison, so a call that evaluates nothing
        // new returns null. An answer identical to the previous script also counts as none.
        String before = ((ShadowWebView) shadowOf(web)).getLastEvaluatedJavascript();
        Object bridge = shadowOf(web).getJavascriptInterface(DWebView.BRIDGE_NAME);
        // getMethod finds only public methods. setAccessible is still needed to invoke one
        // declared in a class that is not public. The method name is also passed as the third
        // argument.
        Method call = bridge.getClass().getMethod("call", String.class, String.class, String.class);
        call.setAccessible(true);
        call.invoke(bridge, method, args.toString(), method);
        // Lets answers posted to the main thread evaluate their script before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        String script = ((ShadowWebView) shadowOf(web)).getLastEvaluatedJavascript();
        if (script == null || script.equals(before)) {
            return null;
        }
        // Takes the text between the "(" of "_dsbridgeReturn(" and the last ")". The next line
        // keeps what lies between the first and last comma, the quoted answer. For arguments
        // `id,"{\"a\":1}",end` that is `"{\"a\":1}"`. Wrapping it as the value "v" unescapes the
        // string, which is then parsed as JSON `{"a":1}`.
        String values = script.substring(script.indexOf("(", script.indexOf("_dsbridgeReturn(")) + 1, script.lastIndexOf(")"));
        String quoted = values.substring(values.indexOf(",") + 1, values.lastIndexOf(","));
        return new JSONObject(new JSONObject("{\"v\":" + quoted + "}").getString("v"));
    }

    @Test
    public void pageReadsUsageAccessAndTheDataPlanItRecorded() throws Exception {
        assertNotNull(web);
        // With no mode set the first call must answer true; once the op is set to MODE_IGNORED for
        // this uid and package, the answer must be false.
        assertTrue(pageCalls("checkHasUsagePermission", new JSONObject()).getBoolean(""));
        AppOpsManager appOps = (AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE);
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_IGNORED);
        assertFalse(pageCalls("checkHasUsagePermission", new JSONObject()).getBoolean(""));

        // Before anything is recorded, the limit reads -1.
        assertEquals(-1L, pageCalls("getMobileTrafficLimit", new JSONObject()).getLong(""));
        // Recording evaluates no new script, so pageCalls returns null; the read that follows must
        // return the 2048 just recorded.
        assertNull(pageCalls("recordMobileTrafficLimit", new JSONObject().put("", 2048L)));
        assertEquals(2048L, pageCalls("getMobileTrafficLimit", new JSONObject()).getLong(""));

        pageCalls("requestUsagePermission", new JSONObject());
        // getNextStartedActivity takes the most recent start from the shadow's queue, so it must
        // be the usage-access settings intent.
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
    }
}
