/*
 * Tests UserService, obtained through ModuleService, against LocalSdkServer. Each test queues the
 * raw JSON answers the server will return in order, calls the service, and waits with
 * LocalSdkServer.await for a listener to fill an AtomicReference. server.bodies() lists the
 * request bodies in arrival order, so tests can count requests and check what each one carried.
 * The service keeps login results, and they drive later calls, such as the account query that is
 * refused before any login.
 */
package com.xm.ark.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.android.volley.VolleyError;
import com.xm.ark.base.beans.wx.WxLoginResult;
import com.xm.ark.base.beans.wx.WxUserLoginResult;
import com.xm.ark.base.net.QuavafenServerError;
import com.xm.ark.base.services.IUserService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.encode.LocalSdkServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The account service against a local server (LocalSdkServer). Answers put the data under the hidden
 * (empty) key, as the server's envelope does once its key names are hidden.
 */
@RunWith(RobolectricTestRunner.class)
public class UserServiceTest {

    private LocalSdkServer server;
    private ConcurrentLinkedQueue<String> answers;

    @Before
    public void setUp() throws Exception {
        server = new LocalSdkServer(RuntimeEnvironment.getApplication());
        // This is the server's own queue, so entries added here become its next answers.
        answers = server.answers;
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    private int requests() {
        return server.bodies().size();
    }

    private UserService newService() {
        // The cast relies on ModuleService handing back a UserService, which the first test
        // asserts.
        return (UserService) ModuleService.getService(IUserService.class);
    }

    @Test
    public void adHeadLoginThroughModuleServiceKeepsTheAccount() throws Exception {
        IUserService service = ModuleService.getService(IUserService.class);
        assertTrue(service instanceof UserService);

        answers.add("{\"\":{\"userId\":\"u7\",\"bindWeixinFlag\":true,\"ctime\":1700000000000}}");
        AtomicReference<WxUserLoginResult> result = new AtomicReference<>();
        service.loginByAdHead(result::set, error -> { });

        assertEquals("u7", LocalSdkServer.await(result).getUserId());
        assertTrue(service.hasBindWxInfo());
        assertSame(result.get(), service.getWxUserInfo());
        // The ctime from the answer is kept as the user info creation time.
        assertEquals(1700000000000L, service.getUserInfoCTime());
    }

    @Test
    public void loginsAskedWhileOneRunsShareItsAnswerAndLaterOnesUseTheKeptAccount() throws Exception {
        UserService service = newService();
        answers.add("{\"\":{\"userId\":\"u1\"}}");
        AtomicReference<WxUserLoginResult> first = new AtomicReference<>();
        AtomicReference<WxUserLoginResult> second = new AtomicReference<>();
        service.loginByAdHead(first::set, null);
        // The second login is requested before the first answer arrives. Only one answer is
        // queued, so both listeners must get the same result from a single request.
        service.loginByAdHead(second::set, null);

        assertSame(LocalSdkServer.await(first), LocalSdkServer.await(second));
        AtomicReference<WxUserLoginResult> third = new AtomicReference<>();
        // Read without await: once an account is kept, the listener is called with it at once.
        service.loginByAdHead(third::set, null);
        assertSame(first.get(), third.get());
        assertEquals(1, requests());
    }

    @Test
    public void failedLoginTellsTheServersCodeAndTheNextLoginAsksAgain() throws Exception {
        UserService service = newService();
        // A number where the data belongs is reported as a server error with that code, and no
        // account is kept.
        answers.add("{\"\":9}");
        AtomicReference<VolleyError> error = new AtomicReference<>();
        service.loginByAdHead(result -> { }, error::set);

        assertEquals(9, ((QuavafenServerError) LocalSdkServer.await(error)).getErrorCode());
        assertNull(service.getWxUserInfo());
        assertFalse(service.hasBindWxInfo());

        answers.add("{\"\":{\"userId\":\"u2\"}}");
        AtomicReference<WxUserLoginResult> retry = new AtomicReference<>();
        service.loginByAdHead(retry::set, null);
        assertEquals("u2", LocalSdkServer.await(retry).getUserId());
        // The failed login left nothing cached, so the retry made a second request.
        assertEquals(2, requests());
    }

    @Test
    public void userQueryNeedsTheAccountThenSendsTheAid() throws Exception {
        UserService service = newService();
        AtomicReference<VolleyError> refused = new AtomicReference<>();
        service.bindUuidFormAid("aid-1", response -> { }, refused::set);
        // Checked without await: the refusal comes synchronously and no request is sent.
        assertNotNull(refused.get());
        assertEquals(0, requests());

        answers.add("{\"\":{\"userId\":\"u3\"}}");
        AtomicReference<WxUserLoginResult> login = new AtomicReference<>();
        service.loginByAdHead(login::set, null);
        LocalSdkServer.await(login);
        answers.add("{\"\":{\"found\":true}}");
        AtomicReference<JSONObject> found = new AtomicReference<>();
        service.bindUuidFormAid("aid-1", found::set, error -> { });

        assertTrue(LocalSdkServer.await(found).getBoolean("found"));
        // Body 0 is the login and body 1 is the query, which carries the aid.
        assertTrue(server.bodies().get(1).contains("aid-1"));
    }

    @Test
    public void bindingWeChatSendsItsIdsAndKeepsTheBoundAccount() throws Exception {
        UserService service = newService();
        AtomicReference<VolleyError> noResult = new AtomicReference<>();
        service.bindWeChatInfoToAccount((WxLoginResult) null, result -> { }, noResult::set);
        // A null login result is refused at once. The later check on body 0 shows that this call
        // sent nothing.
        assertNotNull(noResult.get());

        WxLoginResult wx = new WxLoginResult();
        wx.setOpenId("open-1");
        wx.setUnionId("union-1");
        answers.add("{\"\":{\"userId\":\"u4\",\"bindWeixinFlag\":true}}");
        AtomicReference<WxUserLoginResult> bound = new AtomicReference<>();
        service.bindWeChatInfoToAccount(wx, bound::set, error -> { });

        assertEquals("u4", LocalSdkServer.await(bound).getUserId());
        assertTrue(service.hasBindWxInfo());
        assertTrue(server.bodies().get(0).contains("union-1"));
    }

    @Test
    public void userStatusQueryHandsOnTheAnswerOrTheError() throws Exception {
        UserService service = newService();
        answers.add("{\"\":{\"userId\":\"u5\",\"bindAliFlag\":true}}");
        AtomicReference<WxUserLoginResult> status = new AtomicReference<>();
        service.queryUserInfo(status::set, error -> { });
        assertTrue(LocalSdkServer.await(status).isBindAliFlag());

        // The same query reports failures with the envelope's code, here 3.
        answers.add("{\"\":3}");
        AtomicReference<VolleyError> error = new AtomicReference<>();
        service.queryUserInfo(result -> { }, error::set);
        assertEquals(3, ((QuavafenServerError) LocalSdkServer.await(error)).getErrorCode());
    }
}
