// Part of the Baidu Mobads SDK stand-in (not in the SDK): what every ad of the stand-in keeps (its ad
// place id, the bidding notices it got), the load check (no fill without BDAdConfig.init or place id),
// and the plain placeholder views it shows.
package com.baidu.mobads.sdk.api;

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

import java.util.HashMap;

class StandInAd {
    static final int ERROR_NOT_INIT = 1040001;
    static final int ERROR_NO_AD = 3040001;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    final String adPlaceId;
    String biddingWinLevel;
    String biddingLossLevel;
    HashMap<String, Object> biddingLossInfo;

    StandInAd(String adPlaceId) {
        this.adPlaceId = adPlaceId;
    }

    static void post(Runnable r) {
        MAIN.post(r);
    }

    /** Null when the request can be filled, else the message of the no-fill. */
    String checkLoad() {
        if (!BDAdConfig.isInitialized()) {
            return "sdk not initialized";
        }
        if (TextUtils.isEmpty(adPlaceId)) {
            return "no ad: ad place id is empty";
        }
        return null;
    }

    int errorCode() {
        return BDAdConfig.isInitialized() ? ERROR_NO_AD : ERROR_NOT_INIT;
    }

    /** No price is known to the stand-in: an empty level, as the SDK answers outside bidding. */
    public String getECPMLevel() {
        return "";
    }

    public void biddingSuccess(String ecpm) {
        biddingWinLevel = ecpm;
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public void biddingFail(String reason, HashMap info) {
        biddingLossLevel = reason;
        biddingLossInfo = info;
    }

    static TextView body(Context context, String text, Runnable onClick) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.rgb(0x29, 0x4F, 0xC8));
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

    static ViewGroup withClose(Context context, View body, Runnable onClose) {
        FrameLayout root = new FrameLayout(context);
        root.addView(body, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        TextView close = new TextView(context);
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
        return root;
    }

    /** Shows a full-screen ad over the activity: the body and a close button that removes it. */
    static void showFullScreen(Activity activity, String text, Runnable onClick, Runnable onClose) {
        ViewGroup root = withClose(activity, body(activity, text, onClick), onClose);
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.addView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    static void removeFromParent(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
