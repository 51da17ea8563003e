/*
 * ToolWidget subclass that supplies WIDGET_WIFI_LINK, so its taps carry that shortcut type.
 */
package com.zensaza.toolwidgets.widgets;

import com.quavafen.stepaward.business.shortcut.ShortcutType;

/**
 * wifi 领红包小组件
 */
public class WifiLinkWidget extends ToolWidget {

    @Override
    protected ShortcutType getType() {
        return ShortcutType.WIDGET_WIFI_LINK;
    }
}
