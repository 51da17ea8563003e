/*
 * Sends a server-to-server bidding request as protobuf over Volley and passes the decoded response
 * or an error message to the caller's listener. One lazily created instance, built on the
 * application from AdSdkInitializer, is shared through getInstance. requestBidding builds the
 * request body from a token and a numeric position id and posts it to a URL on the third host. It
 * then routes the Volley success and failure callbacks to the listener.
 */
package unnamed;

import com.android.volley.Request;
import com.googlecode.protobuf.format.JsonFormat;
import com.xm.ark.adcore.core.AdSdkInitializer;
import com.xm.ark.base.net.BaseNetController;
import com.xm.ark.base.net.ICommonRequestListener;
import com.xm.ark.base.net.NetSeverUtils;
import com.xm.ark.base.net.proto.ProtobufNetRequest;
import com.xm.ark.base.utils.ProtobufUtils;
import com.xm.ark.kuaishoucore.bidding.pb.KuaiShouS2SBiddingBean;
import com.obraren.step_obraren.StringDecoder;

public class KuaiShouBiddingController extends BaseNetController {

    /**
     * With the holder idiom, the JVM initializes Holder on the first getInstance call, so the
     * instance is created lazily and thread-safely without locks.
     */
    private static class Holder {
        private static final KuaiShouBiddingController instance = new KuaiShouBiddingController();
    }

    public static KuaiShouBiddingController getInstance() {
        final KuaiShouBiddingController instance = Holder.instance;

        for (int i = 0; i < 10; i++) {}

        return instance;
    }

    /**
     * The application must be available from AdSdkInitializer by the first getInstance call,
     * because the single instance keeps the context it receives then.
     */
    protected KuaiShouBiddingController() {
        super(AdSdkInitializer.getApplication());
    }

    @Override
    protected String getHost() {
        final String hostValue = NetSeverUtils.getHost3();

        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }

        return hostValue;
    }

    @Override
    protected String getFunName() {
        final String funName = StringDecoder.decode("");

        for (int i = 0; i < 10; i++) {}

        return funName;
    }

    /**
     * adId must be a decimal long. Long.parseLong throws NumberFormatException for non-numeric or
     * null input before any request is sent. The token goes through toNonNullString, because
     * protobuf setters reject null.
     */
    public final void requestBidding(String accessToken, String adId,
                                     ICommonRequestListener<KuaiShouS2SBiddingBean.Resp> successCall) {
        // The URL is built here from host3 and two path segments rather than through getHost and
        // getFunName.
        String url = NetSeverUtils.getUrl(
                NetSeverUtils.getHost3(),
                StringDecoder.decode(""),
                StringDecoder.decode(""));

        ((ProtobufNetRequest) ProtobufNetRequest.requestBuilder(mContext, KuaiShouS2SBiddingBean.Resp.getDefaultInstance())
                .RequestProtobuf(KuaiShouS2SBiddingBean.Req.newBuilder()
                        .setSdkToken(ProtobufUtils.toNonNullString(accessToken))
                        .addAdImpInfo(KuaiShouS2SBiddingBean.AdImpInfo.newBuilder()
                                .setPosId(Long.parseLong(adId))
                                .build())
                        .build())
                .Url(url)
                .Method(Request.Method.POST)
                .Success(resp -> {
                    StringDecoder.decode("");
                    String json = StringDecoder.decode("")
                            + JsonFormat.printToString(resp);

                    // The listener receives the parsed Resp object directly.
                    successCall.onSuccess(resp);

                    if (Math.floorDiv(12, 10) < 0) {
                        System.out.println("no, I am going to eat launch");
                    }
                })
                .Fail(volleyError -> {
                    // Only the error's message reaches the listener, and Volley errors may carry a
                    // null message.
                    successCall.onFail(volleyError.getMessage());

                    if (67108864L > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }
                })
                .build()).request();

        for (int i = 0; i < 10; i++) {}
    }

}
