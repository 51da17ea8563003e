/*
 * Shows one custom-view toast at a time. showToast cancels the toast held in the shared static
 * field, then builds a new long toast whose view is an inflated layout holding the text. That work
 * runs through ThreadUtils.runInUIThread. showToastIfEnabled adds a gate on AppContext.isEnabled.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.xm.ark.base.utils.thread.ThreadUtils;
import com.xm.ark.base.utils.toast.Api25Toast;
import com.xm.wifi.R;
import com.obraren.tool.utils.AppContext;

public class ToastUtil {

    private static Toast currentToast;

    private static View createToastView(Context context, CharSequence text) {
        View toastView = LayoutInflater.from(context).inflate(R.layout.common_toast_image_view, null);
        TextView toastTextView = (TextView) toastView.findViewById(R.id.text);
        toastTextView.setText(text);
        return toastView;
    }

    public static void cancelToast() {
        if (currentToast != null) {
            currentToast.cancel();
        }
    }

    public static void showToast(Context context, final String text) {
        // Null or empty text returns early and leaves any current toast showing.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        ThreadUtils.runInUIThread(() -> {
            cancelToast();
            // The empty text is unused because setView below replaces the default view; the
            // application context is used for the toast, while inflation uses the given context.
            currentToast = Toast.makeText(context.getApplicationContext(), "", Toast.LENGTH_LONG);
            // Android 7.1 (API 25) toasts are hooked before showing
            if (Build.VERSION.SDK_INT == 25) {
                Api25Toast.hook(currentToast);
            }
            // The view must be set before show.
            currentToast.setView(createToastView(context, text));
            currentToast.show();
        }, false);
    }

    public static void showToastIfEnabled(Context context, final String text) {
        if (!AppContext.isEnabled()) {
            return;
        }
        showToast(context, text);
    }
}
