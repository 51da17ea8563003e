// Stand-in for the sensor/angle risk SDK (risk.control.sdk.core), which no registry serves.
// Listens to the gyroscope (its owner registers it on sensorManager) and tells the listener the
// rotation in degrees per second on each axis when any axis turns faster than a threshold.
package risk.control.sdk.core;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import java.lang.ref.WeakReference;

public class SensorTracker implements SensorEventListener {

    private static final double THRESHOLD_DEGREES = 5;

    public WeakReference<Context> contextRef;
    public SensorManager sensorManager;
    private final AngleChangeListener listener;

    private SensorTracker(Context context, AngleChangeListener listener) {
        this.contextRef = new WeakReference<>(context);
        this.listener = listener;
    }

    public static SensorTracker create(Context context, AngleChangeListener listener) {
        return new SensorTracker(context, listener);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.values == null || event.values.length < 3 || listener == null) {
            return;
        }
        int x = (int) Math.toDegrees(event.values[0]);
        int y = (int) Math.toDegrees(event.values[1]);
        int z = (int) Math.toDegrees(event.values[2]);
        if (Math.abs(x) > THRESHOLD_DEGREES || Math.abs(y) > THRESHOLD_DEGREES || Math.abs(z) > THRESHOLD_DEGREES) {
            listener.onAngleXChanged(x, y, z);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
