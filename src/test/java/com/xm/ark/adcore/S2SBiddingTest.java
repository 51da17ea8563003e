/*
 * Tests server-to-server bidding end to end under Robolectric by running a real AdWorker load
 * against a local server that returns canned answers. Each test first registers bidding-server
 * answers keyed by a substring of the request body, then calls load, which serves a position
 * config holding the bid rules and starts the worker. await pumps the main looper until the
 * Recorder hears a callback. body then finds the captured bid request so it can be parsed back
 * into the network's protobuf request, and awaitNotice polls the server's request log for win or
 * loss notice URLs. setUp starts the SDK against a fresh server before each test, and tearDown
 * stops it.
 */
package com.xm.ark.adcore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.google.protobuf.ByteString;
import com.quavafen.stepaward.ToolkitServer;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.data.pb.AdConfigProto;
import com.xm.ark.adcore.ad.loader.AdComponentLoaderFactory;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.loader.DefaultAdLoader;
import com.xm.ark.adcore.ad.loader.config.AdConfigManager;
import com.xm.ark.adcore.ad.loader.config.GlobalConfigBean;
import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener2;
import com.xm.ark.adcore.core.SceneAdParams;
import com.xm.ark.adcore.core.bean.ErrorInfo;
import com.xm.ark.base.common.ad.SceneAdRequest;
import com.xm.ark.base.net.proto.bean.NetProtobuf;
import com.xm.ark.csjcore.bidding.pb.CSJS2SBiddingBean;
import com.xm.ark.gdtcore.bidding.pb.GDTS2SBiddingBean;
import com.xm.ark.kuaishoucore.bidding.pb.KuaiShouS2SBiddingBean;
import com.xm.ark.encode.LocalSdkServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Server-to-server bidding as AdWorker runs it: a position whose bid config names a network in bidding mode
 * (property 5); the network's loader asks the bidding server (a local one) with the SDK stand-in's token.
 */
@RunWith(RobolectricTestRunner.class)
public class S2SBiddingTest {

    /**
     * Keeps the names of the load and show callbacks in the order they arrive, so a test can
     * compare the whole sequence; clicks, closes and rewards are not recorded here.
     */
    private static class Recorder implements IAdListener2 {
        final List<String> calls = new ArrayList<>();
        @Override public void onAdShowFailed(ErrorInfo info) { calls.add("showFailed"); }
        @Override public void onAdLoaded() { calls.add("loaded"); }
        @Override public void onAdFailed(String msg) { calls.add("failed"); }
        @Override public void onAdShowed() { calls.add("showed"); }
        @Override public void onAdClicked() { }
        @Override public void onAdClosed() { }
        @Override public void onRewardFinish() { }
    }

    /**
     * A fresh server for each test; answersByBody maps a request-body substring to the raw
     * response bytes, so answers must be registered before the request that should match them is
     * sent.
     */
    private LocalSdkServer server;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        server = new LocalSdkServer(app, SceneAdParams.builder().enableInnerAttribution(false)
                .csjAppId("app-csj").gdtAppId("app-gdt").kuaiShouAppId("1").build());
        server.startAdSdk();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    private Recorder load(String position, String platform, String adId, int adType) {
        return load(position, bid(platform, adId, adType));
    }

    /**
     * Builds one bid rule with no eCPM or sort order; the price each test checks comes from the
     * bidding server's answer instead.
     */
    private static AdConfigProto.AdConfigResp.AdRuleConfig.Builder bid(String platform, String adId, int adType) {
        return AdConfigProto.AdConfigResp.AdRuleConfig.newBuilder()
                .setAdPlatform(platform).setAdId(adId).setAdType(adType).setProperty(5);
    }

    /**
     * The config answer is keyed by the position name, so the worker's config request, whose body
     * contains it, gets this answer; it must be registered before loadNow because the request is
     * sent from there. The waterfall rule has no ad id and never fills, which leaves the bids as
     * the only way to a "loaded" callback.
     */
    private Recorder load(String position, AdConfigProto.AdConfigResp.AdRuleConfig.Builder... bids) {
        AdConfigProto.AdConfigResp.Builder config = AdConfigProto.AdConfigResp.newBuilder().setAdPositionType(1)
                .setStgId("stg-" + position)
                // a waterfall loader below the bids, which the stand-in no-fills (no code id)
                .addConfigs(AdConfigProto.AdConfigResp.AdRuleConfig.newBuilder()
                        .setAdPlatform("CSJ").setAdType(6).setEcpm(1).setOutSort(1));
        for (AdConfigProto.AdConfigResp.AdRuleConfig.Builder bid : bids) {
            config.addBidConfigs(bid);
        }
        // Registering under the same position again replaces the earlier answer, so each test uses
        // its own position name.
        server.answersByBody.put(position, ok(config.build().toByteString()));
        Recorder recorder = new Recorder();
        new AdWorker(activity, new SceneAdRequest(position), new AdWorkerParams(), recorder).loadNow();
        return recorder;
    }

