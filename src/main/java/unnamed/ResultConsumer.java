/*
 * Callback that receives a newly computed ARPU value as a string.
 */
package unnamed;

/**
 * 接收新算出的 ARPU
 */
public interface ResultConsumer {

    void onArpuChanged(String arpu);
}
