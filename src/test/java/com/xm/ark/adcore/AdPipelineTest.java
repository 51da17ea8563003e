/*
 * Unit checks of the ad pipeline's parts under Robolectric, each test building what it needs on a
 * fresh Activity. Recorder and Recorder2 log listener callbacks as strings so that call order can
 * be compared as a list. The item helper makes a minimal config entry with eCPM 1.5, and idleUntil
 * pumps the main looper until a list reaches a given size. Several tests feed loaders built by
 * AdLoaderDispatcher from a platform string into groups, caches and sorted sets. Others drive the
 * web bridge, the step reward dialog and the preload factory down the path taken when the ad
 * fails.
 */
package com.xm.ark.adcore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.view.View;
import android.widget.FrameLayout;

import com.xm.ark.adcore.ad.cacheNoty.RepeatingTimer;
import com.xm.ark.adcore.ad.controller.ObservableRemoveViewHelper;
import com.xm.ark.adcore.ad.controller.PositionConfigConverter;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.data.pb.AdConfigProto;
import com.xm.ark.adcore.ad.listener.CompositeAdListener;
import com.xm.ark.adcore.ad.view.banner_render.AdvancedBannerRender;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.adcore.core.IAdListener2;
import com.xm.ark.adcore.core.bean.ErrorInfo;

import android.webkit.WebView;

import com.quavafen.stepaward.R;
import com.quavafen.stepaward.business.web.WebAdBridge;
import com.quavafen.stepaward.module.dialog.stepReward.StepRewardDialog;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.loader.AdComponentLoaderFactory;
import com.xm.ark.adcore.ad.loader.AdLoaderDispatcher;
import com.xm.ark.adcore.ad.loader.DefaultAdLoader;
import com.xm.ark.adcore.ad.loader.AdLoaderConfig;
import com.xm.ark.adcore.ad.loader.ShowStratifyGroup;
import com.xm.ark.adcore.ad.loader.cache.CacheEntry;
import com.xm.ark.adcore.ad.loader.cache.CachedLoaderEntry;
import com.xm.ark.adcore.ad.loader.cache.WaterfallAdCache;
import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.bean.AdStatInfo;
import com.xm.ark.base.common.ad.SceneAdRequest;
import com.xm.ark.ext.AdWorkerExt;
import com.xm.wifi.web.adView.PreLoadAdWorker;

import org.json.JSONObject;

