package unnamed;

/**
 * Told when a web screen closes.
 */
public interface CloseCallback {

    void onClose();
}
