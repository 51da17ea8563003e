/*
 * Callback that receives the list of ScanResult objects from a wifi scan.
 */
package com.xm.wifi.thanosfisherman.wifiutils.wifiScan;

import android.net.wifi.ScanResult;

import java.util.List;

/**
 * 扫描 wifi 的结果回调
 */
public interface ScanResultsListener {
    void onScanResults(List<ScanResult> scanResults);
}
