/*
 * Collects each WebMessageEvent's params from the default EventBus while a local ToolkitServer
 * answers requests, then calls reportLotteryResult with or without a queued time answer.
 * Registering in setUp and unregistering in tearDown confine the listener to a single test.
 */
package com.quavafen.web.handle.lottery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.quavafen.stepaward.ToolkitServer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.WebMessageEvent;

/**
 * The lottery result report: it asks the server's time; without it the web page gets the failed result
 * (code 1); with it but without the app's key and secret (empty in this build) nothing is reported.
 */
@RunWith(RobolectricTestRunner.class)
public class LotteryHelperTest {

    private ToolkitServer server;
    private final List<String> posted = new CopyOnWriteArrayList<>();

    @Subscribe
    public void onEvent(WebMessageEvent event) {
        // Only the params string is kept; the failed-result test looks for a code of 1 in it.
        posted.add(event.getData().getParams());
    }

    @Before
    public void setUp() throws Exception {
        server = new ToolkitServer(RuntimeEnvironment.getApplication());
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() throws Exception {
        EventBus.getDefault().unregister(this);
        server.stop();
    }

    @Test
    public void failedTimeRequestReportsTheFailedResult() throws Exception {
        // No answer is queued, so the time request fails and exactly one post to the page is
        // expected.
        LotteryHelper.reportLotteryResult();
        ToolkitServer.await(() -> !posted.isEmpty());
        assertEquals(1, posted.size());
        assertTrue(posted.get(0), posted.get(0).contains("\"code\":1"));
    }

    @Test
    public void serverTimeWithoutTheAppKeysReportsNothing() throws Exception {
        server.answers.add("{\"\":true,\"data\":1700000000000}");
        LotteryHelper.reportLotteryResult();
        ToolkitServer.await(() -> server.requests.get() == 1);
        // This waits for a post that should not come, so the emptiness check runs only after that
        // wait is over.
        ToolkitServer.await(() -> !posted.isEmpty());
        assertEquals(1, server.requests.get());
        assertTrue(posted.isEmpty());
    }
}
