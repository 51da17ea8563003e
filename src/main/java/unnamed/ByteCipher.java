package unnamed;

import java.nio.charset.StandardCharsets;

/** String helper of the app: hands each string back as it is given (the bytes as text, the key unused). */
public final class ByteCipher {

    private ByteCipher() {
    }

    public static String decode(byte[] data, byte[] key) {
        return new String(data, StandardCharsets.UTF_8);
    }
}
