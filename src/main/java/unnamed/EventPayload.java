package unnamed;

/** A named event with its content, posted by AdSdkInitializer.postEvent. */
public class EventPayload {

    private final String eventName;
    private final String content;

    public EventPayload(String eventName, String content) {
        this.eventName = eventName;
        this.content = content;
    }

    public String getEventName() {
        return eventName;
    }

    public String getContent() {
        return content;
    }
}
