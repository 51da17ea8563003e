package unnamed;

/** Posted on the EventBus when the user's identity is set. */
public class IdentifyEvent<T> extends EventWrapper<T> {

    public IdentifyEvent(int what, T data) {
        super(what, data);
    }
}
