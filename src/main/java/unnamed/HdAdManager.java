/*
 * Asks the server for a position's interactive ad entry and turns the reply into HdAdData for the
 * listener. loadAd puts the position into a JSON body and POSTs it to a URL built by the base
 * controller's getUrl from a looked-up path. It parses the reply into HdAdBean with fastjson and
 * reports a load only when the bean has an image. Otherwise the listener gets the raw reply text
 * or the network error message.
 */
package unnamed;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.xm.ark.adcore.ad.adsources.hudong_ad.data.HdAdData;
import com.xm.ark.base.net.BaseNetController;
import com.xm.ark.common.HdAdBean;
import com.obraren.step_obraren.StringLookup;

import org.json.JSONObject;

/**
 * Loads the interactive ad entry of a position from the server.
 */
public class HdAdManager extends BaseNetController {

    private static volatile HdAdManager instance;

    private HdAdManager(Context context) {
        super(context);
    }

    public static HdAdManager getInstance(Context context) {
        if (instance == null) {
            synchronized (HdAdManager.class) {
                if (instance == null) {
                    // Keeps the application context rather than the one passed in, so the
                    // singleton never holds a short-lived activity.
                    instance = new HdAdManager(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    @Override
    protected String getFunName() {
        return StringLookup.lookup("");
    }

    /** Asks the entry of the position; the listener gets it, or why there is none. */
    public void loadAd(String position, final HdAdListener listener) {
        JSONObject param = new JSONObject();
        try {
            param.put(StringLookup.lookup(""), position);
        } catch (Exception e) {
            e.printStackTrace();
        }
        requestBuilder().Url(getUrl(StringLookup.lookup(""))).Json(param).Method(Request.Method.POST)
                .Success(response -> {
                    // A null reply gives a null bean, which is reported as a failure whose message
                    // is the text "null".
                    HdAdBean bean = response == null ? null : JSON.parseObject(response.toString(), HdAdBean.class);
                    if (listener == null) {
                        return;
                    }
                    if (bean == null || bean.getImage() == null) {
                        listener.onFail(String.valueOf(response));
                    } else {
                        listener.onAdLoaded(new HdAdData(bean));
                    }
                })
                .Fail(error -> {
                    if (listener != null) {
                        listener.onFail(error.getMessage());
                    }
                })
                .build().request();
    }
}
