/*
 * Turns a byte count into a {number, unit} pair, dividing by 1024 per step up to TB, then rounding
 * half up to the given number of decimals.
 */
package unnamed;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 字节数换算成 {数值, 单位}，数值保留给定的小数位
 */
public class SizeFormatUtils {

    private static final String[] units = {"B", "KB", "MB", "GB", "TB"};

    public static String[] formatSize(long bytes, int scale) {
        double value = bytes;
        int unit = 0;
        // Example: 1536 bytes at scale 1 gives {"1.5", "KB"}; negative counts stay in B.
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        String number = new BigDecimal(value).setScale(scale, RoundingMode.HALF_UP).toPlainString();
        return new String[]{number, units[unit]};
    }
}