    /**
     * Leaves the response code unset and only sets the payload; the error test sets code 500
     * instead.
     */
    private static byte[] ok(ByteString data) {
        return NetProtobuf.Response.newBuilder().setData(data).build().toByteArray();
    }

    /**
     * Tries up to 500 rounds of 10 ms (about 5 s). Each round idles the main looper so posted
     * callbacks run, but idle() does not move the looper's clock, so no timeout can fire while
     * waiting. On failure the message lists every call heard so far.
     */
    private void await(List<String> calls, String call) throws InterruptedException {
        for (int i = 0; i < 500 && !calls.contains(call); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(call + " not heard: " + calls, calls.contains(call));
    }

    /**
     * Returns the first captured body containing the key, for example "app-csj:7001" for the CSJ
     * bid. It fails with every body listed when none matches.
     */
    private String body(String key) {
        for (String body : server.bodies()) {
            if (body.contains(key)) {
                return body;
            }
        }
        throw new AssertionError("no request with " + key + ": " + server.bodies());
    }

    /**
     * Keys the answer by a substring of the bid request body, which in these tests is the token or
     * buyer id the SDK puts in it.
     */
    private void bidAnswer(String key, com.google.protobuf.MessageLite resp) {
        server.answersByBody.put(key, ok(resp.toByteString()));
    }

    /**
     * Polls only the server's request log for up to 300 rounds of 10 ms and never idles the
     * looper, so the notice has to go out without help from the main thread's queue.
     */
    private void awaitNotice(String url) throws InterruptedException {
        for (int i = 0; i < 300 && !notice(url); i++) {
            Thread.sleep(10);
        }
        assertTrue(url + " not requested: " + server.lines, notice(url));
    }

    private boolean notice(String url) {
        for (String line : server.lines) {
            // A notice URL is matched as the path of a GET line, so the full absolute URL has to
            // appear right after "GET /".
            if (line.startsWith("GET /" + url)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void csjBidPriceLoadsTheAdAndSendsItsWinNotice() throws Exception {
        // The answer is keyed by "app-csj:7001", the CSJ app id and ad id joined by a colon, which
        // the request's token starts with.
        bidAnswer("app-csj:7001", CSJS2SBiddingBean.Resp.newBuilder().setAdm("adm-7001").setPrice(250)
                .addWinNoticeUrl("http://win.test/csj").addLossNoticeUrl("http://loss.test/csj").build());
        Recorder recorder = load("pos-csj-bid", "CSJ", "7001", 5);
        await(recorder.calls, "loaded");
        CSJS2SBiddingBean.Req req = CSJS2SBiddingBean.Req.parseFrom(
                body("app-csj:7001").getBytes(StandardCharsets.UTF_8));
        // The token has the app id and ad id first, followed by ":8:1".
        assertEquals("app-csj:7001:8:1", req.getToken());
        // The ad slot string ends with the position name followed directly by the ad id, here
        // "pos-csj-bid" + "7001".
        assertTrue(req.getAdsLots(0).endsWith("pos-csj-bid7001"));
        awaitNotice("http://win.test/csj");
        // Only "loaded" may be heard: the waterfall loader's no-fill must not also surface as a
        // failure once the bid has filled.
        assertEquals(List.of("loaded"), recorder.calls);
    }

    @Test
    public void kuaiShouBidPriceLoadsTheAdAndSendsItsWinNotice() throws Exception {
        // With the KuaiShou app id "1" and ad id "72", both the key and the SDK token are "1:72".
        bidAnswer("1:72", KuaiShouS2SBiddingBean.Resp.newBuilder().setBidResponse("bid-7002").setEcpm(300)
                .addWinNoticeUrl("http://win.test/ks").build());
        Recorder recorder = load("pos-ks-bid", "KuaiShou", "72", 5);
        await(recorder.calls, "loaded");
        KuaiShouS2SBiddingBean.Req req = KuaiShouS2SBiddingBean.Req.parseFrom(
                body("1:72").getBytes(StandardCharsets.UTF_8));
        assertEquals("1:72", req.getSdkToken());
        // The ad id is sent as the numeric posId 72, so a KuaiShou bid ad id has to be numeric.
        assertEquals(72, req.getAdImpInfo(0).getPosId());
        awaitNotice("http://win.test/ks");
    }

    @Test
    public void gdtBidFromTheSdksBuyerIdLoadsTheAdAndTellsTheListener() throws Exception {
        // GDT's bid only runs with the global config's biddingMode set to 1, so the manager's
        // field is swapped in by reflection. The old value is restored in finally, so later tests
        // see the original global config.
        GlobalConfigBean global = new GlobalConfigBean();
        global.biddingMode = 1;
        Field config = ToolkitServer.field(AdConfigManager.class, "globalConfig");
        Object kept = config.get(AdConfigManager.getInstance());
        config.set(AdConfigManager.getInstance(), global);
        try {
            // The answer is keyed by the buyer id "app-gdt:0" (the GDT app id plus ":0"), which
            // the assertions below read back from the request.
            bidAnswer("app-gdt:0", GDTS2SBiddingBean.Resp.newBuilder().setToken("gdt-token")
                    .addSeatbid(GDTS2SBiddingBean.SeatBid.newBuilder().addBid(GDTS2SBiddingBean.Bid.newBuilder()
                            .setPrice(400).setNurl("http://win.test/gdt"))).build());
            Recorder recorder = load("pos-gdt-bid", "GDT", "7003", 6);
            // only the bid can fill (the waterfall loader no-fills): its answer loaded the ad
            await(recorder.calls, "loaded");
            GDTS2SBiddingBean.Req req = GDTS2SBiddingBean.Req.parseFrom(
                    body("app-gdt:0").getBytes(StandardCharsets.UTF_8));
            assertEquals("app-gdt", req.getAppId());
            assertEquals("7003", req.getPosId());
            assertEquals("app-gdt:0", req.getBuyerId());
        } finally {
            config.set(AdConfigManager.getInstance(), kept);
        }
    }

    @Test
    public void aBiddingServerErrorIsHandedOnAtOnce() throws Exception {
        server.answersByBody.put("app-csj:7001",
                NetProtobuf.Response.newBuilder().setCode(500).setMsg("busy").build().toByteArray());
        Recorder recorder = load("pos-csj-error", "CSJ", "7001", 5);
        // the looper's clock stands still: no group's timeout can be what tells the listener
        await(recorder.calls, "failed");
        // Confirms that the failure followed a bid request that was actually sent, not a missing
        // one.
        assertTrue(server.bodies().toString().contains("app-csj:7001"));
    }

    @Test
    public void theLosingBidderIsSentItsLossNotice() throws Exception {
        // CSJ's price counts as is, KuaiShou's in cents: CSJ's 250 beats KuaiShou's 300
        bidAnswer("app-csj:7001", CSJS2SBiddingBean.Resp.newBuilder().setAdm("adm-7001").setPrice(250)
                .addWinNoticeUrl("http://win.test/csj").build());
        bidAnswer("1:72", KuaiShouS2SBiddingBean.Resp.newBuilder().setBidResponse("bid-7002").setEcpm(300)
                .addWinNoticeUrl("http://win.test/ks").addLossNoticeUrl("http://loss.test/ks").build());
        // Both bids go into one position, so the worker compares the two answers before it loads
        // anything.
        Recorder recorder = load("pos-two-bids", bid("CSJ", "7001", 5), bid("KuaiShou", "72", 5));
        await(recorder.calls, "loaded");
        awaitNotice("http://win.test/csj");
        awaitNotice("http://loss.test/ks");
        // Checked only after the loss notice has arrived, so the winner-only URL had the same time
        // to appear and did not.
        assertTrue(String.valueOf(server.lines), !notice("http://win.test/ks"));
    }

    @Test
    public void aLoadedAdWithoutAWorkerIsShown() {
        PositionConfigBean.PositionConfigItem item = new PositionConfigBean.PositionConfigItem();
        item.setAdPlatform("CSJ");
        item.setAdId("7001");
        item.setThirdEcpm(1.5);
        List<String> shown = new ArrayList<>();
        // Creates the loader directly with no AdWorker behind it. The instance initializer sets
        // loadSucceed, so show() goes on to doShow, which is overridden here to record the call
        // instead of showing a network ad.
        AdLoader loader = new DefaultAdLoader(activity, AdComponentLoaderFactory.tryCreateAdSource("CSJ"), item,
                new Recorder(), null, "pos") {
            { loadSucceed = true; }
            @Override protected void doShow(Activity a) { shown.add("shown"); }
        };
        loader.show(activity);
        assertEquals(List.of("shown"), shown);
    }
}
