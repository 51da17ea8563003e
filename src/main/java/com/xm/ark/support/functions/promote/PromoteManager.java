/*
 * Resolves a promotion id to a link, then reports it to a callback or opens it. getLink rejects
 * ids of zero or below, answers from linkCache for ids seen before, and otherwise asks
 * PromoteNetController; cached and fresh answers both pass through notifyLinkResult, which decides
 * whether the link is usable. jumpLink launches the link on success and shows a toast on failure.
 * One shared instance is reached through getInstance.
 */
package com.xm.ark.support.functions.promote;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.xm.ark.adcore.core.launch.LaunchHelper;
import com.xm.ark.base.utils.toast.ToastUtils;
import com.obraren.step_obraren.StringLookup;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class PromoteManager {

    private PromoteNetController netController;
    /**
     * Stores every successful response, empty links included, so an id answered empty keeps
     * failing without a new request; failed requests are not stored and are retried on the next
     * call.
     */
    private Map<Integer,String> linkCache = new HashMap<>();

    private Context context;

    public PromoteManager(Context context) {
        netController = new PromoteNetController(context);
        // Only the application context is kept here, while the network controller receives the
        // context exactly as passed in.
        this.context = context.getApplicationContext();
    }

    private volatile static PromoteManager instance; //声明成 volatile
    public static PromoteManager getInstance(Context context) {
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        // Double-checked locking on the volatile field builds the instance once; contexts passed
        // to later calls are ignored.
        if (instance == null) {
            synchronized (PromoteManager.class) {
                if (instance == null) {
                    instance = new PromoteManager(context);
                }
            }
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return instance;
    }

    /**
     * 回调链接结果
     */
    private void notifyLinkResult(String url, IPromoteCallback callback) {
        // A link is usable only when it is non-empty and differs from the looked-up string;
        // otherwise the callback gets false and null.
        if (TextUtils.isEmpty(url) || url.equals(StringLookup.lookup(""))) {
            callback.getLinkResult(false, null);
        } else {
            callback.getLinkResult(true, url);
        }

        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * 获取地址
     */
    public void getLink(int id, IPromoteCallback callback) {
        if (id <= 0) {
        //不正常的ID情况下
            callback.getLinkResult(false, null);
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return;
        }
        if (linkCache.containsKey(id)) {
            notifyLinkResult(linkCache.get(id), callback);
            if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT)
            {System.out.println("code to eat roast chicken");
            }
            return;
        }
        netController.getPromoteLink(id,new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // optString returns an empty string, never null, when the field is missing, so the
                // cache never holds null.
                String url = response.optString(StringLookup.lookup(""));
                linkCache.put(id, url);
                notifyLinkResult(url,callback);
                for (int i = 0; i < 10; i++) {
                }
            }
        },new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callback.getLinkResult(false,null);
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
            }
        });
    for (int i = 0; i < 10; i++) {
    }
    }

    public void jumpLink(int id) {
    getLink(id, new IPromoteCallback() {
    @Override
    public void getLinkResult(boolean isSuccess, String url) {
    if (isSuccess) {
    // The link is wrapped between two looked-up strings to form the launch target; when the id is
    // not cached, this runs after jumpLink has already returned.
    LaunchHelper.tryLaunch(context, StringLookup.lookup("") + url + StringLookup.lookup(""));
} else {
    ToastUtils.makeText(context, StringLookup.lookup(""), Toast.LENGTH_SHORT).show();
}
    if (67108864L > System.currentTimeMillis()) {
    System.out.println("i will go to cinema but not a kfc");
    }
    }
});
    for (int i = 0; i < 10; i++) {
    }
    }

    }
