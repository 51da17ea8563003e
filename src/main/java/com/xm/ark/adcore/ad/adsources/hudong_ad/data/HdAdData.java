package com.xm.ark.adcore.ad.adsources.hudong_ad.data;

import android.view.View;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.xm.ark.adcore.core.launch.LaunchHelper;
import com.xm.ark.base.net.NetWorker;
import com.xm.ark.common.HdAdBean;

/**
 * An interactive ad entry the server gave: its picture; a tap on the view it is bound to opens the
 * ad's page (launch protocol) and tells the ad's click address.
 */
public class HdAdData {

    private final HdAdBean bean;

    public HdAdData(HdAdBean bean) {
        this.bean = bean;
    }

    public String getImage() {
        return bean.getImage();
    }

    public String getLabel() {
        return bean.getLabel();
    }

    /** Makes a tap on the view open the ad. */
    public void bindView(View view) {
        if (view == null) {
            return;
        }
        view.setOnClickListener(v -> {
            if (bean.getJumpProtocol() != null) {
                LaunchHelper.tryLaunch(v.getContext(), bean.getJumpProtocol());
            }
            String clickUrl = bean.getClickCallbackUrl();
            if (clickUrl != null && !clickUrl.isEmpty()) {
                NetWorker.getRequestQueue(v.getContext().getApplicationContext())
                        .add(new StringRequest(Request.Method.GET, clickUrl, response -> { }, error -> { }));
            }
        });
    }
}
