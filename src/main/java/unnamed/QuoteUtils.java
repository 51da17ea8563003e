/*
 * Wraps a string in one value on both ends unless it already starts and ends with a double quote;
 * null or empty input gives an empty string.
 */
package unnamed;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.obraren.step_obraren.StringCompanion;

public class QuoteUtils {
    /**
     * 首尾已是双引号时原样返回，否则在两端拼接同一前后缀
     */
    @NonNull
    public static String wrapWithQuotes(@NonNull String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        } else if (str.length() - 1 < 0
                || (str.charAt(0) == '"' && str.charAt(str.length() - 1) == '"')) {
            return str;
        } else {
            return StringCompanion.encryptor("Dw==") + str + StringCompanion.encryptor("Dw==");
        }
    }

}
