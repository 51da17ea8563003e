package unnamed;

import android.util.Pair;

/**
 * What the app hands the SDK's web screens: a further JavaScript object (its name in the page and its
 * class, built with the screen's context, WebView and container) and the callback told when a web
 * screen closes.
 */
public class WebRegistry {

    private static final WebRegistry INSTANCE = new WebRegistry();
    private Pair<String, Class<?>> webInterface;
    private CloseCallback closeCallback;

    public static WebRegistry getInstance() {
        return INSTANCE;
    }

    public Pair<String, Class<?>> getWebInterface() {
        return webInterface;
    }

    public void setWebInterface(String name, Class<?> interfaceClass) {
        this.webInterface = name == null || interfaceClass == null ? null : new Pair<>(name, interfaceClass);
    }

    public CloseCallback getCloseCallback() {
        return closeCallback;
    }

    public void setCloseCallback(CloseCallback closeCallback) {
        this.closeCallback = closeCallback;
    }
}
