package unnamed;

/** An event posted on the EventBus: what happened and its data. */
public class EventWrapper<T> {

    private final int what;
    private final T data;

    public EventWrapper(int what, T data) {
        this.what = what;
        this.data = data;
    }

    public int getWhat() {
        return what;
    }

    public T getData() {
        return data;
    }
}
