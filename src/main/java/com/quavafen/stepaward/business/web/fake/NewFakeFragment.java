/*
 * Shows a web page in a tab: the view is built with a JavaScript bridge object attached, and the
 * address set through setUrl is loaded later in lazyLoadData.
 */
package com.quavafen.stepaward.business.web.fake;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quavafen.stepaward.R;
import com.quavafen.stepaward.base.fragment.BaseFragment;

import wendu.dsbridge.DWebView;

/**
 * A tab that shows a web page: the address the tab was given, with the app's bridge for the page's calls.
 */
public class NewFakeFragment extends BaseFragment {

    private String url;

    public void setUrl(String url) {
        this.url = url;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated unattached, and the bridge added next gets the application
        // context, which outlives any one activity.
        View root = inflater.inflate(R.layout.fragment_new_fake, container, false);
        ((DWebView) root.findViewById(R.id.wv_fake_page)).addJavascriptInterface(new NewFakeWebInterface(inflater.getContext().getApplicationContext()));
        return root;
    }

    @Override
    public void lazyLoadData() {
        View root = getView();
        // Nothing loads if the view is gone, or if setUrl was not called with a non-empty address
        // before this runs.
        if (root != null && !TextUtils.isEmpty(url)) {
            ((WebView) root.findViewById(R.id.wv_fake_page)).loadUrl(url);
        }
    }
}
