/*
 * Two static WebView helpers. One runs a shell command and extracts a value from its output. The
 * other runs JavaScript in a WebView through AsyncRunner.
 */
package unnamed;

import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebView;

import com.blankj.utilcode.util.ShellUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.obraren.step_obraren.StringLookup;
import com.obraren.tool.utils.AsyncRunner;

import java.util.Scanner;

public class WebViewUtils {

    public static String parseShellOutput() {

        StringLookup.decode("");
        String command = String.format(StringLookup.decode(""), StringLookup.decode(""));

        // Runs the formatted command without root (the false flag) and reads only its success
        // output.
        ShellUtils.CommandResult commandResult = ShellUtils.execCmd(command, false);

        String output = commandResult.successMsg;

        Scanner scanner = new Scanner(output);

        String result = null;

        while (scanner.hasNext()) {
            final String line = scanner.nextLine();
            if (line == null) {
                break;
            }
            // Each line that contains the marker overwrites result, so the last matching line
            // wins.
            if (!line.contains(StringLookup.decode(""))) {
                continue;
            }
            final int searchStart = 20;

            // The value runs from just after the delimiter found at or after index 20 up to the
            // closing delimiter searched from that point.
            final int start = line.indexOf(StringLookup.decode(""), searchStart);
            final int end = line.indexOf(StringLookup.decode(""), start);
            result = line.substring(start + 1, end);

        }
        // With no matching line, result is null, and string concatenation gives "null" followed by
        // the suffix.
        return result + StringLookup.decode("");
    }


    public static void evaluateScript(WebView webView,  String script) {
        try {
            AsyncRunner.execute(() -> {
                // Null or whitespace-only scripts are skipped.
                if (webView != null && script != null && !TextUtils.isEmpty(script.trim())) {
                    // KitKat and later evaluate the script with no result callback. Older versions
                    // load it as a prefixed URL and report that load to
                    // SensorsDataAutoTrackHelper.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        webView.evaluateJavascript(script, null);
                    } else {
                        String url = StringLookup.decode("") + script;
                        webView.loadUrl(url);
                        SensorsDataAutoTrackHelper.loadUrl2(webView, url);
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
