// Part of the KuaiShou ad SDK stand-in (not in the SDK): what every ad of the stand-in keeps (its scene,
// its template built from the request, the bidding notices it got) and the plain placeholder views it shows.
package com.kwad.sdk.api;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdTemplate;

class StandInAd {
    final KsScene scene;
    final AdTemplate mAdTemplate = new AdTemplate();
    long bidEcpm = -1;

    StandInAd(KsScene scene) {
        this.scene = scene;
        mAdTemplate.adInfoList.add(new AdInfo(scene.getPosId(), String.valueOf(scene.getPosId())));
    }

    /** The price the ad was won with when a bid response came with the request; else 0 (not known). */
    public int getECPM() {
        return bidEcpm > 0 ? (int) bidEcpm : 0;
    }

    public void setBidEcpm(long ecpm) {
        bidEcpm = ecpm;
    }

    public boolean isAdEnable() {
        return true;
    }

    String text() {
        return String.valueOf(scene.getPosId());
    }

    static TextView body(Context context, String text, Runnable onClick) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.rgb(0xE0, 0x5A, 0x1B));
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

    static ViewGroup withClose(Context context, View body, String word, Runnable onClose) {
        FrameLayout root = new FrameLayout(context);
        root.addView(body, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        TextView close = new TextView(context);
        close.setText(word);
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
        ViewGroup root = withClose(activity, body(activity, text, onClick), "Close", onClose);
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.addView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    static void removeFromParent(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    static View attachReporting(View view, Runnable onShow) {
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                onShow.run();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        return view;
    }
}
