package unnamed;

/**
 * Told the answer of a request made for a page: its data, or the error message.
 */
public interface JsCallback {

    void onSuccess(Object object);

    void onError(String message);
}
