/*
 * Holds four long counters of WiFi and all-network user time, current and previous, which fastjson
 * maps to the JSON keys named in the annotations; the first key differs in case from its field
 * name.
 */
package com.xm.wifi;

import com.alibaba.fastjson.annotation.JSONField;

public class UserTimeStats {

    @JSONField(name = "wiFiUserTime")
    public long wifiUserTime;
    @JSONField(name = "allNetUserTime")
    public long allNetUserTime;
    @JSONField(name = "lastWifiUserTime")
    public long lastWifiUserTime;
    @JSONField(name = "lastAllNetUserTime")
    public long lastAllNetUserTime;

}
