package com.xm.ark.adcore.web;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import org.json.JSONObject;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Method;
import java.util.function.Predicate;

import wendu.dsbridge.DWebView;

/** How a page calls the objects a web container registered on its DWebView, through DSBridge's "_dsbridge". */
public final class PageBridge {

    private PageBridge() {
    }

    public static DWebView find(View view) {
        if (view instanceof DWebView) {
            return (DWebView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            DWebView found = find(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Calls a bridge method as the page does; returns what the page got back at once. */
    public static String call(DWebView web, String method, JSONObject args, String callbackId) throws Exception {
        Object bridge = shadowOf(web).getJavascriptInterface(DWebView.BRIDGE_NAME);
        Method call = bridge.getClass().getMethod("call", String.class, String.class, String.class);
        call.setAccessible(true);
        Object result = call.invoke(bridge, method, args.toString(), callbackId);
        shadowOf(Looper.getMainLooper()).idle();
        return (String) result;
    }

    public static String lastAnswer(DWebView web) {
        return ((ShadowWebView) shadowOf(web)).getLastEvaluatedJavascript();
    }

    /** The value a _dsbridgeReturn(id, value, done) script hands the page, as JSON. */
    static JSONObject answerOf(String script) throws Exception {
        String args = script.substring(script.indexOf("(", script.indexOf("_dsbridgeReturn(")) + 1, script.lastIndexOf(")"));
        String quoted = args.substring(args.indexOf(",") + 1, args.lastIndexOf(","));
        return new JSONObject(new JSONObject("{\"v\":" + quoted + "}").getString("v"));
    }

    /** Waits for the page's last answer to meet the test; gives that answer. */
    public static String awaitAnswer(DWebView web, Predicate<String> heard) throws Exception {
        for (int i = 0; i < 500; i++) {
            String script = lastAnswer(web);
            if (script != null && heard.test(script)) {
                return script;
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        throw new AssertionError("page not answered: " + lastAnswer(web));
    }

    /** An answer to the call whose status (under the hidden key) is the given one. */
    public static Predicate<String> status(String callbackId, int status) {
        return script -> script.contains("\"" + callbackId + "\"") && script.contains("\\\"\\\":" + status + "}");
    }
}
