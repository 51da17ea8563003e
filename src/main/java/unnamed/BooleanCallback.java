package unnamed;

/**
 * Hands on a yes/no answer.
 */
public interface BooleanCallback {

    void onResult(boolean result);
}
