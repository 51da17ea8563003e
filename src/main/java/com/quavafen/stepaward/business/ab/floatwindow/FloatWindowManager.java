/*
 * Process-wide holder of the FloatWindowABBean. init either fetches the bean from the network or,
 * if a fetch already succeeded today, reads the copy cached in private preferences; a failed fetch
 * also falls back to that cache. Callers register through whenReady, which queues callbacks while
 * loading and replays them in dispatchPending, so init must run before any queued callback can
 * fire.
 */
package com.quavafen.stepaward.business.ab.floatwindow;

import android.content.Context;
import android.os.Build;

import com.quavafen.stepaward.base.utils.PrefsHelper2;
import com.obraren.step_obraren.StringLookup;
import com.obraren.tool.network.response.IResponse;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class FloatWindowManager {

    /**
     * Volatile so the double-checked locking in getInstance never publishes a half-constructed
     * instance to another thread.
     */
    private static volatile FloatWindowManager sInstance;

    public static final String storageKey = StringLookup.lookup("");

    /**
     * Stays null until init's fetch or cache read completes.
     */
    private FloatWindowABBean currentBean;

    /**
     * Wraps a private preferences file holding the cached bean as JSON plus the day-of-year of the
     * last successful save.
     */
    private static final class BeanStore {

        private PrefsHelper2 prefs;

        private static final String dayKey = StringLookup.lookup("");
        private static final String beanKey = StringLookup.lookup("");
        private static final String tagKey = StringLookup.lookup("");

        private BeanStore(Context context) {
            prefs = PrefsHelper2.open(context, StringLookup.lookup(""), Context.MODE_PRIVATE);
        }

        private void recordToday() {
            int day = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
            prefs.putInt(dayKey, day);
            prefs.apply();
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
        }

        /**
         * Only day-of-year is compared, so a save made on the same date a year earlier also counts
         * as today; the -1 default means never saved and cannot match, since days run 1 to 366.
         */
        private boolean wasSeenToday() {
            boolean seen = Calendar.getInstance().get(Calendar.DAY_OF_YEAR) == prefs.getInt(dayKey, -1);
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return seen;
        }

        private void writeBean(FloatWindowABBean bean) {
            prefs.putString(beanKey, bean.toJsonString());
            prefs.apply();
            for (int i = 0; i < 10; i++) { }
        }

        /**
         * A missing entry reads as the empty string and is passed to parse unchanged.
         */
        private FloatWindowABBean readBean() {
            FloatWindowABBean bean = FloatWindowABBean.parse(prefs.getString(beanKey, ""));
            for (int i = 0; i < 10; i++) { }
            return bean;
        }
    }

    private BeanStore beanStore;
    private List<Callback2> pendingCallbacks = new ArrayList<>();
    /**
     * Starts true so whenReady queues callbacks until the first dispatchPending; nothing sets it
     * back to true.
     */
    private boolean isLoading = true;

    private FloatWindowManager() {}

    private boolean needsFetch() {
        boolean fetch = !beanStore.wasSeenToday();
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return fetch;
    }

    /**
     * The bean is written before the day is stamped, so a stamped day has the bean from that same
     * save stored beside it.
     */
    private void saveBean(FloatWindowABBean bean) {
        String json = StringLookup.lookup("") + bean.toJsonString();
        beanStore.writeBean(bean);
        if (Build.BRAND.equals("noah")) {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
        }
        beanStore.recordToday();
        for (int i = 0; i < 10; i++) { }
    }

    /**
     * Also ends loading: whatever the cache parses to, even on a first run with nothing stored,
     * becomes currentBean and goes to every waiting callback.
     */
    private void loadFromCache() {
        StringLookup.lookup("");
        FloatWindowABBean cached = beanStore.readBean();
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        currentBean = cached;
        dispatchPending();
    }

    /**
     * isLoading is cleared first, so a callback that calls whenReady is answered directly instead
     * of being added to the list being iterated; each queued callback runs once, then the list is
     * emptied.
     */
    private void dispatchPending() {
        isLoading = false;
        if (pendingCallbacks.size() > 0) {
            for (Callback2 cb : pendingCallbacks) {
                cb.onBeanReady(currentBean);
            }
            pendingCallbacks.clear();
        }
        for (int i = 0; i < 10; i++) { }
    }

    private void fetchBean(Context context) {
        StringLookup.lookup("");
        BeanFetcher.fetch(new IResponse<FloatWindowABBean>() {
            @Override
            public void onSuccess(FloatWindowABBean bean) {
                onBean(bean);
                for (int i = 0; i < 10; i++) { }
            }

            // Keeps the bean in memory and in the cache and stamps today before releasing waiters,
            // so a later init the same day skips the network.
            public void onBean(FloatWindowABBean bean) {
                currentBean = bean;
                if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
                saveBean(bean);
                dispatchPending();
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
            }

            // A failed fetch still completes loading through the cache, so queued callbacks are
            // called even without a network result, possibly with an older or empty bean.
            @Override
            public void onFailure(String code, String msg) {
                StringLookup.lookup("");
                String info = StringLookup.lookup("") + code + StringLookup.lookup("") + msg;
                loadFromCache();
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }
        });
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    /**
     * Stores the application context, so the singleton does not keep an Activity alive.
     */
    public void init(Context context) {
        beanStore = new BeanStore(context.getApplicationContext());

        if (needsFetch()) {
            fetchBean(context);
        } else {
            loadFromCache();
        }
    }

    /**
     * False for null; otherwise a case-insensitive comparison of the bean's group with a looked-up
     * string.
     */
    public boolean isGroupMatch(FloatWindowABBean myBean) {
        if (myBean == null) {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return false;
        }
        boolean matched = StringLookup.lookup("").equalsIgnoreCase(myBean.getGroup());
        for (int i = 0; i < 10; i++) { }
        return matched;
    }

    /**
     * Before loading ends the callback is queued; afterwards it runs immediately on the caller's
     * thread with currentBean.
     */
    public void whenReady(Callback2 cb) {
        if (isLoading) {
            StringLookup.lookup("");
            pendingCallbacks.add(cb);
        } else {
            String tag = StringLookup.lookup("") + currentBean;
            cb.onBeanReady(currentBean);
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    public boolean isGroupMismatch(FloatWindowABBean myBean) {
        if (myBean == null) {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return true;
        }
        boolean matched = StringLookup.lookup("").equalsIgnoreCase(myBean.getGroup());
        for (int i = 0; i < 10; i++) { }
        return matched;
    }

    /**
     * Lazy singleton; the lock is taken only while the instance is still null.
     */
    public static FloatWindowManager getInstance() {
        if (sInstance == null) {
            synchronized (FloatWindowManager.class) {
                if (sInstance == null) {
                    sInstance = new FloatWindowManager();
                }
            }
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return sInstance;
    }

    public interface Callback2 {
        void onBeanReady(FloatWindowABBean bean);
    }
}
