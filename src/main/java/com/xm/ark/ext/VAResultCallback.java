package com.xm.ark.ext;

/** Told when the app is found running inside a virtual app (a second copy of it runs). */
public interface VAResultCallback {
    void getVAAppCallback();
}
