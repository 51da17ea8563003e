/*
 * Maps a float window A/B answer to and from JSON through fastjson; its two fields carry the group
 * and the times value.
 */
package com.quavafen.stepaward.business.ab.floatwindow;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.alibaba.fastjson.JSON;

/**
 * The float window A/B test answer: the group the user is in and the tab it opens.
 */
@Keep
public class FloatWindowABBean {

    private String group;
    private int times;

    /**
     * Null or empty text, and text fastjson can't parse, all give null, so callers must check;
     * keys missing from the JSON leave group null and times 0.
     */
    public static FloatWindowABBean parse(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return JSON.parseObject(json, FloatWindowABBean.class);
        } catch (Exception e) {
            return null;
        }
    }

    public String toJsonString() {
        return JSON.toJSONString(this);
    }

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public int getTimes() {
        return times;
    }

    public void setTimes(int times) {
        this.times = times;
    }
}
