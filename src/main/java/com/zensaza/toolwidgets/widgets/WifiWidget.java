/*
 * ToolWidget subclass that supplies WIDGET_WIFI, so its taps carry that type.
 */
package com.zensaza.toolwidgets.widgets;

import com.quavafen.stepaward.business.shortcut.ShortcutType;

/**
 * wifi 小组件
 */
public class WifiWidget extends ToolWidget {

    @Override
    protected ShortcutType getType() {
        return ShortcutType.WIDGET_WIFI;
    }
}
