package com.xm.wifi.page;

/**
 * Opens the app's own pages a web page's link names.
 */
public interface PageService {

    /** Runs a launch content (JSON of the SDK's launch protocol); true when the link was one. */
    boolean doLaunch(String url);

    /** Whether the link names a page the shell activity shows. */
    boolean checkLaunchARouterShellActivity(String url);

    void launchARouterShellActivity(String url);
}
