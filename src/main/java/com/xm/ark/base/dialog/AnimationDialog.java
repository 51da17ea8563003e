/*
 * Makes a dialog with no title and a transparent window, then fades and scales its content in on
 * each show and out on dismiss. A subclass supplies the layout id and binds its views in init(),
 * which runs once the layout is set. dismiss() starts the exit animation, and the animation's end
 * calls dismissNoAnimation() to close the window; the dismissing flag ties the two together.
 */
package com.xm.ark.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.annotation.NonNull;

/**
 * A dialog whose content fades and scales in when shown and out when dismissed.
 * Subclasses give the layout and bind its views in init().
 */
public abstract class AnimationDialog extends Dialog {

    private static final long ANIMATION_MILLIS = 200;

    private boolean dismissing;

    public AnimationDialog(@NonNull Context context) {
        super(context);
    }

    protected abstract int getLayoutResource();

    protected abstract void init();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature is requested before setContentView because Android does not accept
        // feature requests after content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(getLayoutResource());
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // Called after setContentView, so findViewById in the subclass finds the layout's views.
        init();
    }

    @Override
    protected void onStart() {
        super.onStart();
        View content = findViewById(android.R.id.content);
        if (content != null) {
            // The start values are set on every show, so a dialog shown again after an animated
            // dismiss fades in from nothing again.
            content.setAlpha(0f);
            content.setScaleX(0.9f);
            content.setScaleY(0.9f);
            content.animate().alpha(1f).scaleX(1f).scaleY(1f).setDuration(ANIMATION_MILLIS).start();
        }
    }

    /** Dismisses after the content has faded out. */
    @Override
    public void dismiss() {
        View content = findViewById(android.R.id.content);
        // With no content view or a dialog that is not showing, there is nothing to animate, so it
        // closes at once.
        if (content == null || !isShowing()) {
            super.dismiss();
            return;
        }
        // A second dismiss while the exit animation runs is dropped, so the end action closes the
        // window only once.
        if (dismissing) {
            return;
        }
        dismissing = true;
        content.animate().alpha(0f).scaleX(0.9f).scaleY(0.9f).setDuration(ANIMATION_MILLIS)
                .withEndAction(this::dismissNoAnimation).start();
    }

    /** Dismisses at once. */
    public void dismissNoAnimation() {
        // Clearing the flag lets the next show of the same dialog be dismissed with the animation
        // again.
        dismissing = false;
        super.dismiss();
    }
}
