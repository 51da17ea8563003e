/*
 * Names nine entry kinds: a notification image, five widgets and three shortcuts.
 */
package com.quavafen.stepaward.business.shortcut;

/**
 * 快捷方式、小组件与通知图片入口的类型
 */
public enum ShortcutType {
    NOTIFY_IMAGE,
    WIDGET_SCANNER,
    WIDGET_WIFI,
    WIDGET_SCANNER_RED_PACKET,
    WIDGET_TRAFFIC_RED_PACKET,
    WIDGET_WIFI_LINK,
    SHORTCUT_RED_PACKET,
    SHORTCUT_SCANNER,
    SHORTCUT_WIFI
}
