// Part of the CSJ (Pangle) ad SDK stand-in: the plain placeholder views its ads show (not in the SDK).
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

final class AdViews {
    private AdViews() {
    }

    /** A plain ad body: the request's code id on a coloured ground, clicks go to onClick. */
    static TextView body(Context context, String text, Runnable onClick) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.rgb(0x33, 0x66, 0x99));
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
    static ViewGroup showFullScreen(Activity activity, String text, Runnable onClick, Runnable onClose) {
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
            ViewGroup parent = (ViewGroup) root.getParent();
            if (parent != null) {
                parent.removeView(root);
            }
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

    static void removeFromParent(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
