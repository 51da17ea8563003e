// Stand-in for the MSA OAID SDK (com.bun.miitmdid), which is only distributed by the vendor:
// what a supported device hands over.
package com.bun.miitmdid.interfaces;

public interface IdSupplier {
    String getOAID();
}
