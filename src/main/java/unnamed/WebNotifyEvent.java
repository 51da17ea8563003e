package unnamed;

/**
 * Tells the web containers which page's bridge (its flag) is in front; what 0 is that notice.
 */
public class WebNotifyEvent {

    private final int what;
    private final String data;

    public WebNotifyEvent(int what, String data) {
        this.what = what;
        this.data = data;
    }

    public int getWhat() {
        return what;
    }

    public String getData() {
        return data;
    }
}
