package com.xm.ark.debugtools.model;

import android.content.Context;

import com.xm.ark.debugtools.model.subitem.DebugModelItem;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

/**
 * One entry of the debug page: a title with either a list of items (shown on the second page)
 * or an action run when the entry is clicked.
 */
public class DebugModel {

    private static final AtomicLong NEXT_TAG = new AtomicLong(1);

    public String showTitle;
    private final long debugModelTag = NEXT_TAG.getAndIncrement();
    private final List<DebugModelItem> debugModelItems = new ArrayList<>();
    private Runnable clickAction;

    public static DebugModel newDebugModel(Context context, String showTitle) {
        DebugModel model = new DebugModel();
        model.showTitle = showTitle;
        return model;
    }

    public static DebugModel newDebugModel(Context context, String showTitle, Runnable clickAction) {
        DebugModel model = newDebugModel(context, showTitle);
        model.clickAction = clickAction;
        return model;
    }

    public DebugModel appendItem(DebugModelItem item) {
        if (item != null) {
            debugModelItems.add(item);
        }
        return this;
    }

    public List<DebugModelItem> getDebugModelItems() {
        return debugModelItems;
    }

    public long getDebugModelTag() {
        return debugModelTag;
    }

    public Runnable getClickAction() {
        return clickAction;
    }
}
