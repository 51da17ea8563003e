// Stand-in for the Shuzilm (shumeng) device-id SDK (cn.shuzilm), which no registry serves:
// the callback that receives an id.
package cn.shuzilm.core;

public interface Listener {
    void handler(String id);
}
