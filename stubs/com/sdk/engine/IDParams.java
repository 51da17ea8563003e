// Stand-in for the risk-control engine SDK (com.sdk.engine), which no registry serves:
// the ids the app hands to the engine.
package com.sdk.engine;

public abstract class IDParams {
    public String getOaid() {
        return null;
    }
}
