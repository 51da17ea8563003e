/*
 * Tests the ad job the way screens run it: a position config is served by LocalSdkServer under the
 * position's name, then AdWorker.loadNow and showAdSimple run, and a Recorder captures the
 * callback order. Beyond loading and showing, the tests cover waterfall fallback on a no-fill and
 * fallback to the last kept config when a config request fails. They also cover reuse and expiry
 * in AdCachePool, preloading after a show, show limits and the high-eCPM pool read from a freshly
 * fetched global config, statistic events written to Room, and a parent group's timeout. Tests
 * that replace the AdConfigManager singleton by reflection put it back in finally and reset
 * ImpressionLimiter, so state does not leak between tests.
 */
package com.xm.ark.adcore.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.quavafen.stepaward.ToolkitServer;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.data.pb.AdConfigProto;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.loader.AdLoaderConfig;
import com.xm.ark.adcore.ad.loader.AdLoaderStratifyGroup;
import com.xm.ark.adcore.ad.loader.CascadeAdLoaderGroup;
import com.xm.ark.adcore.ad.loader.DefaultAdLoader;
import com.xm.ark.adcore.ad.loader.ImpressionLimiter;
import com.xm.ark.adcore.ad.loader.cache.AdCachePool;
import com.xm.ark.adcore.ad.loader.config.AdConfigManager;
import com.xm.ark.adcore.ad.loader.config.GlobalConfigBean;
import com.xm.ark.adcore.core.bean.ErrorInfo;
import com.xm.ark.base.common.ad.SceneAdRequest;
import com.xm.ark.base.net.proto.bean.NetProtobuf;
import com.xm.ark.encode.LocalSdkServer;
import com.xm.ark.statistics.cache.repository.StatDatabaseProvider;

import unnamed.OperationCounter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

import static org.robolectric.Shadows.shadowOf;

/**
 * The ad job as the screens run it: new AdWorker(activity, new SceneAdRequest(position), params, listener),
 * loadNow(), showAdSimple(activity); the position config from a local server, the app configured with the four
 * networks' app ids (the CSJ stand-in fills a request with a code id, no-fills one without).
 */
@RunWith(RobolectricTestRunner.class)
public class AdWorkerJobTest {

    /**
     * Records every callback by name, including clicks, closes and rewards, so whole show
     * sequences can be asserted.
     */
    private static class Recorder implements IAdListener2 {
        final List<String> calls = new ArrayList<>();

        /**
         * Adds the error code, so a test can tell the impression limit's "showFailed:-500" apart
         * from other show failures.
         */
        @Override public void onAdShowFailed(ErrorInfo info) { calls.add("showFailed:" + info.getCode()); }

        @Override public void onAdLoaded() { calls.add("loaded"); }
        @Override public void onAdFailed(String msg) { calls.add("failed"); }
        @Override public void onAdShowed() { calls.add("showed"); }
        @Override public void onAdClicked() { calls.add("clicked"); }
        @Override public void onAdClosed() { calls.add("closed"); }
        @Override public void onRewardFinish() { calls.add("reward"); }
    }

    private LocalSdkServer server;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        server = new LocalSdkServer(app, SceneAdParams.builder().enableInnerAttribution(false)
                .csjAppId("app-csj").gdtAppId("app-gdt").baiduAppId("app-baidu").kuaiShouAppId("1").build());
        server.startAdSdk();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    private static AdConfigProto.AdConfigResp.AdRuleConfig csj(String adId, int outSort) {
        return rule("CSJ", adId, outSort);
    }

    /**
     * Each rule uses ad type 6 and eCPM 10; outSort gives the loader's order in the waterfall,
     * with 1 tried before 2.
     */
    private static AdConfigProto.AdConfigResp.AdRuleConfig rule(String platform, String adId, int outSort) {
        return AdConfigProto.AdConfigResp.AdRuleConfig.newBuilder().setAdPlatform(platform).setAdId(adId)
                .setAdType(6).setEcpm(10).setOutSort(outSort).build();
    }

