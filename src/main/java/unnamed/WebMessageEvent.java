package unnamed;

/**
 * Carries a message to the page in front; what 0 is a message for the page.
 */
public class WebMessageEvent {

    private final int what;
    private final WebMessageData data;

    public WebMessageEvent(int what, WebMessageData data) {
        this.what = what;
        this.data = data;
    }

    public int getWhat() {
        return what;
    }

    public WebMessageData getData() {
        return data;
    }
}
