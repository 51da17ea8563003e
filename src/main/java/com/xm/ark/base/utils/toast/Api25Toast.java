package com.xm.ark.base.utils.toast;

import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;
import android.widget.Toast;

import java.lang.reflect.Field;

/**
 * Android 7.1 (API 25) shows a toast through a window token that may be gone by then: the toast's
 * handler is wrapped so that the window's BadTokenException ends the toast instead of the app.
 */
public final class Api25Toast {

    private Api25Toast() {
    }

    public static void hook(Toast toast) {
        try {
            Field tnField = Toast.class.getDeclaredField("mTN");
            tnField.setAccessible(true);
            Object tn = tnField.get(toast);
            Field handlerField = tn.getClass().getDeclaredField("mHandler");
            handlerField.setAccessible(true);
            handlerField.set(tn, new SafeHandler((Handler) handlerField.get(tn)));
        } catch (Throwable ignored) {
        }
    }

    private static final class SafeHandler extends Handler {

        private final Handler wrapped;

        SafeHandler(Handler wrapped) {
            super(wrapped.getLooper());
            this.wrapped = wrapped;
        }

        @Override
        public void dispatchMessage(Message msg) {
            try {
                wrapped.dispatchMessage(msg);
            } catch (WindowManager.BadTokenException ignored) {
            }
        }
    }
}
