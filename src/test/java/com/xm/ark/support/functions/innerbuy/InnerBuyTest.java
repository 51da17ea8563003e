/*
 * Tests the purchase service from the module registry against a LocalSdkServer, with
 * ShadowEncodeUtils applied to the instrumented com.xm.ark.encode package. The single test lists
 * commodities, then orders the same commodity with two pay types. Pay type 3 is refused at once
 * with -1. Pay type 2 gets an order from the server but reports it unpaid with 500.
 */
package com.xm.ark.support.functions.innerbuy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import com.xm.ark.base.services.IInnerBuyService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.base.services.function.FunctionInnerBuy;
import com.xm.ark.base.services.function.common.CommonResp;
import com.xm.ark.encode.LocalSdkServer;
import com.xm.ark.encode.ShadowEncodeUtils;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicReference;

/** In-app purchase through the SDK's purchase service against a local server. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.xm.ark.encode", shadows = ShadowEncodeUtils.class)
public class InnerBuyTest {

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
    public void commoditiesComeFromTheServerAndAnAlipayOrderStaysUnpaid() throws Exception {
        IInnerBuyService buy = ModuleService.getService(IInnerBuyService.class);
        // Commodity list answer with two entries.
        server.answers.add("{\"\":{\"\":[{\"id\":\"c1\"},{\"id\":\"c2\"}]}}");
        AtomicReference<JSONArray> list = new AtomicReference<>();
        buy.queryCommodityList(list::set, error -> { });
        assertEquals(2, LocalSdkServer.await(list).length());

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FunctionInnerBuy.OrderConfig config = new FunctionInnerBuy.OrderConfig();
        config.setCommodityID("c1");
        AtomicReference<CommonResp> refused = new AtomicReference<>();
        // Pay type 3 fails synchronously: refused is read without waiting, and the server has seen
        // only the list request.
        buy.orderWithCommodity(activity, 3, config, order -> { }, refused::set);
        assertEquals(-1, refused.get().getCode());
        assertEquals(1, server.bodies().size());

        // Order answer consumed by the second attempt.
        server.answers.add("{\"\":{\"\":\"order-1\"}}");
        AtomicReference<FunctionInnerBuy.OrderResult> paid = new AtomicReference<>();
        AtomicReference<CommonResp> unpaid = new AtomicReference<>();
        buy.orderWithCommodity(activity, 2, config, paid::set, unpaid::set);
        // The order is created but payment does not complete, so the failure callback gets 500 and
        // the success callback never runs.
        assertEquals(500, LocalSdkServer.await(unpaid).getCode());
        assertNull(paid.get());
    }
}
