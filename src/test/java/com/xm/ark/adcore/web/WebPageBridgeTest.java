/*
 * Builds a real SceneWebFragment in a Robolectric activity, finds its DWebView, and drives it the
 * way the page would through PageBridge. PageBridge sends a named call with its arguments and a
 * callback id, and it exposes the last script sent back to the page. Each test then checks one
 * effect: the answer for that id, the activity finishing, a script loaded into the page, a reload
 * after a user change, or the error view and its retry. setUp must finish first, because web is
 * only found once the fragment is committed and the main looper has idled.
 */
package com.xm.ark.adcore.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import com.xm.ark.R;
import com.xm.ark.adcore.core.AdSdkInitializer;
import com.xm.ark.encode.LocalSdkServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.Map;

import wendu.dsbridge.DWebView;

/**
 * The SDK's web page (SceneWebFragment with its SceneSdkWebView) inside an activity: it loads its url,
 * registers its bridge object, and the page's calls through DSBridge's "_dsbridge" reach
 * SceneSdkBaseWebInterface and answer the page. (Arguments and answers use the hidden, empty, key.)
 */
@RunWith(RobolectricTestRunner.class)
public class WebPageBridgeTest {

    /**
     * This URL is only compared as a prefix of the last loaded url. The shadow WebView records
     * loads without fetching them, so nothing has to listen at this address.
     */
    private static final String URL = "http://127.0.0.1:9/task";
    private LocalSdkServer sdk;
    private FragmentActivity page;
    private DWebView web;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // It is created before the fragment is added and stopped in tearDown, so it spans the
        // whole page lifetime of each test.
        sdk = new LocalSdkServer(app);
        page = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SceneWebFragment fragment = SceneWebFragment.newInstance();
        fragment.setUrl(URL);
        // commitNow attaches the fragment synchronously. Idling the main looper then runs the work
        // the fragment posted, such as loading the url, before the view tree is searched.
        page.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        web = PageBridge.find(page.getWindow().getDecorView());
    }

    @After
    public void tearDown() throws Exception {
        sdk.stop();
    }

    /**
     * Returns the call's synchronous return value. An asynchronous answer shows up only through
     * lastAnswer.
     */
    private String pageCalls(String method, JSONObject args, String callbackId) throws Exception {
        return PageBridge.call(web, method, args, callbackId);
    }

    private String lastAnswer() {
        return PageBridge.lastAnswer(web);
    }

    @Test
    public void pageLoadsItsUrlAndTheBridgeAnswersThroughTheCompletionHandler() throws Exception {
        assertNotNull(web);
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith(URL));

        // A known method name is answered with 1 and an unknown one with 0, each under the
        // callback id it was given.
        pageCalls("checkMethod", new JSONObject().put("", "getClipboardText"), "cb1");
        assertTrue(lastAnswer().contains("\"cb1\""));
        assertEquals(1, PageBridge.answerOf(lastAnswer()).getInt(""));
        pageCalls("checkMethod", new JSONObject().put("", "noSuchMethod"), "cb2");
        assertEquals(0, PageBridge.answerOf(lastAnswer()).getInt(""));

        // This call returns null synchronously. The copied text is read back through the
        // asynchronous getClipboardText answer for cb4.
        assertEquals(null, pageCalls("copyToClipboard", new JSONObject().put("", "step code 42"), "cb3"));
        pageCalls("getClipboardText", new JSONObject(), "cb4");
        assertTrue(lastAnswer().contains("\"cb4\""));
        assertEquals("step code 42", PageBridge.answerOf(lastAnswer()).getString(""));

        pageCalls("close", new JSONObject(), "cb5");
        assertTrue(page.isFinishing());
    }

    @Test
    public void messageAPageSendsReachesThePageInFront() throws Exception {
        pageCalls("sendMessage", new JSONObject().put("", "{\"step\":42}"), "cb6");
        String script = shadowOf(web).getLastLoadedUrl();
        // The message reaches the page as a javascript: url whose call argument ends with the
        // message JSON, so the check includes the closing parenthesis.
        assertTrue(script, script.startsWith("javascript:") && script.contains("{\"step\":42})"));
    }

    @Test
    public void pageThatAskedToReloadOnLoginReloadsWhenTheUserChanges() throws Exception {
        pageCalls("enableReloadWhenLogin", new JSONObject().put("", true), "cb7");
        // Moves the last loaded url away from URL, so the final prefix check can only pass if the
        // page loads URL again.
        web.loadUrl("about:blank");
        AdSdkInitializer.init(RuntimeEnvironment.getApplication(), AdSdkInitializer.getSceneParams());
        // A nanoTime suffix gives an id that differs from any id set earlier in this JVM, so it
        // counts as a user change.
        AdSdkInitializer.setUserIdentify("user-" + System.nanoTime());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith(URL));
    }

    @Test
    public void failedLoadShowsTheErrorPageAndRetryLoadsAgain() throws Exception {
        View error = page.findViewById(R.id.no_data_view);
        shadowOf(web).getWebViewClient().onReceivedError(web, mainFrame(), new WebResourceError() {
            @Override
            public int getErrorCode() {
                return -2;
            }

            @Override
            public CharSequence getDescription() {
                return "unreachable";
            }
        });
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        assertEquals(View.VISIBLE, error.getVisibility());

        // Replaces the last loaded url, so the last check sees only the reload that the retry
        // triggers.
        web.loadUrl("about:blank");
        error.findViewById(R.id.scenesdk_common_error_refresh).performClick();
        assertEquals(View.GONE, error.getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.page_loading).getVisibility());
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith(URL));
    }

    private static WebResourceRequest mainFrame() {
        return new WebResourceRequest() {
            public Uri getUrl() {
                return Uri.parse(URL);
            }

            public boolean isForMainFrame() {
                return true;
            }

            public boolean isRedirect() {
                return false;
            }

            public boolean hasGesture() {
                return false;
            }

            public String getMethod() {
                return "GET";
            }

            public Map<String, String> getRequestHeaders() {
                return Collections.emptyMap();
            }
        };
    }
}
