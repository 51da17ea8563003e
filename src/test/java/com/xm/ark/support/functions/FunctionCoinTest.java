/*
 * Drives FunctionCoin's coin and withdrawal calls against a LocalSdkServer created per test. Each
 * test queues the server's answers in the order the requests are expected, and bodies() then tells
 * how many requests were made. Results come back through success and error callbacks captured in
 * AtomicReferences, which LocalSdkServer.await waits on. A sign-in made by one operation keeps its
 * account, so the next operation in the same test sends no new sign-in request.
 */
package com.xm.ark.support.functions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.xm.ark.base.services.IUserService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.base.services.function.common.CommonResp;
import com.xm.ark.encode.LocalSdkServer;
import com.xm.ark.support.functions.coin.bean.OperateCoinInfo;
import com.xm.ark.support.functions.coin.bean.UserCoinInfo;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Coins through FunctionCoin -> CoinProvider -> CoinNetController against a local server: each
 * operation signs the device in first when no account is kept, and runs whether that succeeds or not;
 * a withdrawal to WeChat needs a bound WeChat account.
 * (Coin answers nest the data under the hidden key twice: the secure envelope's and the operation's.)
 */
@RunWith(RobolectricTestRunner.class)
public class FunctionCoinTest {

    private LocalSdkServer server;

    @Before
    public void setUp() throws Exception {
        server = new LocalSdkServer(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    @Test
    public void addCoinSignsInFirstThenHandsOnTheNewBalance() throws Exception {
        // The first answer serves the sign-in, giving user u1; the second serves the add-coin
        // request.
        server.answers.add("{\"\":{\"userId\":\"u1\"}}");
        server.answers.add("{\"\":{\"\":{\"coin\":5,\"userCoin\":105}}}");
        AtomicReference<OperateCoinInfo> added = new AtomicReference<>();
        FunctionCoin.addCoin("task-1", 5, 0.5, added::set, error -> { });

        assertEquals(105, LocalSdkServer.await(added).getUserCoin());
        // Two requests, sign-in and then add-coin, and the add-coin body is not empty.
        assertEquals(2, server.bodies().size());
        assertEquals("u1", ModuleService.getService(IUserService.class).getWxUserInfo().getUserId());
        assertTrue(server.bodies().get(1).length() > 0);

        // An account is now kept, so subtracting makes only one more request, bringing the count
        // to 3.
        server.answers.add("{\"\":{\"\":{\"coin\":3,\"userCoin\":102}}}");
        AtomicReference<OperateCoinInfo> subtracted = new AtomicReference<>();
        FunctionCoin.subtractCoin("task-1", 3, 0, subtracted::set, error -> { });
        assertEquals(102, LocalSdkServer.await(subtracted).getUserCoin());
        assertEquals(3, server.bodies().size());
    }

    @Test
    public void coinQueryRunsAfterAFailedSignInAndReportsTheServersError() throws Exception {
        // A sign-in answer carrying only an error code fails the sign-in, yet the coin query still
        // runs and gets coin 8.
        server.answers.add("{\"\":500}");
        server.answers.add("{\"\":{\"\":{\"coin\":8,\"todayCoin\":2}}}");
        AtomicReference<UserCoinInfo> info = new AtomicReference<>();
        FunctionCoin.getUserCoinInfo("u", info::set, error -> { });
        assertEquals(8, LocalSdkServer.await(info).getCoin());

        // A successful sign-in followed by an answer holding only a code: the error callback
        // receives that code, 7.
        server.answers.add("{\"\":{\"userId\":\"u2\"}}");
        server.answers.add("{\"\":7}");
        AtomicReference<CommonResp> error = new AtomicReference<>();
        FunctionCoin.getUserCoinInfo("u", data -> { }, error::set);
        assertEquals(7, LocalSdkServer.await(error).getCode());
    }

    @Test
    public void withdrawWithoutABoundWeChatAccountFailsAndTheListComesFromTheServer() throws Exception {
        server.answers.add("{\"\":{\"userId\":\"u1\"}}");
        AtomicReference<CommonResp> refused = new AtomicReference<>();
        // With no WeChat account bound, the withdrawal is refused with CODE_NETWORK_ERROR after
        // only the sign-in request, so the count stays at 1.
        FunctionCoin.withdrawApplyWithdrawId("u1", "w-5", ok -> { }, refused::set);
        assertEquals(CommonResp.CODE_NETWORK_ERROR, LocalSdkServer.await(refused).getCode());
        assertEquals(1, server.bodies().size());

        // The list answer nests two entries, so the JSONArray handed on has length 2.
        server.answers.add("{\"\":{\"\":[{\"id\":1},{\"id\":2}]}}");
        AtomicReference<JSONArray> list = new AtomicReference<>();
        FunctionCoin.getWithdrawList("u1", list::set, error -> { });
        assertEquals(2, LocalSdkServer.await(list).length());
    }
}
