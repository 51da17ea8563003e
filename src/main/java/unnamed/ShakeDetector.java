/*
 * Detects shakes from the accelerometer through a process-wide singleton, posting an event through
 * AdSdkInitializer and vibrating on each detected shake. setActive keeps a nesting count: the
 * listener is registered on the first activation and removed only when every activation has a
 * matching deactivation. The listener samples at most every 100 ms and compares each reading with
 * the previous one. It fires when the time-normalized change reaches shakeThreshold, with a 1.5
 * second cooldown between triggers.
 */
package unnamed;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;

import com.blankj.utilcode.util.Utils;
import com.quavafen.stepaward.business.utils.DebugLogger;
import com.xm.ark.adcore.core.AdSdkInitializer;
import com.obraren.step_obraren.StringLookup;

public class ShakeDetector {
    private static ShakeDetector instance;
    private final Vibrator vibrator;
    private SensorManager sensorManager;
    private SensorEventListener sensorListener;

    private float lastAccelX;
    private float lastAccelY;
    private float lastAccelZ;
    private long lastSensorTime;

    private static boolean registered = false;
    private static int activeCount = 0; // 记录激活次数
    private static final String TAG = StringLookup.decode("");
    private static long lastTriggerTime = 0;
    private static int shakeThreshold = 1500;

    private ShakeDetector(Context context) {
        initSensors(context);
        vibrator = (Vibrator) context.getSystemService(StringLookup.decode(""));
    }

    // 支持嵌套调用的setActive
    public static void setActive(boolean active) {
        if (instance == null) ensureInstance();

        if (active) {
            // Only the change from 0 to 1 registers the listener. Two setActive(true) calls and
            // one setActive(false) leave the count at 1 with the sensor still registered.
            if (activeCount == 0) {
                instance.registerSensor();
            }
            activeCount++;
            DebugLogger.logVerbose(TAG, StringLookup.decode("") + activeCount);
        } else {
            // Deactivations at count zero are ignored, so the count never goes negative.
            if (activeCount > 0) {
                activeCount--;
                if (activeCount == 0) {
                    instance.unregisterSensor();
                }
                DebugLogger.logVerbose(TAG, StringLookup.decode("") + activeCount);
            }
        }
    }


    public static void setShakeThreshold(int threshold) {
        // Zero or negative values are ignored, keeping the previous threshold, which is 1500 by
        // default.
        if (threshold > 0) {
            shakeThreshold = threshold;
        }
    }


    public static void ensureInstance() {
        if (instance == null) {
            instance = new ShakeDetector(Utils.getApp());
        }
    }

    private void registerSensor() {
        // The registered flag stops the listener being added twice, and it is set only when both
        // manager and listener exist.
        if (registered) return;
        if (sensorListener != null && sensorManager != null) {
            registered = true;
            sensorManager.registerListener(
                    sensorListener,
                    sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                    SensorManager.SENSOR_DELAY_UI
            );
        }
    }


    private void unregisterSensor() {
        if (!registered) return;
        if (sensorListener != null && sensorManager != null) {
            registered = false;
            sensorManager.unregisterListener(sensorListener);
        }
    }


    private void vibrate() {
        if (vibrator == null) return;
        // API 26 and above get a three-step waveform, where -1 means no repeat; older versions get
        // a single 300 ms vibration.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createWaveform(
                    new long[]{75, 150, 75}, // 震动时长
                    new int[]{64, 255, 64}, // 震动强度
                    -1
            ));
        } else {
            vibrator.vibrate(300);
        }
    }


    private void initSensors(Context context) {
        sensorManager = (SensorManager) context.getSystemService(StringLookup.decode(""));

        sensorListener = new SensorEventListener() {
            @Override
            public void onAccuracyChanged(Sensor sensor, int accuracy) {}

            @Override
            public void onSensorChanged(SensorEvent event) {
                // 限制采样频率（每秒10次）
                long currentTime = System.currentTimeMillis();
                long timeDiff = currentTime - lastSensorTime;
                // lastSensorTime starts at 0, so the first event passes this check. Its timeDiff
                // is then the whole epoch time, which shrinks the normalized change so far that it
                // cannot trigger.
                if (timeDiff < 100) return;

                lastSensorTime = currentTime;

                float currentX = event.values[0];
                float currentY = event.values[1];
                float currentZ = event.values[2];

                // 计算加速度变化率
                float deltaX = currentX - lastAccelX;
                float deltaY = currentY - lastAccelY;
                float deltaZ = currentZ - lastAccelZ;

                lastAccelX = currentX;
                lastAccelY = currentY;
                lastAccelZ = currentZ;

                // 变化量的模
                double acceleration = Math.sqrt(deltaX*deltaX + deltaY*deltaY + deltaZ*deltaZ);

                // 按采样间隔归一化
                double accelerationChange = acceleration / timeDiff * 10000;

                if (accelerationChange >= shakeThreshold) {
                    // 冷却时间（1.5秒）
                    long triggerTime = System.currentTimeMillis();
                    // Shakes inside the cooldown return without updating lastTriggerTime, so
                    // continuous shaking fires at most once per 1.5 seconds.
                    if (triggerTime - lastTriggerTime < 1500) return;

                    // 触发震动反馈
                    DebugLogger.logVerbose(StringLookup.decode(""), StringLookup.decode(""));
                    AdSdkInitializer.postEvent(StringLookup.decode(""), StringLookup.decode(""));
                    vibrate();
                    lastTriggerTime = triggerTime;
                }
            }
        };
    }
}
