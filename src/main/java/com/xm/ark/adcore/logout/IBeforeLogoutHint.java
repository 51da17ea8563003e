package com.xm.ark.adcore.logout;

/** Work the app wants done before the logout notice page opens; the app names its class in SceneAdParams. */
public interface IBeforeLogoutHint {
    void run();
}
