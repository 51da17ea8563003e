/*
 * Checks how CallbackSelector picks the callbacks for a WeChat authorisation result by its source.
 * The selector is built from two lists, one for page callbacks and one for sign-in callbacks, plus
 * a WebApplicationCallbackProxy holding the app-wide callback. Source 2 reaches the page list's
 * callback once across two results but the app callback on every result, while source 1 reaches
 * only the sign-in list. Recorder keeps each result it receives, so the counts show who was called
 * and how often.
 */
package com.xm.ark.support.commonsdk.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.xm.ark.base.beans.wx.IWxCallback;
import com.xm.ark.base.beans.wx.WxLoginResult;
import com.xm.ark.base.beans.wx.WxUserLoginResult;

import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** WeChat's answers reach the callbacks of the source that asked (sign-in, or the pages and the app). */
public class WeChatCallbackRoutingTest {

    /**
     * Lists handed to the selector as built; setUp puts one Recorder into each.
     */
    private final List<IWxCallback> webCallbacks = new ArrayList<>();
    private final List<IWxCallback> loginCallbacks = new ArrayList<>();
    private final Recorder page = new Recorder();
    private final Recorder app = new Recorder();
    private final Recorder signIn = new Recorder();
    private CallbackSelector selector;

    @Before
    public void setUp() {
        // The proxy carries the app callback separately from both lists, which is why the app is
        // told on every web result.
        WebApplicationCallbackProxy proxy = new WebApplicationCallbackProxy();
        proxy.setIWxCallback(app);
        webCallbacks.add(page);
        loginCallbacks.add(signIn);
        selector = new CallbackSelector(webCallbacks, loginCallbacks, proxy);
    }

    @Test
    public void webAuthorizationTellsThePageOnceAndTheAppEachTime() {
        WxLoginResult result = new WxLoginResult();
        selector.select(2).onWxLoginAuthorizeResult(result);
        selector.select(2).onWxLoginAuthorizeResult(result);

        // Two results from source 2 give the page one entry, the very result object, and the app
        // two.
        assertEquals(1, page.results.size());
        assertSame(result, page.results.get(0));
        assertEquals(2, app.results.size());
        assertEquals(0, signIn.results.size());
    }

    @Test
    public void signInAuthorizationTellsOnlyTheSignInCallbacks() {
        WxLoginResult result = new WxLoginResult();
        selector.select(1).onWxLoginAuthorizeResult(result);

        assertEquals(1, signIn.results.size());
        assertEquals(0, page.results.size());
        assertEquals(0, app.results.size());
    }

    /**
     * Records only authorisation results; the other two callbacks do nothing since no routing test
     * uses them.
     */
    private static class Recorder implements IWxCallback {
        final List<WxLoginResult> results = new ArrayList<>();

        @Override
        public void onWxLoginAuthorizeResult(WxLoginResult result) {
            results.add(result);
        }

        @Override
        public void loginCallback(WxUserLoginResult result) {
        }

        @Override
        public void onResp(BaseResp resp) {
        }
    }
}
