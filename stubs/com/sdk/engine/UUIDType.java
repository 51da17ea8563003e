// Stand-in for the risk-control engine SDK (com.sdk.engine), which no registry serves:
// marks an int that is one of the engine's result codes.
package com.sdk.engine;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface UUIDType {
}
