/*
 * Drives the SDK web page's bridge for ads, reward views and account, pay and privacy calls from
 * end to end. setUp starts a LocalSdkServer whose login handler only bumps a counter, hosts a
 * SceneWebFragment in a FragmentActivity and finds the DWebView it put in the window. Each test
 * calls bridge methods through PageBridge as the page would, then waits on the page's last
 * evaluated script for the status it expects, because ad loads answer later. A position's config
 * has to be put in the server's answersByBody map before the load that asks for it, and tearDown
 * stops the server after every test.
 */
package com.xm.ark.adcore.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.xm.ark.adcore.ad.data.pb.AdConfigProto;
import com.xm.ark.adcore.base.views.DayRewardExitTipDialog;
import com.xm.ark.adcore.base.views.DayRewardFloatView;
import com.xm.ark.adcore.core.SceneAdParams;
import com.xm.ark.base.net.proto.bean.NetProtobuf;
import com.xm.ark.encode.LocalSdkServer;
import com.xm.ark.privacyAgreement.BackPrivacyAgreementAuthorizeDialog;
import com.xm.ark.statistics.cache.repository.StatDatabaseProvider;
import com.xm.ark.support.functions.WinningDialog.GeneralWinningDialog;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import wendu.dsbridge.DWebView;

/**
 * The SDK page's bridge groups for ads, reward views and account/pay/privacy hand-offs, called as the page
 * calls them ("_dsbridge") on the object its SceneSdkWebView registered; ads come from a local server's
 * position config and the CSJ stand-in. (Every key is hidden: arguments and answers stand under "".)
 */
@RunWith(RobolectricTestRunner.class)
public class WebAdsAndAccountBridgeTest {

