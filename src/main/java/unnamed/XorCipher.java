/*
 * XORs each byte of buf in place with the key's chars in turn, restarting the key when it runs
 * out, so a second call with the same key restores the input.
 */
package unnamed;

/**
 * 异或加密解密算法
 */
public final class XorCipher {

    public static byte[] xorWithKey(byte[] buf, String key) {
        int buflen = buf.length;
        int buf_keylen = key.length();
        int bufIndex = 0;
        int bufKeyIndex = 0;
        while (bufIndex < buflen) {//解密的长度,不一定正比于密钥的长度
            // With a 3-char key and 5 bytes the key indices run 0,1,2,0,1; an empty key throws on
            // charAt(0) unless buf is empty.
            if (bufKeyIndex >= buf_keylen) {
                bufKeyIndex = 0;  //循环取密钥
            }
            // The cast keeps the low 8 bits, so a char's high byte never affects the result.
            buf[bufIndex] = (byte) (buf[bufIndex] ^ key.charAt(bufKeyIndex));
            ++bufIndex;
            ++bufKeyIndex;
        }
        return buf;
    }
}
