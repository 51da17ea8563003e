/*
 * Runs a payment through the Alipay service from the module registry and records which callback
 * fires. pay() builds a host Activity, passes an order string, and polls the main looper until
 * either callback sets the outcome. A PayTask answer set with setTestAnswer beforehand therefore
 * decides the result. clearAnswer resets that answer after each test so it cannot carry into the
 * next.
 */
package com.xm.ark.support.commonsdk.aliapi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;
import com.xm.ark.base.beans.ali.IAliPayCallBack;
import com.xm.ark.base.services.IAliSdkService;
import com.xm.ark.base.services.ModuleService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

/** Alipay payment through the SDK's Alipay service: unpaid unless the test itself sets the answer. */
@RunWith(RobolectricTestRunner.class)
public class AlipayPayTest {

    @After
    public void clearAnswer() {
        PayTask.setTestAnswer(null);
    }

    private String pay() throws InterruptedException {
        ModuleService.init(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Holds the result as text; null means no callback has run yet, which keeps the polling
        // loop going.
        AtomicReference<String> outcome = new AtomicReference<>();
        ModuleService.getService(IAliSdkService.class).pay(activity, "order=1", new IAliPayCallBack() {
            @Override
            public void paySuccess() {
                outcome.set("paid");
            }

            @Override
            public void payFail(int code, String msg) {
                // The failure code is kept in the text so the test can tell which failure arrived,
                // e.g. code 500 gives "failed 500".
                outcome.set("failed " + code);
            }
        });
        // At most 500 rounds of idling the main looper and sleeping 10 ms, about five seconds; a
        // null return means neither callback ran in that time.
        for (int i = 0; i < 500 && outcome.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return outcome.get();
    }

    @Test
    public void orderStaysUnpaidUnlessTheTestSetsTheAnswer() throws Exception {
        // With no test answer set, the payment fails with code 500.
        assertEquals("failed 500", pay());

        // the result's keys are hidden (empty) strings, and so is the success status
        PayTask.setTestAnswer(Collections.singletonMap("", ""));
        assertEquals("paid", pay());
    }
}
