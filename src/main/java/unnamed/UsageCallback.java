/*
 * Receives count and usage updates; both usage methods also carry a ratio and an exceeded flag.
 */
package unnamed;

public interface UsageCallback {

    void onCountLimitChanged(int level, int value);
    void onUsageChanged(int used, int total, float ratio, boolean exceeded);
    void onCountChanged(int count, int total);
    void onUsageLimitChanged(int used, int total, float ratio, boolean exceeded);


}
