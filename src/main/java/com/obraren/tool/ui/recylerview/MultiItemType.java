package com.obraren.tool.ui.recylerview;

/**
 * Recycler 支持不同类型的 Item
 */

public interface MultiItemType {
    int getItemType();
}
