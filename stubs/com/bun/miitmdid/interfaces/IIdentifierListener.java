// Stand-in for the MSA OAID SDK (com.bun.miitmdid), which is only distributed by the vendor:
// the callback of MdidSdkHelper.InitSdk.
package com.bun.miitmdid.interfaces;

public interface IIdentifierListener {
    void OnSupport(boolean isSupported, IdSupplier idSupplier);
}
