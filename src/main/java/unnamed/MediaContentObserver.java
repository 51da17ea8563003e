/*
 * Observes the external images table and all its descendant URIs, tracking a media_changed event
 * with the changed URI each time it fires. Callbacks arrive on the main thread through a
 * main-looper handler.
 */
package unnamed;

import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import com.xm.ark.sensorsdata.SensorsDataTracker;

import org.json.JSONException;
import org.json.JSONObject;

/** Watches the device's images and reports each change of them. */
public class MediaContentObserver extends ContentObserver {

    public MediaContentObserver() {
        super(new Handler(Looper.getMainLooper()));
    }

    /**
     * Nothing is reported until this is called; notifyForDescendants set to true also covers each
     * single image's URI.
     */
    public void registerObserver(Context context) {
        context.getContentResolver().registerContentObserver(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, this);
    }

    @Override
    public void onChange(boolean selfChange, Uri uri) {
        JSONObject properties = new JSONObject();
        try {
            // A null uri leaves the property out, because Android's JSONObject drops null values.
            properties.put("uri", uri == null ? null : uri.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SensorsDataTracker.getInstance().track("media_changed", properties);
    }
}
