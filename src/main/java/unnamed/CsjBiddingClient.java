/*
 * Sends a server-to-server bidding request for one ad slot and passes the decoded protobuf
 * response to the caller's listener. One lazily created instance, built on the application context
 * from AdSdkInitializer, sends a POST. Its body carries the token and one ad-slot entry made from
 * the product id, the code and the company id, and its URL is built from NetSeverUtils' third
 * host. Both success and failure go straight to the listener that was passed in.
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
import com.xm.ark.csjcore.bidding.pb.CSJS2SBiddingBean;
import com.obraren.step_obraren.StringLookup;

/**
 * <p>头条 竞价</p>
 */
public final class CsjBiddingClient extends BaseNetController {

    /**
     * Holder idiom: the instance is created the first time getInstance touches this class, and JVM
     * class initialization runs only once, so no explicit locking is needed.
     */
    private static class InstanceHolder {
        private final static CsjBiddingClient instance = new CsjBiddingClient();
    }

    public static CsjBiddingClient getInstance() {
        if(67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return InstanceHolder.instance;
    }
    @Override
    protected String getFunName() {
        if(Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return null;
    }
    /**
     * Runs asynchronously: a null token is turned into a non-null string by ProtobufUtils before
     * it is sent. The listener later gets either onSuccess with the Resp or onFail with the
     * error's message.
     */
    public final void requestBidding(String token, String code, String companyId, ICommonRequestListener<CSJS2SBiddingBean.Resp> listener) {
        ProtobufNetRequest request = (ProtobufNetRequest) ProtobufNetRequest.requestBuilder(mContext, CSJS2SBiddingBean.Resp.getDefaultInstance())
                .RequestProtobuf(CSJS2SBiddingBean.Req.newBuilder()
                        .setToken(ProtobufUtils.toNonNullString(token))
                        .addAdsLots(StringLookup.lookup("") + AdSdkInitializer.getPrdid() + StringLookup.lookup("") + code + StringLookup.lookup("") + companyId)
                        .build())
                .Url(NetSeverUtils.getUrl(NetSeverUtils.getHost3(), StringLookup.lookup(""), StringLookup.lookup("")))
                .Method(Request.Method.POST)
                .Success(response -> {
                    StringLookup.lookup("");
                    StringBuilder sb = new StringBuilder();
                    sb.append(StringLookup.lookup(""));
                    sb.append(JsonFormat.printToString(response));
                    listener.onSuccess(response);
                    for(int i = 0; i < 10; ++i) {}
                })
                .Fail(error -> {
                    listener.onFail(error.getMessage());
                    if(67108864L > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }
                })
                .build();
        // Dispatches the built request; the result arrives only through the Success or Fail
        // callbacks above.
        request.request();
        if(Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }
    /**
     * Private, so the holder is the only creator; the application context given to
     * BaseNetController is what requestBidding later uses as mContext.
     */
    private CsjBiddingClient() {
        super(AdSdkInitializer.getApplication());
    }

}
