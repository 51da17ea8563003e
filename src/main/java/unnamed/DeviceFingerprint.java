/*
 * Wraps the Tongdun FMAgent SDK to get a device fingerprint string and deliver it to callers who
 * may ask before it exists. init builds the agent options and starts the agent on a global worker
 * thread. A result can arrive twice: from the FMCallback (stored in callbackResult with source 0)
 * and from the synchronous FMAgent.onEvent return (eventResult, source 1). Both go through
 * dispatchResult. requestResult answers at once from those pairs or from a persisted record under
 * seven days old; otherwise it queues the callback and flushes the queue after a stored delay.
 * Whichever path finds resolving false with callbacks waiting sets it, answers them all and clears
 * the list.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Pair;

import cn.tongdun.android.shell.FMAgent;
import cn.tongdun.android.shell.TDOption;
import cn.tongdun.android.shell.inter.FMCallback;

import com.xm.ark.adcore.core.AdSdkInitializer;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.xm.ark.deviceActivate.controller.BlackPkgNetController;
import com.obraren.step_obraren.StringLookup;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 同盾sdk封装类
 */
public class DeviceFingerprint {

    public static final String TAG = StringLookup.lookup("");

    /**
     * Last value handed to callbacks, written on every delivery path.
     */
    private static String lastResult;

    /**
     * Base for every reported elapsed time; init resets it, so durations count from init, or from
     * class loading if init was never called.
     */
    public static long startTime = SystemClock.elapsedRealtime();
    /**
     * Copy-on-write, so dispatchResult can iterate while requestResult adds from another thread.
     */
    private static final List<ResultCallback> pendingCallbacks = new CopyOnWriteArrayList<>();
    /**
     * False while a delivery round is open. Each requestResult call sets it to false, and it turns
     * true once the waiting callbacks are answered or a null callback is passed.
     */
    private static final AtomicBoolean resolving = new AtomicBoolean(false);
    /**
     * Value from the SDK callback, paired with source number 0.
     */
    public static Pair<String, Integer> callbackResult;
    /**
     * Value returned by FMAgent.onEvent, paired with source number 1.
     */
    public static Pair<String, Integer> eventResult;


