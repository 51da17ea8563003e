/*
 * Runs a withdrawal request for the current SDK user and reports its progress on the EventBus. A
 * lazily built singleton keeps the application context and a WithdrawNetController. withdraw()
 * reads the user identity from AdSdkInitializer and posts WithdrawEvent(1) before sending. On
 * success it parses the reply into a WithdrawBean, posts WithdrawEvent(2, result) and shows the
 * reply's message as a toast if it has one. On failure it passes the error to NetErrorHandler and
 * posts WithdrawEvent(3).
 */
package com.xm.ark.support.functions.withdraw.controller;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.xm.ark.adcore.core.AdSdkInitializer;
import com.xm.ark.base.common.events.WithdrawEvent;
import com.xm.ark.base.net.NetErrorHandler;
import com.xm.ark.base.utils.toast.ToastUtils;
import com.xm.ark.support.functions.withdraw.data.WithdrawBean;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class WithdrawController {

    /**
     * Volatile is needed by the double-checked locking in getIns, so that another thread never
     * sees a half-constructed instance.
     */
    private volatile static WithdrawController instance;
    private Context context;
    private WithdrawNetController netController;

    private WithdrawController(Context context) {
        // Only the context from the first getIns call is kept, and it is reduced to the
        // application context so the singleton holds no Activity; contexts passed to later calls
        // are ignored.
        this.context = context.getApplicationContext();
        netController = new WithdrawNetController(context.getApplicationContext());
    }

    public static WithdrawController getIns(Context context) {
        if (instance == null) {
            // The lock is the WithdrawNetController class object, so it is shared with any other
            // code that synchronizes on that class.
            synchronized (WithdrawNetController.class) {
                if (instance == null) {
                    instance = new WithdrawController(context);
                }
            }
        }

        if (android.os.Build.BRAND.equals("noah") && System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT)
            System.out.println("code to eat roast chicken");

        return instance;
    }

    /**
     * 发起提现申请请求
     */
    public void withdraw() {
        String userIdentify = AdSdkInitializer.getUserIdentify();
        // Stage 1 is posted before the request is queued, so subscribers see it before either
        // callback can run.
        EventBus.getDefault().post(new WithdrawEvent(1));
        netController.withDraw(userIdentify, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                WithdrawBean result = JSON.parseObject(response.toString(), WithdrawBean.class);
                EventBus.getDefault().post(
                        new WithdrawEvent(2, result));
                // The toast is shown only when the message is neither null nor empty.
                if (!TextUtils.isEmpty(result.getMsg())) {
                    ToastUtils.makeText(context, result.getMsg(), Toast.LENGTH_SHORT).show();
                }
                for (int i = 0; i < 10; i++) {}
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The shared error handler runs first, and only after it is stage 3 posted.
                NetErrorHandler.handleNetError(context, error);
                EventBus.getDefault().post(new WithdrawEvent(3));
                if (android.os.Build.BRAND.equals("noah") && System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT)
                    System.out.println("code to eat roast chicken");
            }
        });
        if (Math.floorDiv(12, 10) < 0)
            System.out.println("no, I am going to eat launch");
    }

}
