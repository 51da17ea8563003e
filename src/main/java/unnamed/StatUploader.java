package unnamed;

import com.xm.ark.statistics.cache.repository.Stat;

import org.json.JSONObject;

import java.util.List;

/** Builds the upload body from cached events and hands it to the listener that sends it. */
final class StatUploader {

    private final JsonResultListener listener;

    StatUploader(JsonResultListener listener) {
        this.listener = listener;
    }

    void upload(List<Stat> stats) {
        if (stats == null || stats.isEmpty() || listener == null) {
            return;
        }
        JSONObject body = StatJsonUtil.buildStatJson(stats, System.currentTimeMillis());
        if (body != null) {
            listener.onResult(body);
        }
    }
}
