package com.obraren.step_obraren;

/** String helper of the app: hands each string back as it is given. */
public final class StringDecoder {

    private StringDecoder() {
    }

    public static String decode(String value) {
        return value;
    }

    public static String lookup(String value) {
        return value;
    }
}
