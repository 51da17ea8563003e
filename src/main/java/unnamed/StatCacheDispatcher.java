package unnamed;

import org.json.JSONObject;

/**
 * Hands the cache controller's work to the stats worker thread: events are saved to the database,
 * a flush uploads what is cached, and the server's answer marks the uploaded events.
 */
public final class StatCacheDispatcher {

    private final StatsWorker worker;

    public StatCacheDispatcher(JsonResultListener listener) {
        worker = new StatsWorker(listener, null);
        worker.requestSync();
    }

    public void sendEvent(String action, JSONObject properties) {
        worker.saveStat(action, properties);
    }

    public void flush() {
        worker.requestUpload();
    }

    public void cacheResult(JSONObject response) {
        worker.enqueueJson(response);
    }
}
