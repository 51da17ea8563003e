package com.xm.wifi.web.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.xm.ark.adcore.ad.data.pb.AdConfigProto;
import com.xm.ark.adcore.web.PageBridge;
import com.xm.ark.adcore.core.SceneAdParams;
import com.xm.ark.base.net.proto.bean.NetProtobuf;
import com.xm.ark.encode.LocalSdkServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import unnamed.PrefsCache;
import unnamed.PrefsManager;
import wendu.dsbridge.DWebView;

/**
 * The wifi web screens: ClientCommonWebFragment in an activity loads its page and registers the SDK's bridge
 * and its own (BaseWebInterface: WebBridgeHandler, PreloadAdBridge), which the page calls through "_dsbridge";
 * (Every key is hidden: arguments stand under "".)
 */
@RunWith(RobolectricTestRunner.class)
public class WifiWebScreensTest {

    private static final String URL = "http://127.0.0.1:9/wifi";
    private LocalSdkServer sdk;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        sdk = new LocalSdkServer(app, SceneAdParams.builder().enableInnerAttribution(false).csjAppId("app-csj").build());
        sdk.startAdSdk();
    }

    @After
    public void tearDown() throws Exception {
        sdk.stop();
        PrefsCache.setCachedString("");
        for (String flag : new String[]{"flagVisible", "enabled"}) {
            Field field = PrefsCache.class.getDeclaredField(flag);
            field.setAccessible(true);
            field.setBoolean(null, flag.equals("flagVisible"));
        }
    }

    private static DWebView fragmentPage(FragmentActivity activity) {
        ClientCommonWebFragment fragment = new ClientCommonWebFragment();
        // set by ARouter's injector from the route's arguments
        fragment.htmlUrl = URL;
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return PageBridge.find(activity.getWindow().getDecorView());
    }

    @Test
    public void fragmentLoadsItsPageWhosePreloadedAdLoadsAndShows() throws Exception {
        AdConfigProto.AdConfigResp config = AdConfigProto.AdConfigResp.newBuilder().setAdPositionType(1)
                .setStgId("stg-pre").addConfigs(AdConfigProto.AdConfigResp.AdRuleConfig.newBuilder()
                        .setAdPlatform("CSJ").setAdId("csj-pre").setAdType(6).setEcpm(10).setOutSort(1)).build();
        sdk.answersByBody.put("pos-pre", NetProtobuf.Response.newBuilder().setData(config.toByteString()).build().toByteArray());
        DWebView web = fragmentPage(Robolectric.buildActivity(FragmentActivity.class).setup().get());
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith(URL));
        JSONObject position = new JSONObject().put("", "pos-pre");
        // the wifi ad workers hold ads back while the device check fails (the server's status not yet heard): failed
        // (2), no request
        PageBridge.call(web, "preloadAd", new JSONObject().put("", "pos-held"), "p0");
        PageBridge.awaitAnswer(web, PageBridge.status("p0", 2));
        assertTrue(sdk.bodies().stream().noneMatch(body -> body.contains("pos-held")));
        // the check passes: the server's status unflagged and a value cached (nothing in the build caches one)
        PrefsCache.setFlagVisible(false);
        PrefsCache.setCachedString("channel");
        // its stored flag stands under a hidden key that other stores' values meet
        PrefsCache.setLoaded(false);

        // the SDK's bridge and the wifi page's own are both registered
        PageBridge.call(web, "checkMethod", new JSONObject().put("", "getClipboardText"), "c1");
        PageBridge.awaitAnswer(web, PageBridge.status("c1", 1));
        PageBridge.call(web, "preloadAd", position, "p1");
        PageBridge.awaitAnswer(web, PageBridge.status("p1", 1));
        // preloading the same position again reuses its worker, which answers the new call
        PageBridge.call(web, "preloadAd", position, "p3");
        PageBridge.awaitAnswer(web, PageBridge.status("p3", 1));
        PageBridge.call(web, "showPreloadedAd", position, "p2");
        PageBridge.awaitAnswer(web, PageBridge.status("p3", 4));
    }

    @Test
    public void pageCachesAValueInTheWebStore() throws Exception {
        DWebView web = fragmentPage(Robolectric.buildActivity(FragmentActivity.class).setup().get());
        // key and value both stand under the hidden key: the value is kept under itself
        assertEquals("true", PageBridge.call(web, "putCacheValue", new JSONObject().put("", "wifi-42"), "k1"));
        assertEquals("wifi-42", PrefsManager.getInstance().getPreferences("").getString("wifi-42", null));
    }
}
