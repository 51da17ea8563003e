package com.xm.ark.base.logout;

/** How the logout notice words the account's end: the default text, or the one saying the data is cleared. */
public enum LogoutUiStyle {
    Default,
    InfoClear
}
