// Stand-in for DSBridge-Android's DWebView (wendu.dsbridge; no registry serves it): a WebView that
// keeps the app's JavaScript objects and lets the page call their @JavascriptInterface methods by
// name through one object, "_dsbridge". A method taking (JSONObject) answers at once; a method taking
// (JSONObject, CompletionHandler) answers later by calling window._dsbridgeReturn(id, value, done).
package wendu.dsbridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONObject;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class DWebView extends WebView {

    public static final String BRIDGE_NAME = "_dsbridge";

    private final List<Object> javascriptObjects = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public DWebView(Context context) {
        super(context);
        init();
    }

    public DWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        getSettings().setJavaScriptEnabled(true);
        super.addJavascriptInterface(new Bridge(), BRIDGE_NAME);
    }

    /** The main object: its methods are looked up first. */
    public void setJavascriptInterface(Object object) {
        if (object != null) {
            javascriptObjects.remove(object);
            javascriptObjects.add(0, object);
        }
    }

    /** A further object whose methods the page may call. */
    public void addJavascriptInterface(Object object) {
        if (object != null && !javascriptObjects.contains(object)) {
            javascriptObjects.add(object);
        }
    }

    /** Whether a registered object offers the method to the page. */
    public boolean checkMethod(String methodName) {
        return findMethod(methodName) != null;
    }

    private Object[] findMethod(String methodName) {
        if (TextUtils.isEmpty(methodName)) {
            return null;
        }
        for (Object object : javascriptObjects) {
            for (Method method : object.getClass().getMethods()) {
                if (!method.getName().equals(methodName) || method.getAnnotation(JavascriptInterface.class) == null) {
                    continue;
                }
                Class<?>[] types = method.getParameterTypes();
                boolean async = types.length == 2 && types[1] == CompletionHandler.class;
                // Only methods whose first parameter is declared as JSONObject qualify in this
                // stub, whereas DSBridge-Android looks bridge methods up with an Object parameter.
                if ((types.length == 1 || async) && types[0] == JSONObject.class) {
                    return new Object[]{object, method};
                }
            }
        }
        return null;
    }

    private void returnToPage(final String callbackId, final String value, final boolean done) {
        final String script = "window._dsbridgeReturn&&window._dsbridgeReturn(" + JSONObject.quote(callbackId) + ","
                + (value == null ? "null" : JSONObject.quote(value)) + "," + done + ")";
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                evaluateJavascript(script, null);
            }
        });
    }

    /** The object the page calls: call(method, argumentsJson, callbackId). */
    private final class Bridge {

        @JavascriptInterface
        public String call(String methodName, String args, final String callbackId) {
            Object[] found = findMethod(methodName);
            if (found == null) {
                return null;
            }
            Method method = (Method) found[1];
            try {
                JSONObject data = TextUtils.isEmpty(args) ? new JSONObject() : new JSONObject(args);
                if (method.getParameterTypes().length == 1) {
                    Object result = method.invoke(found[0], data);
                    return result == null ? null : String.valueOf(result);
                }
                method.invoke(found[0], data, new CompletionHandler() {
                    @Override
                    public void complete(String retValue) {
                        returnToPage(callbackId, retValue, true);
                    }

                    @Override
                    public void complete() {
                        returnToPage(callbackId, null, true);
                    }

                    @Override
                    public void setProgressData(String value) {
                        returnToPage(callbackId, value, false);
                    }
                });
            } catch (InvocationTargetException e) {
                e.getCause().printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }
}
