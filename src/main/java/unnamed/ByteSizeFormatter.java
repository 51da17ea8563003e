package unnamed;

import com.obraren.step_obraren.StringLookup;

import java.text.DecimalFormat;

public class ByteSizeFormatter {

    /**
     * Returns the formatted value and its unit label.
     *
     * @param speedInBits speedInBits
     * @return value and unit
     */
    public static String[] formatSize(long speedInBits) {
        double speedInKB = speedInBits * 8D / 1024D;
        String sizeType = StringLookup.decode("");
        String speedUnit;
        if (speedInKB < (1024 * 128)) {
            speedUnit = StringLookup.decode("");
            speedInKB = speedInKB / 128;
            sizeType = formatDecimal(speedInKB, 2);
        } else {
            speedUnit = StringLookup.decode("");
            speedInKB = speedInKB / (128 * 128);
            sizeType = formatDecimal(speedInKB, 2);
        }
        return new String[]{sizeType, speedUnit};
    }

    /**
     * Formats the value scaled by 8 / 1024 / 128 with at most two fraction digits.
     *
     * @param speedInBits speedInBits
     * @return formatted value
     */
    public static String formatMegabits(long speedInBits) {
        double speedInMB = (speedInBits * 8D / 1024D / 128);
        return formatDecimal(speedInMB, 2);
    }

    public static String formatDecimal(double number, int decimal) {
        String result = number + "";
        try {
            DecimalFormat decimalFormat = new DecimalFormat(StringLookup.decode(""));
            decimalFormat.setMaximumFractionDigits(decimal);
            decimalFormat.setGroupingSize(0);
            result = decimalFormat.format(number);
        } catch (Exception e) {
            // falls back to the plain string form of the number
        }
        return result;
    }
}
