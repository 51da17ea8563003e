/*
 * Sends the GDT server-to-server bidding request as a protobuf POST and passes either the decoded
 * response or the error message to the caller's listener. One instance serves the app. The holder
 * class builds it on the first getInstance call, and it is bound to the SDK's application context.
 * requestBidding builds the request message and points it at a URL made from the third host and
 * two looked-up path parts. It then starts the request, and the success and failure handlers call
 * the listener.
 */
package unnamed;

import com.android.volley.Request;
import com.xm.ark.adcore.core.AdSdkInitializer;
import com.xm.ark.base.net.BaseNetController;
import com.xm.ark.base.net.ICommonRequestListener;
import com.xm.ark.base.net.NetSeverUtils;
import com.xm.ark.base.net.proto.ProtobufNetRequest;
import com.xm.ark.base.utils.ProtobufUtils;
import com.xm.ark.gdtcore.bidding.pb.GDTS2SBiddingBean;
import com.obraren.step_obraren.StringLookup;

/**
 * <p>广点通 服务端竞价</p>
 */
public final class BiddingRequester extends BaseNetController {

    /**
     * Holder idiom: the JVM loads this class, and so builds the instance, only when getInstance
     * first reads it, and class initialization is thread-safe.
     */
    private static class InstanceHolder {
        private final static BiddingRequester instance = new BiddingRequester();
    }

    public static BiddingRequester getInstance() {
        return InstanceHolder.instance;
    }

    private BiddingRequester() {
        super(AdSdkInitializer.getApplication());
    }

    @Override
    protected String getFunName() {
        return StringLookup.decode("");
    }

    public final void requestBidding(String appId, String posId, String buyerId, ICommonRequestListener<GDTS2SBiddingBean.Resp> listener) {
        // Null ids are turned into non-null strings first, because protobuf setters throw on null.
        ProtobufNetRequest request = (ProtobufNetRequest) ProtobufNetRequest.requestBuilder(mContext, GDTS2SBiddingBean.Resp.getDefaultInstance())
                .RequestProtobuf(GDTS2SBiddingBean.Req.newBuilder()
                        .setAppId(ProtobufUtils.toNonNullString(appId))
                        .setPosId(ProtobufUtils.toNonNullString(posId))
                        .setBuyerId(ProtobufUtils.toNonNullString(buyerId))
                        .build())
                .Url(NetSeverUtils.getUrl(NetSeverUtils.getHost3(), StringLookup.decode(""), StringLookup.decode("")))
                .Method(Request.Method.POST)
                .Success(response -> listener.onSuccess(response))
                .Fail(error -> listener.onFail(error.getMessage()))
                .build();
        request.request();
    }
}
