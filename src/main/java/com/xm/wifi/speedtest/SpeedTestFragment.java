package com.xm.wifi.speedtest;

import com.xm.wifi.fragment.AbstractFragment;

/**
 * wifi 测速页
 */
public class SpeedTestFragment extends AbstractFragment {

    /** 退出时的广告已展示过 */
    public static boolean exitAdShown;
}
