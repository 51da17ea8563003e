package com.xm.ark.adcore.web;

/**
 * Told how a web container's page loads.
 */
public interface WebLoadListener {

    void onUrlLoad(String url);

    void onProgress(int progress);

    void onTitle(String title);

    void onComplete();
}
