/*
 * Holds one scanned Wi-Fi access point as public fields mapped to JSON keys, and derives a
 * four-step signal bucket from the level when setLevel is used.
 */
package unnamed;

import com.alibaba.fastjson.annotation.JSONField;
import com.xm.wifi.SignalStrength;
import com.obraren.step_obraren.StringLookup;

/**
    * Wifi,实体类
    */
public class WifiAp {

    /**
     * wifi 名称
     */
    @JSONField(name = "SSID")
    public String ssid;

    /**
     * wifi MAC 地址
     */
    @JSONField(name = "BSSID")
    public String bssid;

    /**
     * 加密方式
     */
    @JSONField(name = "capabilities")
    public String capabilities;

    /**
     * 信号强度
     */
    @JSONField(name = "level")
    public int level;

    /**
     * 是否已经连接
     */
    @JSONField(name = "connected")
    public boolean isConnected;

    /**
     * wifi 频率
     */
    public int frequency;

    /**
     * 是否是开放的Wifi
     */
    @JSONField(name = "open")
    public boolean isOpen;

    /**
     * 是否是已经保存了的wifi
     */
    @JSONField(name = "saved")
    public boolean isSaved;

    /**
     * 信号强度
     */
    private SignalStrength signalStrength;

    /**
     * Buckets run down from 0: 0 to -49 is STRONG, -50 to -69 is STRONGER, -70 to -79 is WEAKER,
     * and everything else is WEAK, including -80 and any positive value. For example, -65 gives
     * STRONGER. Writing the public level field directly bypasses this, so signalStrength keeps its
     * previous value.
     */
    public void setLevel(int level) {
        this.level = level;
        if (level <= 0 && level > -50) {
            signalStrength = SignalStrength.STRONG;
        } else if (level <= -50 && level > -70) {
            signalStrength = SignalStrength.STRONGER;
        } else if (level <= -70 && level > -80) {
            signalStrength = SignalStrength.WEAKER;
        } else {
            signalStrength = SignalStrength.WEAK;
        }
    }

    @Override
    public String toString() {
        // signalStrength prints as null until setLevel has run at least once.
        return StringLookup.lookup("") + ssid + '\'' +
                StringLookup.lookup("") + bssid + '\'' +
                StringLookup.lookup("") + capabilities + '\'' +
                StringLookup.lookup("") + level +
                StringLookup.lookup("") + isConnected +
                StringLookup.lookup("") + isOpen +
                StringLookup.lookup("") + isSaved +
                StringLookup.lookup("") + frequency +
                StringLookup.lookup("") + signalStrength +
                '}';
    }
}
