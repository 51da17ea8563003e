package com.xm.wifi.live;

import androidx.lifecycle.MutableLiveData;

/**
 * 页面状态的可观察数据
 */
public class LiveDecoration<T> extends MutableLiveData<T> {
}