    /**
     * Only a non-empty result is delivered, and only when callbacks wait in an open round; then
     * all of them get it, the queue is cleared and a non-cached event is reported. Every non-empty
     * result is also recorded with its source number, and every call reports a stat.
     */
    private static void dispatchResult(String result, int count, long startTime) {
        if (!TextUtils.isEmpty(result)) {
            if (pendingCallbacks.size() > 0 && !resolving.get()) {
                // Set before the loop, so the delayed flush in requestResult skips a batch this
                // call has already answered.
                resolving.set(true);
                lastResult = result;
                for (ResultCallback cb : pendingCallbacks) {
                    cb.onResult(result);
                }
                pendingCallbacks.clear();
                EventReporter3.reportEvent(false, -1, SystemClock.elapsedRealtime() - startTime);
                String message = StringLookup.lookup("") + result + StringLookup.lookup("") + count;
            }
            // Recorded even when no callback was waiting.
            FingerprintRecorder recorder = new FingerprintRecorder(AdSdkInitializer.getApplication());
            recorder.reportRecord(result, count);
        }
        // Runs for empty results too, so failed attempts still report their source and elapsed
        // time.
        EventReporter3.reportStat(false, SystemClock.elapsedRealtime() - startTime, count);
        if (Build.BRAND.equals("") && System.currentTimeMillis() < (long) Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    /**
     * Prefers the callback value over the onEvent value, reports a cached-hit event tagged with
     * that source (0 or 1), and returns "" if neither has arrived.
     */
    private static String getCachedResult() {
        String result = "";
        if (callbackResult != null) {
            EventReporter3.reportEvent(true, callbackResult.second, SystemClock.elapsedRealtime() - startTime);
            result = callbackResult.first;
        } else if (eventResult != null) {
            EventReporter3.reportEvent(true, eventResult.second, SystemClock.elapsedRealtime() - startTime);
            result = eventResult.first;
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return result;
    }

    /**
     * Stores the value through CacheStore.saveLong; requestResult reads CacheStore.loadLong both
     * as the switch for queuing and as the delay in milliseconds.
     */
    public static void reportElapsed(long elapsed) {
        String message = StringLookup.lookup("") + elapsed;
        CacheStore.saveLong(elapsed);
        if (System.currentTimeMillis() < (long) Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    public static void init(Context context) {
        StringLookup.lookup("");
        // Restarts the clock so the elapsed times reported later are measured from this call.
        startTime = SystemClock.elapsedRealtime();
        // Production mode, with installed-package and sensor collection switched off; the callback
        // can fire on a thread other than the caller's.
        final TDOption opt = new FMAgent.Builder()
                .production(true)
                .disableInstallPackageList()        //禁止收集app安装列表信息
                .disableSensor()                    //禁用传感器信息
                .callback(new FMCallback() {
                    @Override
                    public void onEvent(String event) {
                        StringLookup.lookup("");
                        String message = StringLookup.lookup("") + event;
                        // Stored before dispatching, so a requestResult running concurrently can
                        // already find it through getCachedResult.
                        callbackResult = new Pair<>(event, 0);
                        dispatchResult(event, 0, startTime);
                        // Only non-empty fingerprints are persisted from here.
                        if (!TextUtils.isEmpty(event)) {
                            CacheStore.saveRecord(event);
                        }
                        // Submitted even when the event string is empty.
                        new BlackPkgNetController(context).submitValue(event, null, null);
                        if (67108864L > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }
                    }
                })
                .build();
        // init and onEvent run off the calling thread; the value onEvent returns becomes source 1.
        ThreadUtils.runInGlobalWorkThread(() -> {
            FMAgent.init(context, opt);
            String result = FMAgent.onEvent(context);
            String message = StringLookup.lookup("") + result;
            eventResult = new Pair<>(result, 1);
            dispatchResult(result, 1, startTime);
        });

        StringLookup.lookup("");
    }

    /**
     * Every call reopens the round by clearing resolving. A null callback closes it again at once
     * and returns, which also stops a pending delayed flush or a late dispatchResult from
     * answering queued callbacks.
     */
    public static void requestResult(ResultCallback callback) {
        String message = StringLookup.lookup("") + callback;
        resolving.set(false);
        if (null == callback) {
            resolving.set(true);
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return;
        }
        String result = getCachedResult();
        if (TextUtils.isEmpty(result)) {
            long SavedTime = CacheStore.loadTime();
            // 7 * 24 * 60 * 60 * 1000 = 604,800,000 ms, which fits in an int. A record saved 3
            // days ago (259,200,000 ms) is used.
            if (System.currentTimeMillis() - SavedTime < 7 * 24 * 60 * 60 * 1000) {
                result = CacheStore.loadRecord();
                message = StringLookup.lookup("") + result;
            } else {
                StringLookup.lookup("");
            }
        }
        final long count = CacheStore.loadLong();
        message = StringLookup.lookup("") + count;
        // Queue only when nothing is known and a delay is stored. With a count of 3000 the
        // callback waits 3000 ms, then gets whatever getCachedResult holds, possibly "".
        if (TextUtils.isEmpty(result) && (0 != count)) {
            pendingCallbacks.add(callback);
            ThreadUtils.runInGlobalWorkThreadDelay(() -> {
                // Skipped if dispatchResult or a newer requestResult call already answered this
                // round.
                if (!resolving.get() && pendingCallbacks.size() >= 1) {
                    resolving.set(true);
                    String result1 = getCachedResult();
                    lastResult = result1;
                    for (ResultCallback cb : pendingCallbacks) {
                        cb.onResult(result1);
                    }
                    String logText = StringLookup.lookup("") + result1 + StringLookup.lookup("")
                            + pendingCallbacks.size();
                    pendingCallbacks.clear();
                    EventReporter3.reportEvent(false, -1, SystemClock.elapsedRealtime() - startTime);
                }
                if (Build.BRAND.equals("") && System.currentTimeMillis() < (long) Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
            }, count);
        } else {
            resolving.set(true);
            lastResult = result;
            callback.onResult(result);
            EventReporter3.reportEvent(false, -1, SystemClock.elapsedRealtime() - startTime);
            message = StringLookup.lookup("") + result;
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    public interface ResultCallback {
        /**
         * 返回结果
         */
        void onResult(String result);
    }
}
