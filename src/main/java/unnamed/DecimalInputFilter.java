/*
 * Limits typed text to digits and one decimal point: a point cannot start an empty field, a lone
 * "0" may only be followed by a point, at most six digits can follow the point, and the number may
 * not exceed Integer.MAX_VALUE.
 */
package unnamed;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DecimalInputFilter implements InputFilter {

    Pattern decimal_pattern = Pattern.compile("([0-9]|\\.)*");

    @Override
    public CharSequence filter(CharSequence source, int start,
                               int end, Spanned dest, int dstart, int dend) {
        String sourceText = source.toString();
        String destText = dest.toString();
        if (TextUtils.isEmpty(sourceText)) {
            return "";
        }
        Matcher matcher = decimal_pattern.matcher(source);
        if (destText.contains(".")) {
            if (!matcher.matches()) {
                return "";
            } else {
                if (sourceText.contains(".")) {
                    return "";
                }
                int index = destText.indexOf(".");
                // Distance from the existing point to the edit end: for "1.23456" typing at the
                // end gives 7 - 1 = 6, allowed; the next digit gives 7 and is refused.
                int len = dend - index;
                if (len > 6) {
                    // Returning the replaced span keeps the field unchanged.
                    return dest.subSequence(dstart, dend);
                }
            }
        } else {
            if (!matcher.matches()) {
                return "";
            } else {
                if (".".equals(source.toString()) && TextUtils.isEmpty(destText)) {
                    return "";
                } else if (!".".equals(source.toString()) && "0".equals(destText)) {
                    return "";
                }
            }
        }
        // Source is parsed as if appended after all existing text, whatever the cursor position:
        // "2147483647" plus "1" is refused.
        double max = Double.parseDouble(destText + sourceText);
        if (max > Integer.MAX_VALUE) {
            return dest.subSequence(dstart, dend);
        }

        return dest.subSequence(dstart, dend) + sourceText;
    }

}
