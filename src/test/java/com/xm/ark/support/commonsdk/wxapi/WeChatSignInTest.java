/*
 * Exercises WeChat sign-in through the registered IWeChatService against a LocalSdkServer started
 * before each test and stopped after it. Every answer lands in the shared caller, which appends
 * each WxLoginResult to results, so the tests assert on count, code and fields. One test first
 * logs in through IUserService so that the later authorisation answers from the stored account.
 * The WXEntryActivity tests set the static tempFrom to 2 and register caller as the web callback
 * before feeding the screen a SendAuth response.
 */
package com.xm.ark.support.commonsdk.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.xm.ark.base.beans.wx.IWxCallback;
import com.xm.ark.base.beans.wx.WxLoginResult;
import com.xm.ark.base.beans.wx.WxUserLoginResult;
import com.xm.ark.base.services.IUserService;
import com.xm.ark.base.services.IWeChatService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.encode.LocalSdkServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * WeChat sign-in through the WeChat service the SDK registers: a bound account answers at once; without
 * the WeChat app the caller hears the error; WXEntryActivity hands WeChat's refusal, and a refused code
 * exchange, to the app's callback.
 */
@RunWith(RobolectricTestRunner.class)
public class WeChatSignInTest {

    private LocalSdkServer server;
    private Application app;
    private IWeChatService weChat;
    /**
     * Filled by caller in arrival order; tests read index 0 and count the entries.
     */
    private final List<WxLoginResult> results = new ArrayList<>();
    private final IWxCallback caller = new IWxCallback() {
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
    };

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = new LocalSdkServer(app);
        weChat = ModuleService.getService(IWeChatService.class);
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    @Test
    public void authorizeWithoutTheWeChatAppTellsTheCallerTheError() {
        // No WeChat app is present under Robolectric, so the answer comes back synchronously with
        // code -1.
        weChat.callWxLoginAuthorize(app, 1, caller);
        assertEquals(1, results.size());
        assertEquals(-1, results.get(0).getResultCode());
    }

    @Test
    public void boundAccountAnswersWithItsWeChatIds() throws Exception {
        // Login answer for a user whose bindWeixinFlag is true, carrying the open id and nickname
        // that the authorisation later hands back.
        server.answers.add("{\"\":{\"userId\":\"u1\",\"bindWeixinFlag\":true,\"weixinOpenId\":\"open-9\",\"weixinName\":\"Ann\"}}");
        AtomicReference<WxUserLoginResult> login = new AtomicReference<>();
        ModuleService.getService(IUserService.class).loginByAdHead(login::set, null);
        // Waits for the login callback so the account is stored before the authorisation below.
        LocalSdkServer.await(login);

        weChat.callWxLoginAuthorize(app, 2, caller);
        // The bound account answers synchronously, with no server round trip, giving code 0, its
        // open id and nickname, and the flag that it was bound before.
        assertEquals(0, results.get(0).getResultCode());
        assertEquals("open-9", results.get(0).getOpenId());
        assertEquals("Ann", results.get(0).getUserInfo().getNickName());
        assertTrue(results.get(0).isHasBindBefore());
    }

    @Test
    public void weChatsRefusalReachesTheAppsWebCallback() {
        weChat.setWebWxLoginCallback(caller);
        // tempFrom 2 routes the screen's answer to the web callback registered just above.
        WXEntryActivity.tempFrom = 2;
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        SendAuth.Resp refused = new SendAuth.Resp();
        refused.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        entry.onResp(refused);

        // The user-cancel code is passed on unchanged as the result code, and the screen finishes.
        assertEquals(BaseResp.ErrCode.ERR_USER_CANCEL, results.get(0).getResultCode());
        assertTrue(entry.isFinishing());
    }

    @Test
    public void aFailedOrRefusedCodeExchangeReachesTheAppsWebCallback() throws Exception {
        weChat.setWebWxLoginCallback(caller);
        WXEntryActivity.tempFrom = 2;
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        SendAuth.Resp granted = new SendAuth.Resp();
        granted.code = "code-1";
        entry.onResp(granted);
        // the exchange's address is hidden (empty), so its request fails: the caller hears a failure
        long end = System.currentTimeMillis() + 10_000;
        while (results.isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, results.size());
        assertEquals(-1, results.get(0).getResultCode());
        // Cleared so the next assertion counts only the handler's answer.
        results.clear();

        // the exchange's answer, as its request thread hands it to the screen's handler (every key is hidden)
        Field field = WXEntryActivity.class.getDeclaredField("handler");
        field.setAccessible(true);
        // COMMAND_SENDAUTH is the message's what value, which marks it as the code-exchange
        // answer.
        Message answer = Message.obtain((Handler) field.get(entry), ConstantsAPI.COMMAND_SENDAUTH);
        Bundle data = new Bundle();
        data.putString("", "{\"\":40163}");
        answer.setData(data);
        answer.sendToTarget();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, results.size());
        // The error number in the answer is passed on as the result code: 40163 in, 40163 out.
        assertEquals(40163, results.get(0).getResultCode());
    }
}
