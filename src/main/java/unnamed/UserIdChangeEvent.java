package unnamed;

/**
 * Tells the web containers that the signed-in user changed.
 */
public class UserIdChangeEvent {

    private final int what;

    public UserIdChangeEvent(int what) {
        this.what = what;
    }

    public int getWhat() {
        return what;
    }
}
