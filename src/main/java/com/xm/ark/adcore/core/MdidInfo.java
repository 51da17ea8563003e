package com.xm.ark.adcore.core;

/** The device's ids: OAID, the shumeng device id (cdid) and the device id. */
public class MdidInfo {

    public String oaid;
    public String cdid;
    public String deviceid;

    public String getOaid() {
        return oaid;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    public String getCdid() {
        return cdid;
    }

    public void setCdid(String cdid) {
        this.cdid = cdid;
    }

    public String getDeviceid() {
        return deviceid;
    }

    public void setDeviceid(String deviceid) {
        this.deviceid = deviceid;
    }
}
