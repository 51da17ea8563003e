/*
 * Copies text to the system clipboard as one plain-text clip; when the clipboard service cannot be
 * obtained, the clipboard is left as it was.
 */
package com.obraren.tool.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;

public class ClipboardUtils {

    public static void copyText(Context context, CharSequence label, CharSequence content) {
        ClipboardManager manager = context.getSystemService(ClipboardManager.class);
        if (manager != null) {
            // The label is the user-visible description of the clip, and setPrimaryClip replaces
            // whatever clip was current.
            ClipData clip = ClipData.newPlainText(label, content);
            manager.setPrimaryClip(clip);
        }
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return;
    }
}