import unnamed.AdRequestConfig;
import unnamed.PreLoadAdWorkerFactory;
import wendu.dsbridge.CompletionHandler;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentSkipListSet;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class AdPipelineTest {

    /** Records the callbacks a listener gets, in order. */
    private static class Recorder implements IAdListener {
        final List<String> calls = new ArrayList<>();

        @Override public void onAdLoaded() { calls.add("loaded"); }
        @Override public void onAdFailed(String msg) { calls.add("failed:" + msg); }
        @Override public void onAdShowed() { calls.add("showed"); }
        @Override public void onAdClicked() { calls.add("clicked"); }
        @Override public void onAdClosed() { calls.add("closed"); }
        @Override public void onRewardFinish() { calls.add("reward"); }
    }

    /**
     * Adds the show-failed callback, which only listeners of the second interface can hear.
     */
    private static class Recorder2 extends Recorder implements IAdListener2 {
        @Override public void onAdShowFailed(ErrorInfo errorInfo) { calls.add("showFailed:" + errorInfo.getCode()); }
    }

    @Test
    public void positionConfigFromServerKeepsRuleOrderAndMapsFields() {
        // The second rule has the lower outSort, so finding a1 first shows the converter keeps the
        // list order instead of sorting by outSort.
        AdConfigProto.AdConfigResp resp = AdConfigProto.AdConfigResp.newBuilder()
                .setAdPositionType(3).setAdPosName("pos").setStgId("stg").setCpAdPosId("cp")
                .setSupportCacheStatus(true).setIntervalTime(42L).setModuleId(0).setMuted(1)
                .addConfigs(AdConfigProto.AdConfigResp.AdRuleConfig.newBuilder()
                        .setAdId("a1").setAdPlatform("P1").setEcpm(12.5).setOutSort(2).setInSort(7).setAdStyle(0))
                .addConfigs(AdConfigProto.AdConfigResp.AdRuleConfig.newBuilder()
                        .setAdId("a2").setAdPlatform("P2").setEcpm(3).setOutSort(1).setAdStyle(5))
                .addBidConfigs(AdConfigProto.AdConfigResp.AdRuleConfig.newBuilder().setAdId("b1"))
                .build();

        PositionConfigBean bean = PositionConfigConverter.convert(resp);

        assertEquals(3, bean.getAdPositionType());
        assertEquals("stg", bean.getStgId());
        assertTrue(bean.isEnableCache());
        assertEquals(42, bean.getIntervalTime());
        assertNull("module id 0 means none", bean.getModuleId());
        assertEquals(2, bean.getAdConfig().size());
        PositionConfigBean.PositionConfigItem first = bean.getAdConfig().get(0);
        assertEquals("a1", first.getAdId());
        assertEquals(12.5, first.getThirdEcpm(), 0);
        // outSort becomes priorityS and inSort becomes weightL; the second rule never sets inSort.
        assertEquals(2, first.getPriorityS());
        assertEquals(7, first.getWeightL());
        assertEquals("style 0 keeps the default", 0, first.getAdStyle());
        assertEquals(5, bean.getAdConfig().get(1).getAdStyle());
        // Bid configs are converted into a list of their own, and a null response gives null.
        assertEquals("b1", bean.getBidConfigs().get(0).getAdId());
        assertNull(PositionConfigConverter.convert(null));
    }

    @Test
    public void compositeListenerTellsTheWorkerListenerAndTheAddedOnes() {
        Recorder worker = new Recorder();
        Recorder2 added = new Recorder2();
        // The null in the added list is passed over without a throw. The worker's listener is a
        // plain IAdListener, while the added one is also an IAdListener2.
        CompositeAdListener listener = new CompositeAdListener(worker, Arrays.<IAdListener>asList(null, added));

        listener.onAdLoaded();
        listener.onAdShowed();
        listener.onAdClicked();
        listener.onRewardFinish();
        listener.onAdClosed();
        listener.onAdShowFailed(new ErrorInfo(503, "x"));
        listener.onAdFailed("no fill");

        // The same seven calls reach both listeners, but the worker's list has only six entries,
        // because show-failed goes only to the listener that implements IAdListener2.
        assertEquals(Arrays.asList("loaded", "showed", "clicked", "reward", "closed", "failed:no fill"), worker.calls);
        assertEquals(Arrays.asList("loaded", "showed", "clicked", "reward", "closed", "showFailed:503", "failed:no fill"), added.calls);

        // A null delegate drops the worker's listener: its count stays at 6 while the added one
        // logs another loaded.
        listener.setDelegate(null);
        listener.onAdLoaded();
        assertEquals(6, worker.calls.size());
        assertEquals("loaded", added.calls.get(added.calls.size() - 1));
    }

    @Test
    public void removingTheAdViewReleasesTheAd() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        View adView = new View(activity);
        View other = new View(activity);
        container.addView(adView);
        container.addView(other);
        int[] released = new int[1];
        // The hook fires only when this adView leaves the container, so removing the other child
        // does not count.
        ObservableRemoveViewHelper.setRemoveListener(container, adView, () -> released[0]++);

        container.removeView(other);
        assertEquals(0, released[0]);
        container.removeView(adView);
        assertEquals(1, released[0]);

        FrameLayout page = new FrameLayout(activity);
        activity.setContentView(page);
        // With no view given, the page itself is watched, and replacing the content view detaches
        // it.
        ObservableRemoveViewHelper.setRemoveListener(page, null, () -> released[0]++);
        activity.setContentView(new FrameLayout(activity));
        assertEquals("the page leaving the window counts as removal", 2, released[0]);
    }

    @Test
    public void advancedBannerSizesItsContainerOnceTheAdViewHasASize() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        // The container is 320 wide and the ad view starts with height 0, so the render has no
        // size to work from yet.
        activity.setContentView(container, new ViewGroup.LayoutParams(320, 100));
        View adView = new View(activity);
        container.addView(adView, 320, 0);
        // The instance initializer of an anonymous subclass calls the protected tryAndShow.
        new AdvancedBannerRender(container) {{ tryAndShow(adView); }};
        shadowOf(Looper.getMainLooper()).idle();

        adView.setLayoutParams(new FrameLayout.LayoutParams(320, 180));
        shadowOf(Looper.getMainLooper()).idle();
        // Once the ad view has a size, the container takes a height of 320 × 9 / 16 = 180.
        assertEquals("16:9 of the container's width", 180, container.getLayoutParams().height);
    }

    @Test
    public void repeatingTimerRepeatsGivenTimesThenFinishes() {
        List<Integer> repeats = new ArrayList<>();
        boolean[] finished = new boolean[1];
        // With a repeat count of 3, the ticks pass the counts 2, 1 and 0, and onFinish runs after
        // the last tick; the override keeps super's work.
        RepeatingTimer timer = new RepeatingTimer(1000, 1000, 3) {
            @Override
            protected void onRepeat(int count) {
                repeats.add(count);
            }

            @Override
            protected void onFinish() {
                super.onFinish();
                finished[0] = true;
            }
        };
        timer.start();
        // Five one-second steps of the looper's clock cover all three ticks with time to spare.
        for (int i = 0; i < 5; i++) {
            ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        }
        assertEquals(Arrays.asList(2, 1, 0), repeats);
        assertTrue(finished[0]);

        repeats.clear();
        // This timer is started and paused before the looper moves, so the five seconds below run
        // no tick.
        RepeatingTimer paused = new RepeatingTimer(1000, 1000) {
            @Override
            protected void onRepeat(int count) {
                repeats.add(count);
            }
        };
        paused.start();
        paused.pause();
        ShadowLooper.idleMainLooper(5000, TimeUnit.MILLISECONDS);
        assertTrue("a paused timer does not tick", repeats.isEmpty());
    }

    private static PositionConfigBean.PositionConfigItem item(String platform, int adType) {
        PositionConfigBean.PositionConfigItem item = new PositionConfigBean.PositionConfigItem();
        item.setAdPlatform(platform);
        // The ad id is built from the ad type, for example code-6 for type 6.
        item.setAdId("code-" + adType);
        item.setAdType(adType);
        item.setThirdEcpm(1.5);
        return item;
    }

    @Test
    public void positionConfigNamingANetworkReachesItsAdapter() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Each row pairs a platform string with the simple name of the loader class expected for
        // ad type 6.
        String[][] cases = {
                {"CSJ", "TtFullScreenVideoWorker"},
                {"GDT", "RewardVideoAdAdapter"},
                {"baidu", "RewardVideoAdWorker2"},
                {"KuaiShou", "KsSplashAdWorker"},
        };
        for (String[] c : cases) {
            AdSource source = AdComponentLoaderFactory.tryCreateAdSource(c[0]);
            assertNotNull(c[0], source);
            // The last argument is read back as the loader's scene ad id, as the waterfall test
            // relies on.
            AdLoader loader = AdLoaderDispatcher.createLoader(activity, source, item(c[0], 6), new Recorder(), null, "pos");
            assertEquals(c[0], c[1], loader.getClass().getSimpleName());
        }
        // Ad type 99 has no adapter on this platform, and the dispatcher still returns a loader
        // rather than null.
        assertTrue("an ad type the network lacks falls back to the default loader",
                AdLoaderDispatcher.createLoader(activity, AdComponentLoaderFactory.tryCreateAdSource("GDT"), item("GDT", 99),
                        new Recorder(), null, "pos") instanceof DefaultAdLoader);
        assertNull("a platform no network class stands for", AdComponentLoaderFactory.tryCreateAdSource("NONE"));
    }

    private static void idleUntil(List<String> calls, int size) throws InterruptedException {
        // The loop runs up to 300 rounds of 10 ms, about three seconds in all. Each round runs due
        // main-looper tasks and sleeps so other threads can post.
        for (int i = 0; i < 300 && calls.size() < size; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    @Test
    public void adWorkerExtReportsTheWorkerMode() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdWorkerExt ext = new AdWorkerExt(activity, new SceneAdRequest("pos-ext"), null, null);
        assertTrue("no loader ran yet", ext.allAdLoaderLoadError());

        ext.load();
        assertTrue(ext.isNormalMode());
        assertFalse(ext.isCacheMode());

        // Giving the inner adWorker cache info switches the worker to cache mode, which also
        // counts as fill-high-eCPM. loadPushCacheSafe then moves it to push-cache mode, which
        // leaves fill-high-eCPM.
        ext.adWorker.setCacheInfo(new AdStatInfo());
        assertTrue(ext.isCacheMode());
        assertTrue(ext.isFillHighEcpmMode());
        assertFalse(ext.isNormalMode());
        ext.loadPushCacheSafe();
        assertTrue(ext.isPushCacheMode());
        assertFalse(ext.isFillHighEcpmMode());
        assertNull(ext.getUnitRequestType("session"));
    }

    /** A page's callback that records what it hears. */
    private static CompletionHandler recordingInto(List<String> heard) {
        // A complete with no value is logged as null and progress values get a prefix, so each
        // kind of answer stays distinct in the list.
        return new CompletionHandler() {
            @Override public void complete(String value) { heard.add(value); }
            @Override public void complete() { heard.add(null); }
            @Override public void setProgressData(String value) { heard.add("progress:" + value); }
        };
    }

    @Test
    public void webPageLoadAnswersThePageWhenTheAdFails() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WebView webView = new WebView(activity);
        WebAdBridge bridge = new WebAdBridge(activity, webView);
        List<String> done = new ArrayList<>();
        // With an empty request the ad fails, and the bridge answers the handler exactly once.
        bridge.loadAdSdkMonitor(new JSONObject(), recordingInto(done));
        idleUntil(done, 1);

        assertEquals(1, done.size());
        assertEquals("status 2: failed", 2, new JSONObject(done.get(0)).getInt(""));
        // The same answer is also pushed to the web view, as the URL it last loaded.
        assertEquals(done.get(0), shadowOf(webView).getLastLoadedUrl());
        bridge.showAdMonitor(new JSONObject());
        assertEquals("an ad that did not load is not shown", 1, done.size());

        // the page loads the ad again: the new call hears the answer
        List<String> again = new ArrayList<>();
        // A second load gets its own answer on the new handler, so a failed load leaves the bridge
        // able to load again.
        bridge.loadAdSdkMonitor(new JSONObject(), recordingInto(again));
        idleUntil(again, 1);
        assertEquals(1, again.size());
        bridge.destroy();
    }

    @Test
    public void stepRewardDialogClosesWhenTheVideoFails() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        StepRewardDialog dialog = new StepRewardDialog(activity, 3000, 20, "task");
        List<String> events = new ArrayList<>();
        dialog.setDialogListener(new StepRewardDialog.StepRewardDialogListener() {
            @Override public void onVideoFinish() { events.add("video"); }
            @Override public void onDismiss() { events.add("dismiss"); }
        });
        dialog.show();

        // Tapping the watch button starts the reward video, whose failure closes the dialog; only
        // the dismiss event is heard and onVideoFinish never runs.
        dialog.findViewById(R.id.watch_video_btn).performClick();
        idleUntil(events, 1);

        assertFalse(dialog.isShowing());
        assertEquals(Arrays.asList("dismiss"), events);
    }

    @Test
    public void preloadWorkerNeedsEitherAPositionOrARequest() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PreLoadAdWorkerFactory factory = PreLoadAdWorkerFactory.getInstance();
        assertNull(factory.createWorker(activity, new AdRequestConfig.Builder().build()));

        Recorder recorder = new Recorder();
        PreLoadAdWorker worker = factory.createWorker(activity,
                new AdRequestConfig.Builder().setPosId("pos").setListener(recorder).build());
        // With a position id the worker loads, and the recorder hears a single failure.
        worker.load();
        idleUntil(recorder.calls, 1);
        assertEquals(1, recorder.calls.size());
        assertTrue(recorder.calls.get(0).startsWith("failed:"));
    }

    @Test
    public void aLoaderCycleBackToTheHeadIsCutAtItsClosingLink() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdLoaderConfig config = new AdLoaderConfig();
        config.setAdWorker(new AdWorker(activity, new SceneAdRequest("pos-cycle")));
        ShowStratifyGroup group = new ShowStratifyGroup(config);
        AdLoader head = AdLoaderDispatcher.createLoader(activity, AdComponentLoaderFactory.tryCreateAdSource("CSJ"), item("CSJ", 6), new Recorder(), null, "pos");
        AdLoader tail = AdLoaderDispatcher.createLoader(activity, AdComponentLoaderFactory.tryCreateAdSource("GDT"), item("GDT", 6), new Recorder(), null, "pos");
        group.appendLoader(head);
        group.appendLoader(tail);
        // Linking tail back to head closes a cycle, and both loaders are marked as having been
        // processed by a parent.
        tail.setNextLoader(head);
        head.markParentHasProcess();
        tail.markParentHasProcess();

        // The check reports the cycle and cuts it at the closing link, tail's next, so the chain
        // keeps its two loaders.
        assertTrue(group.checkAndBreakCycle());
        assertNull(tail.getNextLoader());
        assertEquals(2, group.countLoaders());
    }

    @Test
    public void cachedEntriesAreFoundAndRemovedInSortedSets() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CachedLoaderEntry entry = new CachedLoaderEntry(AdLoaderDispatcher.createLoader(activity,
                AdComponentLoaderFactory.tryCreateAdSource("GDT"), item("GDT", 6), new Recorder(), null, "pos"));
        TreeSet<CachedLoaderEntry> set = new TreeSet<>();
        set.add(entry);
        // TreeSet finds and removes entries by compareTo, so this shows that an entry compares
        // equal to itself.
        assertTrue(set.contains(entry));
        assertTrue(set.remove(entry));

        // the pool's entries: two ads of equal eCPM, both of the high (0) priority
        ConcurrentSkipListSet<CacheEntry> pool = new ConcurrentSkipListSet<>();
        CacheEntry first = CacheEntry.create(AdLoaderDispatcher.createLoader(activity,
                AdComponentLoaderFactory.tryCreateAdSource("GDT"), item("GDT", 6), new Recorder(), null, "pos"));
        CacheEntry second = CacheEntry.create(AdLoaderDispatcher.createLoader(activity,
                AdComponentLoaderFactory.tryCreateAdSource("GDT"), item("GDT", 6), new Recorder(), null, "pos"));
        pool.add(first);
        pool.add(second);
        // Both removes succeed, so the comparator tells the two equal-eCPM entries apart. Had it
        // called them equal, the second add would have been dropped.
        assertTrue(pool.remove(first));
        assertTrue(pool.remove(second));
    }

    @Test
    public void theSecondOfTwoCachedAdsIsTheOneOfItsECPMThatTheSceneAsksFor() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WaterfallAdCache cache = new WaterfallAdCache();
        // ranked by eCPM, then by weight: the 20 first, then the 10 of weight 1, then the scene's 10 of weight 2
        String[] scenes = {"other", "other", "scene"};
        double[] ecpms = {20, 10, 10};
        // Weights run 0, 1 and 2, and scenes follow the table above; all three loaders go into one
        // pool.
        for (int i = 0; i < 3; i++) {
            PositionConfigBean.PositionConfigItem item = item("GDT", 6);
            item.setThirdEcpm(ecpms[i]);
            item.setWeightL(i);
            cache.putWaterfallLoader("pool", AdLoaderDispatcher.createLoader(activity,
                    AdComponentLoaderFactory.tryCreateAdSource("GDT"), item, new Recorder(), null, scenes[i]));
        }
        // For scene, the result keeps the top 20 first and fills the second slot with scene's own
        // 10, passing over the other scene's 10 that ranks ahead of it.
        AdLoader[] two = cache.getAllLoaders("pool", "scene", null, null, false);
        assertEquals(20, two[0].getEcpmByProperty(), 0);
        assertEquals("scene", two[1].getSceneAdId());
    }
}
