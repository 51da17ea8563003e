package unnamed;

import com.xm.ark.statistics.support.JsonFilter;

import org.json.JSONObject;

import java.util.Collection;

/** Keeps every event except those named in the given list (none when the list is null). */
public class EventUploadFilter implements JsonFilter {

    private final Collection<String> excludedEvents;

    public EventUploadFilter(Collection<String> excludedEvents) {
        this.excludedEvents = excludedEvents;
    }

    @Override
    public boolean accept(String key, JSONObject json) {
        return excludedEvents == null || !excludedEvents.contains(key);
    }
}