    /**
     * Built and started in setUp and stopped in tearDown; answer() fills its answersByBody map,
     * keyed by position id.
     */
    private LocalSdkServer sdk;
    /**
     * Counts calls to the SDK's login handler, so the login test expects exactly 1 after one page
     * call.
     */
    private final AtomicInteger logins = new AtomicInteger();
    private FragmentActivity page;
    private DWebView web;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        sdk = new LocalSdkServer(app, SceneAdParams.builder().enableInnerAttribution(false).csjAppId("app-csj")
                .gotoLoginHandler(logins::incrementAndGet).build());
        // Started before the page is built, since the ad loads in the tests need the server to
        // answer their config requests.
        sdk.startAdSdk();
        page = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SceneWebFragment fragment = SceneWebFragment.newInstance();
        fragment.setUrl("http://127.0.0.1:9/task");
        // commitNow attaches the fragment at once, and idling the main looper runs its posted
        // work, so the DWebView is in the tree when find looks for it.
        page.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        web = find(page.getWindow().getDecorView(), DWebView.class);
    }

    @After
    public void tearDown() throws Exception {
        sdk.stop();
    }

    /**
     * Depth-first search that returns the view itself if it has the given type, else the first
     * match among its children in order, or null when nothing in the subtree matches.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The same depth-first walk, matching a TextView whose text equals the string exactly;
     * String.valueOf turns a null text into "null" rather than throwing.
     */
    private static View withText(View view, String text) {
        if (view instanceof TextView && text.equals(String.valueOf(((TextView) view).getText()))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The server's config for a position: one CSJ rewarded video. */
    private void answer(String position) {
        // One rule with ad type 6, ecpm 10 and out sort 1; the strategy and ad ids come from the
        // position, e.g. "pos-web" gives "stg-pos-web" and "csj-pos-web".
        AdConfigProto.AdConfigResp config = AdConfigProto.AdConfigResp.newBuilder().setAdPositionType(1)
                .setStgId("stg-" + position).addConfigs(AdConfigProto.AdConfigResp.AdRuleConfig.newBuilder()
                        .setAdPlatform("CSJ").setAdId("csj-" + position).setAdType(6).setEcpm(10).setOutSort(1))
                .build();
        // Wrapped as the data of a NetProtobuf response and stored as bytes under the position,
        // replacing any earlier answer for it.
        sdk.answersByBody.put(position, NetProtobuf.Response.newBuilder().setData(config.toByteString()).build().toByteArray());
    }

    /**
     * The immediate return is dropped; these tests read the page's later answer instead.
     */
    private void pageCalls(String method, String args, String callbackId) throws Exception {
        PageBridge.call(web, method, new JSONObject(args), callbackId);
    }

    /**
     * Builds the one-entry argument object that the load and show calls take, holding the position
     * id.
     */
    private static String position(String id) throws Exception {
        return new JSONObject().put("", id).toString();
    }

    @Test
    public void loadAdSdkLoadsThePositionAndShowAdShowsItTillClosed() throws Exception {
        // a position the server has no config for: failed (2), the call done
        pageCalls("loadAdSdk", position("pos-none"), "ad0");
        // The ",true)" ending is the done flag of the _dsbridgeReturn script, so the failed load
        // closes its callback.
        assertTrue(PageBridge.awaitAnswer(web, PageBridge.status("ad0", 2)).endsWith(",true)"));

        answer("pos-web");
        pageCalls("loadAdSdk", position("pos-web"), "ad1");
        // Waiting for status 1 keeps showAd from running before the position's ad has loaded.
        PageBridge.awaitAnswer(web, PageBridge.status("ad1", 1));

        pageCalls("showAd", position("pos-web"), "ad2");
        // Show events come back on the load's callback ad1, not on ad2; status 4 is waited for
        // before looking for the Close text.
        PageBridge.awaitAnswer(web, PageBridge.status("ad1", 4));
        withText(page.findViewById(android.R.id.content), "Close").performClick();
        // After the click ad1 gets status 6 with done set, so later events need a fresh callback,
        // as the reload below shows.
        assertTrue(PageBridge.awaitAnswer(web, PageBridge.status("ad1", 6)).endsWith(",true)"));

        // loading the position again: the new call hears the load
        pageCalls("loadAdSdk", position("pos-web"), "ad3");
        PageBridge.awaitAnswer(web, PageBridge.status("ad3", 1));
    }

    @Test
    public void adViewLoadsIntoTheBannerContainerAndIsShownAndHidden() throws Exception {
        answer("pos-view");
        pageCalls("loadAdView", position("pos-view"), "v1");
        ViewGroup banner = page.findViewById(com.xm.ark.R.id.fl_ad_container);
        // The ad view arrives asynchronously: up to 500 rounds of idling and a 10 ms sleep, about
        // 5 s, until the banner container has a child.
        for (int i = 0; i < 500 && banner.getChildCount() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        View adView = banner.getChildAt(0);
        assertNotNull("the ad's view is not in the page's banner container", adView);
        // Loaded but not yet shown, the view is INVISIBLE; show and hide then switch it to VISIBLE
        // and GONE at once, checked right after each call.
        assertEquals(View.INVISIBLE, adView.getVisibility());

        pageCalls("showAdView", position("pos-view"), "v2");
        assertEquals(View.VISIBLE, adView.getVisibility());
        pageCalls("hideAdView", position("pos-view"), "v3");
        assertEquals(View.GONE, adView.getVisibility());
    }

    @Test
    public void loadNativeAdDataForANetworkTheAppDoesNotHaveAnswersEmpty() throws Exception {
        // the config item's own (plain) field names
        pageCalls("loadNativeAdData", "{\"adPlatform\":\"nowhere\",\"adId\":\"x\",\"adType\":4,\"thirdEcpm\":10}", "n1");
        // For a network the app lacks, the answer is an empty string with done set:
        // ("n1","",true).
        assertTrue(PageBridge.awaitAnswer(web, s -> s.contains("\"n1\"")).contains("(\"n1\",\"\",true)"));
    }

    @Test
    public void uploadActivityShowPutsTheActivityEventInTheStatisticsCache() throws Exception {
        pageCalls("uploadActivityShow", position("act-web-7"), "u1");
        boolean cached = false;
        // Polls up to 300 times at 10 ms intervals, stopping at the first hit.
        for (int i = 0; i < 300 && !cached; i++) {
            Thread.sleep(10);
            // Room answers off the main thread only; pending or taken by a batch upload that other tests' events began
            cached = Executors.newSingleThreadExecutor().submit(() -> {
                // get() blocks the test until the query ends on the executor's thread; the LIKE
                // pattern finds the position id anywhere in the stored event content.
                try (Cursor rows = StatDatabaseProvider.getDatabase().query(
                        "SELECT 1 FROM table_stat_event WHERE content LIKE ?", new Object[]{"%act-web-7%"})) {
                    return rows.moveToFirst();
                }
            }).get();
        }
        assertTrue("no activity event cached", cached);
    }

    @Test
    public void rewardViewsShowInThePageAndTheWinningDialogOpens() throws Exception {
        // The reward values use plain keys; the float view, found anywhere under the decor view,
        // has to be visible.
        pageCalls("showRewardView", "{\"todayAward\":30,\"userCoin\":120}", "r1");
        DayRewardFloatView reward = find(page.getWindow().getDecorView(), DayRewardFloatView.class);
        assertNotNull(reward);
        assertEquals(View.VISIBLE, reward.getVisibility());

        pageCalls("showExitRewardView", "{\"todayAward\":30}", "r2");
        // The exit tip is a dialog, so it is checked as the latest shown dialog.
        assertTrue(ShadowDialog.getLatestDialog() instanceof DayRewardExitTipDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        pageCalls("showGeneralWinningDialog", "{\"\":{\"\":\"sign\"}}", "r3");
        // The winning dialog is an activity, so it is checked as the next started intent rather
        // than as a dialog.
        assertEquals(GeneralWinningDialog.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void accountAndPayCallsHandOnToTheirServicesAndPaymentStaysUnpaid() throws Exception {
        pageCalls("login", "{}", "a1");
        // The login call reaches the handler synchronously, with no wait needed.
        assertEquals(1, logins.get());

        // without Alipay installed the bind is refused (0)
        pageCalls("bind", "{}", "a2");
        // The answer's inner JSON is escaped inside the script, hence the backslash-quoted key in
        // the match.
        assertTrue(PageBridge.awaitAnswer(web, s -> s.contains("\"a2\"")).contains("\\\"\\\":0}"));
        // no WeChat login callback was given: refused with code -1
        pageCalls("callWxAuthorize", "{}", "a3");
        assertTrue(PageBridge.awaitAnswer(web, s -> s.contains("\"a3\"")).contains("\\\"code\\\":-1"));
        // WeChat pay answers the page, never paid (1)
        pageCalls("pay", "{}", "a4");
        assertFalse(PageBridge.awaitAnswer(web, s -> s.contains("\"a4\"")).contains("\\\"\\\":1}"));
    }

    @Test
    public void privacyCallOpensTheAgreementDialogAndTheLogoutClosesThePage() throws Exception {
        pageCalls("backPrivacyAgreementAuthorize", "{}", "p1");
        // The privacy call shows its dialog synchronously.
        assertTrue(ShadowDialog.getLatestDialog() instanceof BackPrivacyAgreementAuthorizeDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        pageCalls("sureLogoutAccount", "{}", "p2");
        // The logout call finishes the hosting activity.
        assertTrue(page.isFinishing());
    }
}
