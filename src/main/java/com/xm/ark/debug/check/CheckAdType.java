package com.xm.ark.debug.check;

import com.obraren.step_obraren.StringLookup;

/**
 * The ad sources the debug self check looks at: the name shown, the class holding the source's
 * version fields, and the lowest version the SDK works with.
 */
public enum CheckAdType {
    CSJ(StringLookup.decode(""), StringLookup.decode(""), 0, StringLookup.decode("")),
    GDT(StringLookup.decode(""), StringLookup.decode(""), 0, StringLookup.decode("")),
    BAIDU(StringLookup.decode(""), StringLookup.decode(""), 0, StringLookup.decode("")),
    KUAISHOU(StringLookup.decode(""), StringLookup.decode(""), 0, StringLookup.decode(""));

    private final String name;
    private final String fileName;
    private final int minVersionCode;
    private final String version;

    CheckAdType(String name, String fileName, int minVersionCode, String version) {
        this.name = name;
        this.fileName = fileName;
        this.minVersionCode = minVersionCode;
        this.version = version;
    }

    public String getName() {
        return name;
    }

    public String getFileName() {
        return fileName;
    }

    public int getMinVersionCode() {
        return minVersionCode;
    }

    public String getVersion() {
        return version;
    }
}