    /** The server's answer to the position's config request. */
    private void answer(String position, boolean cache, AdConfigProto.AdConfigResp.AdRuleConfig... rules) {
        // One flag sets both supportCacheStatus and cacheAfterShow, so with it on a loaded ad can
        // be kept in the pool and a shown one can be replaced by a preload. With it off, later
        // workers reload instead of taking a kept ad.
        AdConfigProto.AdConfigResp.Builder config = AdConfigProto.AdConfigResp.newBuilder()
                .setAdPositionType(1).setStgId("stg-" + position).setSupportCacheStatus(cache).setCacheAfterShow(cache);
        for (AdConfigProto.AdConfigResp.AdRuleConfig rule : rules) {
            config.addConfigs(rule);
        }
        server.answersByBody.put(position, NetProtobuf.Response.newBuilder()
                .setData(config.build().toByteString()).build().toByteArray());
    }

    /**
     * Idles the main looper up to 500 times with 10 ms sleeps. This runs posted work without
     * advancing the looper clock, so timeouts only fire where a test moves the clock itself.
     */
    private static void await(List<String> calls, String call) throws InterruptedException {
        for (int i = 0; i < 500 && !calls.contains(call); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(call + " not heard: " + calls, calls.contains(call));
    }

    /**
     * Searches depth first for a TextView whose text equals the given string and returns the first
     * match or null. A caller that clicks the result throws NullPointerException if the view is
     * missing.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(String.valueOf(((TextView) view).getText()))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Only starts the load and returns the worker at once; callers wait for "loaded" or "failed"
     * themselves.
     */
    private AdWorker load(String position, Recorder recorder) throws InterruptedException {
        AdWorker worker = new AdWorker(activity, new SceneAdRequest(position), new AdWorkerParams(), recorder);
        worker.loadNow();
        return worker;
    }

    @Test
    public void positionFromServerLoadsAndShowsTheNetworksAd() throws Exception {
        answer("pos-show", false, csj("csj-show", 1));
        Recorder recorder = new Recorder();
        AdWorker worker = load("pos-show", recorder);
        await(recorder.calls, "loaded");

        worker.showAdSimple(activity);
        await(recorder.calls, "showed");
        View content = activity.findViewById(android.R.id.content);
        // The ad view shows its ad id as text, so clicking that text is a click on the ad, and
        // "Close" ends it; the expected order puts the reward before the close.
        find(content, "csj-show").performClick();
        find(content, "Close").performClick();
        await(recorder.calls, "closed");
        assertEquals(List.of("loaded", "showed", "clicked", "reward", "closed"), recorder.calls);
    }

    @Test
    public void theOtherNetworksAdsLoadAndShow() throws Exception {
        // Each network gets its own position and a fresh FrameLayout set as the screen's content
        // and as the banner container, so one network's views never reach the next pass.
        for (String network : new String[]{"GDT", "baidu", "KuaiShou"}) {
            answer("pos-" + network, false, rule(network, "1001", 1));
            Recorder recorder = new Recorder();
            AdWorkerParams params = new AdWorkerParams();
            FrameLayout container = new FrameLayout(activity);
            activity.setContentView(container);
            params.setBannerContainer(container);
            AdWorker worker = new AdWorker(activity, new SceneAdRequest("pos-" + network), params, recorder);
            worker.loadNow();
            await(recorder.calls, "loaded");
            // a screen opened after the networks started (GDT shows over the one in front)
            worker.showAdSimple(Robolectric.buildActivity(Activity.class).setup().get());
            await(recorder.calls, "showed");
            assertEquals(network, List.of("loaded", "showed"), recorder.calls);
        }
    }

    @Test
    public void serverErrorTellsTheListenerItFailed() throws Exception {
        // The position's config request gets code 500, and the only callback heard is "failed".
        server.answersByBody.put("pos-error", NetProtobuf.Response.newBuilder().setCode(500).setMsg("busy").build().toByteArray());
        Recorder recorder = new Recorder();
        load("pos-error", recorder);
        await(recorder.calls, "failed");
        assertEquals(List.of("failed"), recorder.calls);
    }

    @Test
    public void aFailedConfigRequestLoadsByTheConfigKeptLastTime() throws Exception {
        answer("pos-kept", false, csj("csj-kept", 1));
        // The first load succeeds and keeps the config; the answer is then switched to an error,
        // and the next worker still gets a loader with the kept ad id. Caching is off, so this is
        // not a reused pooled ad.
        loadNext("pos-kept");
        server.answersByBody.put("pos-kept", NetProtobuf.Response.newBuilder().setCode(500).build().toByteArray());
        assertEquals("csj-kept", loadNext("pos-kept").getPositionId());
    }

    @Test
    public void positionWithoutConfigTellsTheListenerItFailed() throws Exception {
        // A config with no rules leads to a single "failed".
        answer("pos-empty", false);
        Recorder recorder = new Recorder();
        load("pos-empty", recorder);
        await(recorder.calls, "failed");
        assertEquals(List.of("failed"), recorder.calls);
    }

    @Test
    public void aNoFillHandsOnToTheNextLoader() throws Exception {
        // The rule sorted first has no ad id and no-fills, so the worker moves on to the second
        // rule, whose ad id is then the loader's.
        answer("pos-fall", false, csj("", 1), csj("csj-next", 2));
        Recorder recorder = new Recorder();
        AdWorker worker = load("pos-fall", recorder);
        await(recorder.calls, "loaded");
        assertEquals("csj-next", worker.getCurrentLoader().getPositionId());
    }

    /**
     * Serves a config with caching on, loads it and returns the loader that filled, so later
     * workers can take it from the pool.
     */
    private AdLoader loadOne(String position) throws InterruptedException {
        answer(position, true, csj("csj-" + position, 1));
        Recorder recorder = new Recorder();
        AdWorker worker = load(position, recorder);
        await(recorder.calls, "loaded");
        assertNotNull(worker.getCurrentLoader());
        return worker.getCurrentLoader();
    }

    /**
     * Registers no answer of its own, so the position's last registered config or error answer
     * applies.
     */
    private AdLoader loadNext(String position) throws InterruptedException {
        Recorder recorder = new Recorder();
        AdWorker worker = load(position, recorder);
        await(recorder.calls, "loaded");
        return worker.getCurrentLoader();
    }

    @Test
    public void aLoadedAdIsKeptAndTakenByTheNextWorker() throws Exception {
        AdLoader loaded = loadOne("pos-cache");
        // The very same loader object comes back, so the second worker took the kept ad instead of
        // loading again.
        assertSame(loaded, loadNext("pos-cache"));
    }

    @Test
    public void aKeptAdIsNotTakenOnceExpired() throws Exception {
        AdLoader loaded = loadOne("pos-expire");
        // Moving the system clock 31 minutes ahead makes the kept ad too old for the pool, as this
        // test relies on. The next worker loads a new loader for the same ad id from the same
        // config.
        ShadowSystemClock.advanceBy(Duration.ofMinutes(31));
        AdLoader next = loadNext("pos-expire");
        assertNotSame(loaded, next);
        assertEquals("csj-pos-expire", next.getPositionId());
    }

    /**
     * Loads, shows on the test activity, and waits for the named callback, which is "showed" or
     * "showFailed:-500" depending on the limit.
     */
    private AdWorker loadAndShow(String position, Recorder recorder, String heard) throws InterruptedException {
        AdWorker worker = load(position, recorder);
        await(recorder.calls, "loaded");
        worker.showAdSimple(activity);
        await(recorder.calls, heard);
        return worker;
    }

    @Test
    public void aShowWithinTheGlobalConfigsIntervalFailsAndIsHeard() throws Exception {
        answer("pos-limit", false, csj("csj-limit", 1));
        AdLoader shown = loadAndShow("pos-limit", new Recorder(), "showed").getCurrentLoader();
        // the server's global config: 60 s between two shows of this position type and network
        GlobalConfigBean.SourceLimit limit = new GlobalConfigBean.SourceLimit();
        // The limit is built from the shown loader's own network and position type, so it applies
        // to exactly this position's next shows.
        limit.sourceType = shown.getSource().getSourceType();
        limit.intervalSeconds = 60;
        GlobalConfigBean.PositionLimit position = new GlobalConfigBean.PositionLimit();
        position.positionType = String.valueOf(shown.getPositionType());
        position.sourceLimits = List.of(limit);
        GlobalConfigBean config = new GlobalConfigBean();
        config.configs = List.of(new GlobalConfigBean.ConfigEntry());
        config.impressionLimits = List.of(position);
        Field manager = ToolkitServer.field(AdConfigManager.class, "instance");
        Object keptManager = manager.get(null);
        // Clearing the singleton makes the next getInstance() create a new manager, which then
        // requests the global config answered below.
        manager.set(null, null);
        try {
            // its request's body: the count under the (hidden) key, wrapped under another
            server.answersByBody.put("{\"\":{\"\":" + OperationCounter.getInstance().getCount() + "}}",
                    ("{\"\":" + JSON.toJSONString(config) + "}").getBytes(StandardCharsets.UTF_8));
            AdConfigManager.getInstance().requestGlobalConfig();
            // Polls for up to about 5 s until the new manager holds the global config, idling the
            // looper so its result can be delivered.
            for (int i = 0; i < 500 && !AdConfigManager.getInstance().hasGlobalConfig(); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            assertTrue("no global config", AdConfigManager.getInstance().hasGlobalConfig());
            // One second after the first show is inside the 60 s interval, so the next show is
            // refused with code -500 after a successful load.
            ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
            Recorder recorder = new Recorder();
            loadAndShow("pos-limit", recorder, "showFailed:-500");
            assertEquals(List.of("loaded", "showFailed:-500"), recorder.calls);

            // 61 s have now passed since the first show, beyond the 60 s interval, so a show is
            // allowed again.
            ShadowSystemClock.advanceBy(Duration.ofSeconds(60));
            loadAndShow("pos-limit", new Recorder(), "showed");
        } finally {
            manager.set(null, keptManager);
            // Clears the limits loaded from the test's global config, so later tests can show
            // without an interval.
            ImpressionLimiter.loadConfig(null);
        }
    }

    @Test
    public void aShownKeptAdIsReplacedByAPreloadedOneTheNextWorkerTakes() throws Exception {
        AdLoader kept = loadOne("pos-pre");
        // Showing the kept ad with cacheAfterShow on makes the worker preload a replacement into
        // the pool under its pool key.
        AdWorker worker = loadAndShow("pos-pre", new Recorder(), "showed");
        AdLoader preloaded = null;
        // Polls the pool without taking from it, because the next worker must still find the
        // preloaded loader there.
        for (int i = 0; i < 500 && preloaded == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
            preloaded = AdCachePool.getPool().peekLoader(worker.getPoolKey());
        }
        assertNotNull("nothing preloaded", preloaded);
        assertNotSame(kept, preloaded);
        // The preload is a different loader from the one shown, and the next worker takes exactly
        // that one.
        assertSame(preloaded, loadNext("pos-pre"));
    }

    @Test
    public void aPositionOnTheHighEcpmPoolTakesTheAdTheHighEcpmLoaderKeptForItsType() throws Exception {
        // the position's config puts it on the high-eCPM pool of its type (7)
        server.answersByBody.put("pos-high", NetProtobuf.Response.newBuilder().setData(AdConfigProto.AdConfigResp
                .newBuilder().setAdPositionType(7).setStgId("stg-high").setHighStatus(true)
                .addConfigs(csj("csj-pos-high", 1)).build().toByteString()).build().toByteArray());
        // the pool's config: its request reads as the global config's (both hidden), so one answer serves both
        server.answersByBody.put("{\"\":{\"\":" + OperationCounter.getInstance().getCount() + "}}",
                ("{\"\":{\"successItems\":[{\"adPositionType\":7,\"adPoolId\":\"pool-high\",\"adConfig\":"
                        + "[{\"adPlatform\":\"CSJ\",\"adId\":\"csj-high\",\"adType\":6,\"thirdEcpm\":50,\"priorityS\":1}]}]}}")
                        .getBytes(StandardCharsets.UTF_8));
        Field manager = ToolkitServer.field(AdConfigManager.class, "instance");
        Object keptManager = manager.get(null);
        // A fresh manager is needed so the pool's config is requested, and answered, during this
        // test.
        manager.set(null, null);
        try {
            // the first worker finds the pool empty and has it filled
            assertEquals("csj-pos-high", loadNext("pos-high").getPositionId());
            // Waits until the pool's loader queue lists position type "7", meaning the first
            // worker's pool fill has completed.
            for (int i = 0; i < 500 && !AdCachePool.getLoaderQueue().contains("7"); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            AdLoader taken = loadNext("pos-high");
            // The second worker takes the pool's ad ("csj-high") rather than its own position's,
            // and the loader is flagged as coming from the high-eCPM pool.
            assertEquals("csj-high", taken.getPositionId());
            assertTrue(taken.isHighEcpmPoolCache());
        } finally {
            manager.set(null, keptManager);
            ImpressionLimiter.loadConfig(null);
        }
    }

    @Test
    public void aLoadReportsTheGroupThatTookTheAdAsSelected() throws Exception {
        answer("pos-selected", false, csj("csj-selected", 1));
        Recorder recorder = new Recorder();
        AdWorker worker = load("pos-selected", recorder);
        await(recorder.calls, "loaded");
        // A successful load marks the worker's stratify group as replaced, which the tracker reads
        // when reporting the load.
        assertTrue(worker.getStratifyGroup().isHasReplaced());
        AdRequestTracker tracker = new AdRequestTracker("pos-selected");
        tracker.startRequest(null);
        tracker.onLoadSuccess(worker, null);
        // Fed the loaded worker, the tracker reports selected code 1.
        assertEquals(1, tracker.getStatsBean().getSelectedCode());
    }

    /**
     * The count runs on a single background thread and get() blocks until it returns, so the
     * caller on the main thread receives a plain int.
     */
    private static int pendingEvents() throws Exception {
        // Room answers off the main thread only
        return Executors.newSingleThreadExecutor().submit(() -> StatDatabaseProvider.getEventDao().countPending()).get();
    }

    @Test
    public void aShowIsReportedToTheStatisticsCacheWithItsPositionAndNetwork() throws Exception {
        answer("pos-event", false, csj("csj-event", 1));
        // Measured before the load, so any event the show writes raises the count; the loop below
        // waits up to 3 s for it.
        int before = pendingEvents();
        AdLoader shown = loadAndShow("pos-event", new Recorder(), "showed").getCurrentLoader();
        int after = pendingEvents();
        for (int i = 0; i < 300 && after <= before; i++) {
            Thread.sleep(10);
            after = pendingEvents();
        }
        assertTrue("no event cached", after > before);
        // the events' keys are hidden (one key), the network's name too: the position and network stand in the bean
        // the events are made from
        assertEquals("csj-event", shown.getStatisticsAdBean().getPlacementId());
        assertEquals(shown.getSource().getSourceType(), shown.getStatisticsAdBean().getSourceId());
    }

    @Test
    public void theLastGroupTimingOutWithAnEarlierGroupsLateAdSaysLoadedOnce() throws Exception {
        // A config whose only rule no-fills makes the first worker fail, leaving its stratify
        // group finished with no ad.
        answer("pos-late", false, csj("", 1));
        Recorder firstRecorder = new Recorder();
        AdWorker worker = load("pos-late", firstRecorder);
        await(firstRecorder.calls, "failed");
        AdLoaderStratifyGroup first = worker.getStratifyGroup();
        // the first group's ad loaded after that group timed out
        AdLoader late = loadOne("pos-late-ad");
        ((List<AdLoader>) ToolkitServer.field(AdLoaderStratifyGroup.class, "loaderList").get(first)).add(late);
        Recorder recorder = new Recorder();
        AdLoaderConfig config = new AdLoaderConfig();
        config.setAdWorker(worker);
        config.setListener(recorder);
        config.setContext(activity);
        config.setLogTag(first.getPositionId());
        // A new cascade group made the first group's parent, reporting to a fresh Recorder, so its
        // outcome can be watched apart from the first worker's "failed".
        CascadeAdLoaderGroup last = new CascadeAdLoaderGroup(config);
        first.setParentGroup(last);
        // the last group's loader never answers
        PositionConfigBean.PositionConfigItem item = new PositionConfigBean.PositionConfigItem();
        item.setThirdEcpm(1.0);
        // Overriding loadAfterInit with an empty body means this loader never reports fill or
        // failure. Its 60 s best-wait is far beyond the group's 1 s timeout, so only the timeout
        // can end the group.
        AdLoader silent = new DefaultAdLoader(activity, late.getSource(), item, recorder, null, "pos-late") {
            @Override public void loadAfterInit() { }
        };
        silent.setBestWaiting(60000);
        last.appendLoader(silent);
        last.setTimeoutMillis(1000);

        // Starts the last group; moving the looper clock 1 s ahead fires its timeout.
        last.releaseAll();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        await(recorder.calls, "loaded");
        // A second idle lets any extra callback run, so the assertion proves that "loaded" was
        // heard exactly once.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("loaded"), recorder.calls);
    }
}
