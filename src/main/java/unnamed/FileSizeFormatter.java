/*
 * Turns a byte count into short text with a unit. The unit is chosen by binary thresholds of 1024,
 * 1048576 and 1073741824, and the scaled value is formatted with a DecimalFormat.
 */
package unnamed;

import com.obraren.step_obraren.StringLookup;

import java.text.DecimalFormat;

/**
 * 文件大小格式化
 */

public class FileSizeFormatter {

    public static final String pattern = StringLookup.lookup("");

    public static final String zeroText = StringLookup.lookup("");

    public static final String bytesUnit = StringLookup.lookup("");

    public static final String kbUnit = StringLookup.lookup("");

    public static final String mbUnit = StringLookup.lookup("");

    public static final String gbUnit = StringLookup.lookup("");

    /**
     * Zero returns fixed text before any formatting. 1536 is not below 1024 but is below 1048576,
     * so it becomes 1536 / 1024 = 1.5 with the KB suffix. Negative sizes take the bytes branch
     * unchanged.
     */
    public static String format(long size) {
        DecimalFormat df = new DecimalFormat(StringLookup.lookup(""));

        // 當位元大小為零時
        if (size == 0) return StringLookup.lookup("");

        // 位元組 B
        if (size < 1024) return df.format((double) size) + StringLookup.lookup("");

        // 千位元組 KB
        if (size < 1048576) return df.format((double) size / 1024) + StringLookup.lookup("");

        // 百萬位元組 MB
        if (size < 1073741824) return df.format((double) size / 1048576) + StringLookup.lookup("");

        // 十億位元組 GB
        return df.format((double) size / 1073741824) + StringLookup.lookup("");
    }
}
