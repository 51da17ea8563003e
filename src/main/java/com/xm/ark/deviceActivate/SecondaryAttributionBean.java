package com.xm.ark.deviceActivate;

/** When the device's attribution is to be asked again. */
public class SecondaryAttributionBean {
    public long reCallTime;
}
