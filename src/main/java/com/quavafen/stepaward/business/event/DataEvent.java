package com.quavafen.stepaward.business.event;

import org.json.JSONObject;

/**
 * Posted on the EventBus with a page's action and its data.
 */
public class DataEvent {

    private String action;
    private JSONObject data;

    public void setAction(String action) {
        this.action = action;
    }

    public void setData(JSONObject data) {
        this.data = data;
    }
}
