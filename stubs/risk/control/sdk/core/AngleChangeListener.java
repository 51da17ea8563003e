// Stand-in for the sensor/angle risk SDK (risk.control.sdk.core), which no registry serves.
// Told when the device's angle changes while an ad is shown.
package risk.control.sdk.core;

public interface AngleChangeListener {
    void onAngleXChanged(int x, int y, int z);
}
