package unnamed;

/**
 * A message for the page in front: the page's handler to call and its parameters (JSON).
 */
public class WebMessageData {

    private final String handler;
    private final String params;

    public WebMessageData(String handler, String params) {
        this.handler = handler;
        this.params = params;
    }

    public String getHandler() {
        return handler;
    }

    public String getParams() {
        return params;
    }
}
