// Part of the Tencent GDT ad SDK stand-in (not in the SDK): what every ad of the stand-in keeps: its
// position id and token, the load check (no fill without init or position id), the bidding notices it
// got, and the plain placeholder views it shows.
package com.qq.e.comm.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qq.ads.comm.util.AdError;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.pi.AdData;
import com.qq.e.comm.pi.IBidding;

import java.util.HashMap;
import java.util.Map;

public class StandInAd implements IBidding, AdData {
    public static final int ERROR_NOT_INIT = 2003;
    public static final int ERROR_NO_AD = 5004;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final String posId;
    private final String token;
    private Integer winPrice;
    private Integer lossPrice;
    private int lossReason;
    private String lossAdnId;

    public StandInAd(String posId, String token) {
        this.posId = posId;
        this.token = token;
    }

    public static void post(Runnable r) {
        MAIN.post(r);
    }

    /** Null when the request can be filled, else the error that answers it. */
    public AdError checkLoad() {
        if (!GDTAdSdk.isInitialized()) {
            return new AdError(ERROR_NOT_INIT, "sdk not initialized");
        }
        if (TextUtils.isEmpty(posId)) {
            return new AdError(ERROR_NO_AD, "no ad: position id is empty");
        }
        return null;
    }

    public String getPosId() {
        return posId;
    }

    public String getToken() {
        return token;
    }

    /** No price is known to the stand-in: -1 as the SDK answers then. */
    @Override
    public int getECPM() {
        return -1;
    }

    @Override
    public String getECPMLevel() {
        return null;
    }

    @Override
    public String getTitle() {
        return posId;
    }

    @Override
    public String getDesc() {
        return posId;
    }

    public Map<String, Object> getExtraInfo() {
        Map<String, Object> info = new HashMap<>();
        if (token != null) {
            info.put("token", token);
        }
        return info;
    }

    @Override
    public void sendWinNotification(int price) {
        winPrice = price;
    }

    @Override
    public void sendLossNotification(int price, int reason, String adnId) {
        lossPrice = price;
        lossReason = reason;
        lossAdnId = adnId;
    }

    public Integer getWinPrice() {
        return winPrice;
    }

    public Integer getLossPrice() {
        return lossPrice;
    }

    public int getLossReason() {
        return lossReason;
    }

    public String getLossAdnId() {
        return lossAdnId;
    }

    /** A plain ad body: the position id on a coloured ground; clicks go to onClick. */
    public static TextView body(Context context, String text, Runnable onClick) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.rgb(0x1E, 0x88, 0x4C));
        view.setGravity(Gravity.CENTER);
        view.setMinHeight(120);
        view.setPadding(16, 16, 16, 16);
        view.setOnClickListener(v -> {
            if (onClick != null) {
                onClick.run();
            }
        });
        return view;
    }

    /** Shows a full-screen ad over the activity: the body and a close button that removes it. */
    public static ViewGroup showFullScreen(Activity activity, String text, Runnable onClick, Runnable onClose) {
        FrameLayout root = new FrameLayout(activity);
        root.addView(body(activity, text, onClick), new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TextView close = new TextView(activity);
        close.setText("Close");
        close.setTextColor(Color.BLACK);
        close.setBackgroundColor(Color.LTGRAY);
        close.setPadding(24, 12, 24, 12);
        close.setContentDescription("close");
        close.setOnClickListener(v -> {
            removeFromParent(root);
            if (onClose != null) {
                onClose.run();
            }
        });
        root.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.addView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return root;
    }

    public static void removeFromParent(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
