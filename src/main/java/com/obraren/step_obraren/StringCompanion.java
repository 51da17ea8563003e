package com.obraren.step_obraren;

/** String helper of the app: hands each string back as it is given. */
public final class StringCompanion {

    private StringCompanion() {
    }

    public static String encryptor(String value) {
        return value;
    }
}
