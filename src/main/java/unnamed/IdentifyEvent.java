package unnamed;

/** Posted on the EventBus when the user's identity is set: the user id change the web pages read. */
public class IdentifyEvent<T> extends UserIdChangeEvent {

    public IdentifyEvent(int what, T data) {
        super(what);
    }
}
