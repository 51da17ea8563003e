package com.obraren.step_obraren;

/** String helper of the app: hands each string back as it is given. */
public final class StringFog {

    private StringFog() {
    }

    public static String decrypt(String value) {
        return value;
    }
}
