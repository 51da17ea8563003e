// Stand-in for the risk-control engine SDK (com.sdk.engine), which no registry serves:
// the engine's start parameters.
package com.sdk.engine;

public class AIDParams {
    private IDParams idParams;

    public void setIDParams(IDParams idParams) {
        this.idParams = idParams;
    }

    public IDParams getIDParams() {
        return idParams;
    }
}
