/*
 * Builds one view per button into a given container and keeps those views, so the next setButtons
 * or release can take them out again. A button with an icon URL becomes an ImageView loaded by
 * Glide; otherwise it becomes a TextView with its text. Each tap runs the button's callback in the
 * WebView through WebUtils.
 */
package com.xm.ark.adcore.web.actionbarbutton.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.xm.ark.adcore.web.WebUtils;
import com.xm.ark.adcore.web.actionbarbutton.data.ActionBarButtonList;

import java.util.ArrayList;
import java.util.List;

/**
 * Puts a page's buttons in the action bar; a tap calls the button's function in the page.
 */
public class ActionBarButtonController {

    private final Context context;
    private final List<View> buttonViews = new ArrayList<>();
    private ViewGroup container;

    public ActionBarButtonController(Context context) {
        this.context = context;
    }

    public void setButtons(ActionBarButtonList list, ViewGroup container, WebView webView) {
        // Runs before the container is reassigned, so the old buttons are removed from the old
        // container and repeated calls replace the buttons instead of piling them up.
        release();
        this.container = container;
        // With a null list or container, nothing is added, but the new container is still kept.
        if (list == null || list.getButtons() == null || container == null) {
            return;
        }
        for (ActionBarButtonList.ActionBarButton button : list.getButtons()) {
            View view;
            if (!TextUtils.isEmpty(button.getIconUrl())) {
                ImageView image = new ImageView(context);
                Glide.with(context).load(button.getIconUrl()).into(image);
                view = image;
            } else {
                TextView text = new TextView(context);
                text.setText(button.getText());
                view = text;
            }
            final String callback = button.getCallback();
            view.setOnClickListener(v -> {
                if (!TextUtils.isEmpty(callback)) {
                    // buildScript quotes the empty argument, so a callback named onShare becomes
                    // javascript:onShare(""). A button with an empty callback does nothing when
                    // tapped.
                    WebUtils.notifyWeb(webView, WebUtils.buildScript(callback, ""));
                }
            });
            container.addView(view);
            buttonViews.add(view);
        }
    }

    public void release() {
        if (container != null) {
            for (View view : buttonViews) {
                container.removeView(view);
            }
        }
        buttonViews.clear();
    }
}
