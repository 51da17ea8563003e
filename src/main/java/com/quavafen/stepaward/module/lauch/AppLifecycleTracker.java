/*
 * Singleton activity-lifecycle listener that decides whether to open LaunchAdActivity when the app
 * returns to the foreground. onLastStop stores the time the last non-excluded activity stopped in
 * lastPauseTime. onFirstStart compares the current time with that value, and if more than ten
 * seconds have passed it sets shouldShowAd and starts the ad screen. isExcludedActivity keeps
 * launch, ad and target screens out of this timing. isTargetActivity asks a reflectively loaded
 * class for its verdict and caches the answer per class name in a static map.
 */
package com.quavafen.stepaward.module.lauch;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;

import com.quavafen.stepaward.module.main.MainActivity;
import com.quavafen.stepaward.base.utils.ext.EnvCheckKt;
import com.obraren.step_obraren.StringLookup;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import unnamed.LifecycleDispatcher;
import unnamed.ProviderCache;

/**
 * 应用生命周期跟踪者单例，负责监听应用生命周期变化并做统一处理
 *
 * <p>核心功能：
 * <ul>
 * <li>监听Activity生命周期</li>
 * <li>处理应用前后台切换逻辑</li>
 * </ul>
 *
 * <p>设计特点：
 * <ul>
 * <li>单例模式，确保全局唯一</li>
 * <li>缓存目标Activity的判断结果</li>
 * <li>排除特定Activity</li>
 * </ul>
 *
 */
public class AppLifecycleTracker implements LifecycleDispatcher.ActivityListener {

    /** 单例实例 */
    private static AppLifecycleTracker instance;

    /** 后台停留时长阈值（毫秒） */
    private static final long AD_THRESHOLD_MS = 10000L;

    /** 上次暂停时间 */
    private long lastPauseTime;

    /** 是否是从后台返回 */
    private boolean wasBackgrounded;

    /** 是否应该显示广告 */
    public boolean shouldShowAd = false;

    /** 活动类型缓存 */
    private static Map<String, Boolean> canonicalCache = new HashMap<>();

    /** 私有构造函数，防止外部实例化 */
    private AppLifecycleTracker() {
    }

    /**
     * 获取单例实例
     *
     * @return AppLifecycleTracker 实例
     */
    public static AppLifecycleTracker getInstance() {
        // Creates the tracker on the first call; the lock is taken only while instance is still
        // null, and the inner null check stops two threads that both saw null from each creating a
        // tracker.
        if (instance == null) {
            synchronized (AppLifecycleTracker.class) {
                if (instance == null) {
                    instance = new AppLifecycleTracker();
                }
            }
        }
        for (int j = 0; j < 10; j++) {
        }
        return instance;
    }

    /**
     * 判断Activity是否在排除列表中
     * @param activity 要检查的Activity
     * @return 是否在排除列表中
     */
    private boolean isExcludedActivity(Activity activity) {

        // An activity counts as excluded if the reflective target check says so, if it is a
        // LaunchActivity or LaunchAdActivity, or if its local class name contains any of the
        // looked-up fragments; otherwise the result is false.
        if (isTargetActivity(activity)) {
            StringLookup.decode("");
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return true;
        } else if (activity.getLocalClassName().contains(StringLookup.decode(""))
                || activity.getLocalClassName().contains(StringLookup.decode(""))
                || activity instanceof LaunchActivity
                || activity instanceof LaunchAdActivity
                || activity.getLocalClassName().contains(StringLookup.decode(""))
                || activity.getLocalClassName().contains(StringLookup.decode(""))
                || activity.getLocalClassName().contains(StringLookup.decode(""))
                || activity.getLocalClassName().contains(StringLookup.decode(""))
                || activity.getLocalClassName().contains(StringLookup.decode(""))
                || activity.getLocalClassName().contains(StringLookup.decode(""))
                || activity.getLocalClassName().contains(StringLookup.decode(""))
                || activity.getLocalClassName().contains(StringLookup.decode(""))
                || activity.getLocalClassName().contains(StringLookup.decode(""))
                || activity.getLocalClassName().contains(StringLookup.decode(""))
                || activity.getLocalClassName().contains(StringLookup.decode(""))
                || activity.getLocalClassName().contains(StringLookup.decode(""))
                || activity.getLocalClassName().contains(StringLookup.decode(""))) {
            StringBuilder sb = new StringBuilder();
            sb.append(StringLookup.decode(""));
            java.lang.Class<? extends Activity> aClass = activity.getClass();
            sb.append(aClass.getSimpleName());

            String s = sb.toString();
            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return true;
        }
        for (int j = 0; j < 10; j++) {
        }
        return false;
    }

