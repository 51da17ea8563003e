/*
 * Plain serializable holder of one tab's server fields, with getters and setters and no logic;
 * @Keep stops code shrinking from removing or renaming the class and its members.
 */
package com.quavafen.stepaward.module.main.bean;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * A tab of the main screen as the server sends it.
 */
@Keep
public class MainTabBean implements Serializable {

    /**
     * Numeric fields stay 0 and strings stay null when nothing sets them; nothing here checks or
     * orders by index.
     */
    private int id;
    private int type;
    private int index;
    private String title;
    private String url;
    private String style;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }
}
