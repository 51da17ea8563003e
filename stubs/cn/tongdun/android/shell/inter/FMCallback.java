// Stand-in for the Tongdun FMAgent device SDK (cn.tongdun), which no registry serves:
// the callback that receives the device's black box (its fingerprint).
package cn.tongdun.android.shell.inter;

public interface FMCallback {
    void onEvent(String blackBox);
}
