package com.xm.ark.deviceActivate;

import java.util.List;

/** The packages the server lists as black; the test list is used in test mode. */
public class BlackPkgBean {
    public List<String> pkgNames;
    public List<String> pkgNamesTest;
}
