// Stand-in for Walle's ChannelInfo (com.meituan.android.walle, not served by Maven Central):
// the channel and the extra values that a packaging step wrote into an APK.
package com.meituan.android.walle;

import java.util.Map;

public class ChannelInfo {

    private final String channel;
    private final Map<String, String> extraInfo;

    public ChannelInfo(String channel, Map<String, String> extraInfo) {
        this.channel = channel;
        this.extraInfo = extraInfo;
    }

    public String getChannel() {
        return channel;
    }

    public Map<String, String> getExtraInfo() {
        return extraInfo;
    }
}
