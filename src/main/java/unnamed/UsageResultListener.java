/*
 * Callback delivering connection type, network name, remaining-data text and a low-data flag.
 */
package unnamed;

/**
 * 当前网络与套餐剩余流量的结果
 */
public interface UsageResultListener {

    void onResult(String connectionType, String networkName, String remainText, boolean belowWarning);
}
