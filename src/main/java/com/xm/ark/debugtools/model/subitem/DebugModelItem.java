package com.xm.ark.debugtools.model.subitem;

/** An item shown on the second debug page; its type picks the view that shows it. */
public abstract class DebugModelItem {

    public enum ItemType {
        COPY, EDIT, SWITCH, CHANGE, BUTTON
    }

    public abstract ItemType getItemType();
}