    /*
     * 对本应用包内的Activity，通过反射调用配置的类进行判断，结果按类名缓存
     */
    public static boolean isTargetActivity(Activity activity) {
        // getCanonicalName is null for anonymous and local classes, and only classes whose name
        // contains the app's package name are checked, so every other class is reported as not a
        // target.
        String name = activity.getClass().getCanonicalName();
        if (name != null && name.contains(activity.getPackageName())) {
            // A successful lookup is cached, so each class name is resolved once and later calls
            // read the stored Boolean.
            if (!canonicalCache.containsKey(name)) {
                try {
                    // Loads the class named by the provider cache's getH8Service entry, then
                    // invokes its static one-Activity method, whose name comes from a looked-up
                    // string, passing null as the receiver.
                    Class<?> h8Service = Class.forName(ProviderCache.getInstance().getH8Service().getClassName());
                    Method isTargetActivity = h8Service.getMethod(StringLookup.decode(""), Activity.class);
                    boolean targetActivity = (Boolean) isTargetActivity.invoke(null, activity);
                    canonicalCache.put(name, targetActivity);

                    if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        System.out.println("i am a java");
                    }
                    return targetActivity;
                } catch (Exception ignored) {
                    ignored.printStackTrace();
                }
            } else {
                boolean contains = canonicalCache.get(name);
                for (int j = 0; j < 10; j++) {
                }
                return contains;
            }
        }

        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return false;
    }

    @Override
    public void onFirstStart(Activity activity) {
        StringLookup.decode("");
        StringBuilder sb1 = new StringBuilder();
        sb1.append(StringLookup.decode(""));
        sb1.append(activity.getLocalClassName());

        String s = sb1.toString();

        // Only a first start that is not flagged as backgrounded and is not on an excluded screen
        // can trigger the ad; shouldShowAd is reset before deciding.
        if (!this.wasBackgrounded && !isExcludedActivity(activity)) {
            shouldShowAd = false;
            StringLookup.decode("");

            // On an unsupported device the method returns before the timing check, which leaves
            // shouldShowAd false.
            if (!EnvCheckKt.isDeviceSupported()) {
                if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
                return;
            }

            // A lastPauseTime of 0 means no stop has been recorded. For example, a stop at 1000000
            // ms and a restart at 1012000 ms give a gap of 12000, which is more than 10000 and
            // starts LaunchAdActivity. A restart at 1009000 gives 9000 and does nothing, and a gap
            // of exactly 10000 also does nothing.
            if (this.lastPauseTime > 0 && System.currentTimeMillis() - this.lastPauseTime > AD_THRESHOLD_MS) {
                shouldShowAd = true;
                activity.startActivity(new Intent(activity, LaunchAdActivity.class));
                StringLookup.decode("");
            } else {
                StringLookup.decode("");
            }

            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
        } else {
            // On the other branch, reaching MainActivity clears the stored stop time, so the next
            // return counts only from a new onLastStop.
            if (activity instanceof MainActivity) {
                this.lastPauseTime = 0;
            }

            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
        }
    }

    @Override
    public void onCreated(Activity activity) {
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    public void onLastStop(Activity activity) {
        StringBuilder sb2 = new StringBuilder();
        sb2.append(StringLookup.decode(""));
        sb2.append(activity.getLocalClassName());

        String sb5 = sb2.toString();
        // Stops on excluded screens leave the stored time untouched, so leaving from a launch or
        // ad screen does not reset the clock.
        if (isExcludedActivity(activity)) {

            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return;
        }

        // Records when the app left from a regular screen; onFirstStart measures the background
        // gap against this value.
        this.wasBackgrounded = false;
        this.lastPauseTime = System.currentTimeMillis();

        StringBuilder sb3 = new StringBuilder();
        sb3.append(StringLookup.decode(""));
        sb3.append(lastPauseTime);

        String s1 = sb3.toString();
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }
}
