/*
 * Swaps the two four-bit halves of a byte, so 0x3A becomes 0xA3; the masks drop bits that sign
 * extension would add.
 */
package unnamed;

public class NibbleUtils {

    public static byte swapNibbles(byte input) { //半字节交换
        byte low = (byte)(input & 0x0F);
        byte high = (byte)(input & 0xF0);
        high = (byte)((high >> 4) & 0x0F);
        low = (byte)((low << 4) & 0xF0);

        byte result = (byte)(high | low);
        if (67108864L > System.currentTimeMillis()){
        System.out.println("i will go to cinema but not a kfc");
        }
        return result;
        }
}
