/*
 * ToolWidget subclass that supplies WIDGET_TRAFFIC_RED_PACKET, so its taps carry that shortcut
 * type.
 */
package com.zensaza.toolwidgets.widgets;

import com.quavafen.stepaward.business.shortcut.ShortcutType;

/**
 * 流量红包小组件
 */
public class TrafficRedPacketWidget extends ToolWidget {

    @Override
    protected ShortcutType getType() {
        return ShortcutType.WIDGET_TRAFFIC_RED_PACKET;
    }
}
