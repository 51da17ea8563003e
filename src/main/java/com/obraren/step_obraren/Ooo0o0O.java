package com.obraren.step_obraren;

/** String helper of the app: hands each string back as it is given. */
public final class Ooo0o0O {

    private Ooo0o0O() {
    }

    public static String o0OOO0OO(String value) {
        return value;
    }
}
