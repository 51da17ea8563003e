package com.xm.wifi.web.data;

/**
 * The permission a web page asks for before it opens.
 */
public enum WebPermissionType {
    NONE,
    LOCATION
}
