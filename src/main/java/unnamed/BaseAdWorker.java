/*
 * Base of the KsAdSDK loaders. Outside bidding mode, loadAfterInit goes straight to startLoad. In
 * bidding mode, it gets a bid token from the SDK, asks KuaiShouBiddingController for a bid, and
 * hands the price and notice lists to onS2sPriceReceived. Any failure moves on with loadNext.
 * Results are handled on the UI thread and dropped once isTimeOut is set. Subclasses build
 * requests through createSceneBuilder or its aliases.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsScene;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.BiddingAdLoader;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdSdkInitializer;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.base.net.GETNetRequest;
import com.xm.ark.base.net.ICommonRequestListener;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.xm.ark.kuaishoucore.bidding.pb.KuaiShouS2SBiddingBean;
import com.obraren.step_obraren.StringLookup;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 快手广告加载器的基类：竞价模式下先向服务端竞价（KuaiShouBiddingController），拿到价格后再由各加载器请求广告
 */
public abstract class BaseAdWorker extends BiddingAdLoader {

    private static final ExecutorService ASYNC = Executors.newSingleThreadExecutor();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    protected BaseAdWorker(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String sceneAdId) {
        super(context, adSource, positionConfigItem, adListener, adWorkerParams, sceneAdId);
    }

    /**
     * 请求广告（各加载器实现）
     */
    protected abstract void startLoad();

    @Override
    protected void loadAfterInit() {
        if (!isBiddingMode()) {
            // Without bidding, the timeout-start hook is called directly, and in this class it
            // only runs startLoad.
            onBiddingTimeoutStart();
            return;
        }
        String token = KsAdSDK.getLoadManager().getBidRequestToken(createSceneBuilder().build());
        // Without a token no bid can be made, so the failure is reported with code 504 on the UI
        // thread.
        if (TextUtils.isEmpty(token)) {
            postLoadFailed(String.valueOf(504), StringLookup.decode(""));
            return;
        }
        KuaiShouBiddingController.getInstance().requestBidding(token, positionId, new ICommonRequestListener<KuaiShouS2SBiddingBean.Resp>() {
            @Override
            public void onSuccess(KuaiShouS2SBiddingBean.Resp response) {
                ThreadUtils.runInUIThread(() -> onBiddingResponse(response));
            }

            @Override
            public void onFail(String msg) {
                postLoadFailed(String.valueOf(504), msg);
            }
        });
    }

    private void onBiddingResponse(KuaiShouS2SBiddingBean.Resp response) {
        // A bid that arrives after the timeout is ignored, so nothing is reported or loaded for
        // it.
        if (isTimeOut) {
            return;
        }
        // An empty bid response counts as a failure and carries the server's result code and
        // message.
        if (TextUtils.isEmpty(response.getBidResponse())) {
            onLoadFailed(String.valueOf(response.getResult()), response.getErrorMsg());
            return;
        }
        // The server's ecpm is divided by 100, so 1250 becomes 12.5. The notice URL lists are
        // passed on as JSON arrays.
        onS2sPriceReceived(response.getBidResponse(), response.getEcpm() / 100.0,
                JSON.toJSONString(response.getWinNoticeUrlList()),
                JSON.toJSONString(response.getLossNoticeUrlList()));
    }

    private void postLoadFailed(String errorCode, String errorMsg) {
        ThreadUtils.runInUIThread(() -> onLoadFailed(errorCode, errorMsg));
    }

    private void onLoadFailed(String errorCode, String errorMsg) {
        if (isTimeOut) {
            return;
        }
        loadNext();
        loadFailStat(errorCode + StringLookup.decode("") + errorMsg);
    }

    @Override
    protected void onBiddingTimeoutStart() {
        startLoad();
    }

    @Override
    protected void onBiddingWin() {
        sendNotices(s2sRequestId);
    }

    @Override
    protected void onBiddingLoss() {
        sendNotices(s2sExtra);
    }

    /**
     * Notices go out only in bidding mode. The stored value must be a JSON array of URL strings,
     * and each URL gets its own GET whose result is discarded.
     */
    private void sendNotices(String urls) {
        if (urls == null || !isBiddingMode()) {
            return;
        }
        List<String> array = JSON.parseArray(urls, String.class);
        if (array == null) {
            return;
        }
        for (String url : array) {
            GETNetRequest.requestBuilder(AdSdkInitializer.getApplication())
                    .Url(url)
                    .Success(response -> StringLookup.decode(""))
                    .Fail(error -> StringLookup.decode(""))
                    .build()
                    .request();
        }
    }

    /**
     * 本广告位的请求场景；竞价得到的 bidResponse 随请求带上
     */
    protected KsScene.Builder createSceneBuilder() {
        long posId;
        try {
            // A non-numeric position id falls back to 0 rather than throwing.
            posId = Long.parseLong(positionId);
        } catch (NumberFormatException e) {
            posId = 0;
        }
        KsScene.Builder builder = new KsScene.Builder(posId).adNum(1);
        if (!TextUtils.isEmpty(bidToken)) {
            builder.setBidResponse(bidToken);
        }
        return builder;
    }

    /**
     * Each alias returns a fresh builder from createSceneBuilder, so overriding createSceneBuilder
     * changes all of them.
     */
    protected KsScene.Builder createKsSceneBuilder() {
        return createSceneBuilder();
    }

    protected KsScene.Builder newSceneBuilder() {
        return createSceneBuilder();
    }

    protected KsScene.Builder newLoadBuilder() {
        return createSceneBuilder();
    }

    protected KsScene.Builder sceneBuilder() {
        return createSceneBuilder();
    }

    /**
     * 快手 SDK 的请求在主线程发起
     */
    protected void runOnUiThread(Runnable runnable) {
        // On the main thread the task runs at once, inside the caller; from any other thread it is
        // queued on the main looper.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    protected void runTask(Runnable runnable) {
        runOnUiThread(runnable);
    }

    protected void runOnActivity(Runnable runnable) {
        runOnUiThread(runnable);
    }

    /**
     * Always queued, even from the main thread, so it runs after the current message finishes.
     */
    protected void postTask(Runnable runnable) {
        mainHandler.post(runnable);
    }

    /**
     * One worker thread is shared by every instance, so these tasks run one at a time in
     * submission order.
     */
    protected void runAsync(Runnable runnable) {
        ASYNC.execute(runnable);
    }
}
