package com.xm.ark.adcore.web;

import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Chrome client of the web containers: hands the page's file choosers to the container.
 */
public class ProgressChromeClient extends WebChromeClient {

    private final WebContainerCallbacks callbacks;

    public ProgressChromeClient(WebContainerCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    /** Called by older WebViews for an input of type file. */
    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        if (callbacks != null) {
            callbacks.openFileChooserCallBack(uploadMsg, acceptType);
        }
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        if (callbacks == null) {
            return false;
        }
        callbacks.showFileChooserCallBack(filePathCallback);
        return true;
    }

    public interface WebContainerCallbacks {

        void openFileChooserCallBack(ValueCallback<Uri> uploadMsg, String acceptType);

        void showFileChooserCallBack(ValueCallback<Uri[]> filePathCallback);
    }
}
