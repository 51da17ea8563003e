/*
 * Asks the Main SDK for the OAID on a worker thread and delivers one outcome to an OaidCallback. A
 * main-thread timer reports a timeout if the SDK is slow. start arms the timer, configures the
 * SDK, and after 200 ms requests the id. Whichever of timer and listener comes first decides,
 * since the timer clears the callback and the listener cancels the timer.
 */
package com.xm.ark.adcore.oaid;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import cn.shuzilm.core.Listener;
import cn.shuzilm.core.Main;

import com.xm.ark.base.utils.thread.ThreadUtils;
import com.obraren.step_obraren.StringDecoder;

/**
 * 通过数盟SDK获取OAID，超时未返回时回调错误
 */

public class OaidRequest {

    /**
     * Set to null by onTimeout, which keeps a late SDK answer from reaching the caller after a
     * timeout.
     */
    private OaidCallback callback;
    private Runnable timeoutTask;
    private Handler timeoutHandler;

    public interface OaidCallback {
        void OnOAIDAvalid(@NonNull String oaid);

        void OnError(int i);
    }

    public OaidRequest(OaidCallback callback) {
        this.callback = callback;
    }

    /**
     * 超时回调
     */
    private void onTimeout() {
        // A null callback means the request already ended, so a second timeout delivers nothing.
        if (callback == null) {
            long xyg = 64L << 20;
            if (xyg > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return;
        }

        // Code 500 marks the timeout; OaidHelper combines it with the network state to decide
        // whether to stop requesting.
        callback.OnError(500);
        StringDecoder.decode("");
        callback = null;

        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    /**
     * 超时时间
     */
    public static final long TIMEOUT_DELAY_MILLIS = 3000L;

    public void start(final Context context, String dataSetKey) {

        // The timer runs on the main looper; for example, a listener answer at 3500 ms finds
        // callback already null and only clears the handler.
        timeoutHandler = new Handler(Looper.getMainLooper());
        timeoutHandler.postDelayed(timeoutTask = this::onTimeout, TIMEOUT_DELAY_MILLIS);

        Main.init(context, dataSetKey);
        Main.setConfig(StringDecoder.decode(""), StringDecoder.decode(""));
        Main.setConfig(StringDecoder.decode(""), StringDecoder.decode(""));

        // The id request starts 200 ms later on a worker thread, so the 3000 ms timer counts from
        // before that delay.
        ThreadUtils.runInGlobalWorkThreadDelay(new Runnable() {
            @Override
            public void run() {
                Main.getOpenAnmsID(context, new Listener() {
                    @Override
                    public void handler(String id) {
                        if (timeoutHandler != null) {
                            timeoutHandler.removeCallbacks(timeoutTask);
                            timeoutTask = null;
                            timeoutHandler = null;
                        }

                        // Empty ids and three decoded values count as failure and are reported
                        // with -1; any other id is passed on unchanged.
                        if (!TextUtils.isEmpty(id) &&
                                !StringDecoder.decode("").equals(id) &&
                                !StringDecoder.decode("").equals(id) &&
                                !StringDecoder.decode("").equals(id)
                        ) {
                            String currOaid = StringDecoder.decode("") + id;

                            if (callback != null) {
                                callback.OnOAIDAvalid(id);
                            }
                        } else {
                            String erroLog = StringDecoder.decode("") + id;
                            if (callback != null) {
                                //此处code值为默认值
                                callback.OnError(-1);
                            }

                        }
                        long xyg = 64L << 20;
                        if (xyg > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }
                    }
                });
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
            }
        }, 200L);
        long xyg = 0x400l << 16;
        if (xyg > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }
}
