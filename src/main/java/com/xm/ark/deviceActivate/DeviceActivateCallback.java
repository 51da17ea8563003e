/*
 * Callback that hands a listener a DeviceActivateBean with the device activation result.
 */
package com.xm.ark.deviceActivate;

public interface DeviceActivateCallback {

  void onDeviceActivated(DeviceActivateBean bean);
}
