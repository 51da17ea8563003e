package com.obraren.step_obraren;

/** String helper of the app: hands each string back as it is given. */
public final class StringTable {

    private StringTable() {
    }

    public static String lookup(String value) {
        return value;
    }
}
