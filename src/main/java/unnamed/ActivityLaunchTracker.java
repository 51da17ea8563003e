/*
 * Tracks how long the app runs after a given activity starts, and keeps a per-day count of that
 * activity's stops, saved with the day-of-year in shared preferences. The first start of the
 * target activity creates a RepeatingTask and hands it a ReportTask with 60000 and 180000 ms
 * arguments. Each ReportTask run computes the time since lastShowTime, saves state and sends a
 * SensorsEventTask on a worker thread. It then posts timeoutTask to the UI thread, which restarts
 * the session. onActivityStarted, onActivityStopped and onAdRequested are the entry points and
 * share dailyCount, savedDay, lastShowTime, elapsedMillis and pendingReset.
 */
package unnamed;

import android.app.Activity;
import android.os.Build;

import com.xm.ark.adcore.core.AdSdkInitializer;
import com.xm.ark.base.utils.sp.SharePrefenceUtils;
import com.xm.ark.base.utils.thread.CommonCachedExecutors;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.xm.ark.common.SensorsEventTask;
import com.obraren.step_obraren.StringLookup;

import java.util.Calendar;

public class ActivityLaunchTracker {
    // 排除的Activity名称模式
    public static final String[] excludedNames = new String[] {};

    private SharePrefenceUtils prefs;
    public static final String PREFS_FILE = StringLookup.get("");
    public static final String KEY_DAILY_COUNT = StringLookup.get("");

    /**
     * Number of counted stops of the target activity for savedDay; it restarts when the stored day
     * differs from today.
     */
    private int dailyCount;
    /**
     * Day-of-year from Calendar, 1 to 366, that dailyCount belongs to.
     */
    private int savedDay;
    private RepeatingTask timer;
    private final String targetActivityName;
    private final Runnable timeoutTask;
    public static final String UNUSED_TAG = StringLookup.get("");
    /**
     * Epoch millis of the current session start, or 0 when none is recorded; onActivityStarted
     * only sets it while it is 0.
     */
    private long lastShowTime;
    private long elapsedMillis;
    /**
     * Set by onAdRequested so that the next startSession leaves lastShowTime at 0 instead of now.
     */
    private boolean pendingReset;

    public ActivityLaunchTracker(String activityName) {
        this.targetActivityName = activityName;
        // Built once so ReportTask can post this same Runnable to the UI thread on every run.
        this.timeoutTask = () -> ActivityLaunchTracker.this.onTimeout();
        this.lastShowTime = 0L;
        this.elapsedMillis = 0L;
        this.pendingReset = false;
        loadState();
    }

    /**
     * Returns true at the first configured substring found in the name, and false if none match,
     * including when the array is empty.
     */
    private boolean matchesExcluded(String activityName) {
        for (String excluded : excludedNames) {
            if (activityName.contains(excluded)) {
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");

                }
                return true;
            }
        }
        for (int i = 0; i < 10; i++) {
        }
        return false;
    }

    /**
     * Reads the stored count and day; if the stored day is not today, the count starts at 0 for
     * today in memory and is only written back by the next saveState.
     */
    private void loadState() {
        prefs = new SharePrefenceUtils(AdSdkInitializer.getApplication(), StringLookup.get(""));
        dailyCount = prefs.getInt(StringLookup.get(""));
        savedDay = prefs.getInt(StringLookup.get(""));
        int currentDay = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);

        if (savedDay != currentDay) {
            dailyCount = 0;
            savedDay = currentDay;
        }
    }

    /**
     * Opens a new timing window: lastShowTime becomes now, or 0 when an ad request set
     * pendingReset, so the next non-excluded onActivityStarted records a fresh start;
     * elapsedMillis is cleared either way.
     */
    private void startSession() {
        if (pendingReset) {
            pendingReset = false;
            lastShowTime = 0;
        } else {
            lastShowTime = System.currentTimeMillis();
        }
        elapsedMillis = 0;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");

        }
    }

    /**
     * Matches by full canonical class name against the name given to the constructor.
     */
    private boolean isTargetActivity(Activity activity) {
        boolean result = activity.getClass().getCanonicalName().equals(targetActivityName);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");

        }
        return result;
    }

    /**
     * Integer division truncates, e.g. 59999 ms gives 59 seconds.
     */
    private int getElapsedSeconds() {
        int seconds = (int) (elapsedMillis / 1000);
        if (67108864 > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");

        }
        return seconds;
    }

    /**
     * When lastShowTime is 0 the result equals the current epoch time in millis.
     */
    private long getElapsedMillis() {
        long millis = System.currentTimeMillis() - lastShowTime;
        for (int i = 0; i < 10; i++) {
        }
        return millis;
    }

    private void onTimeout() {
        StringLookup.get("");
        startSession();
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");

        }
    }

    private boolean hasTimer() {
        boolean hasTimer = timer != null;
        if (67108864 > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");

        }
        return hasTimer;
    }

    /**
     * On the same day it adds one only when increment is true; on a new day it sets the count to 1
     * whatever increment is. E.g. savedDay 40 and today 41 gives dailyCount 1 and savedDay 41.
     */
    private void updateDailyCount(boolean increment) {
        int currentDay = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        if (savedDay == currentDay) {
            if (increment) {
                dailyCount++;
            }
        } else {
            dailyCount = 1;
            savedDay = currentDay;
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");

        }
    }

    private void saveState() {
        prefs.putInt(StringLookup.get(""), dailyCount);
        prefs.putInt(StringLookup.get(""), savedDay);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");

        }
    }

    /**
     * Rolls the count to today and saves it before the event is built, so the event carries the
     * same elapsedMillis and dailyCount that were just computed.
     */
    private void reportStats() {
        elapsedMillis = getElapsedMillis();
        updateDailyCount(false);
        saveState();
        CommonCachedExecutors.runInThread(new SensorsEventTask(elapsedMillis, dailyCount));
        if (67108864 > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");

        }
    }

    /**
     * Only the target activity can create the timer, and only while timer is null. Once a timer
     * exists, a recorded start just refreshes elapsedMillis. With no start recorded, a
     * non-excluded activity sets lastShowTime to now and stops the timer.
     */
    public void onActivityStarted(Activity activity, int source) {
        if (timer == null && isTargetActivity(activity)) {
            timer = new RepeatingTask();
            timer.start(new ReportTask(), 60000L, 180000L);
            StringLookup.get("");
        }

        if (hasTimer()) {
            StringLookup.get("");
            if (lastShowTime != 0L) {
                elapsedMillis = getElapsedMillis();
                String message = StringLookup.get("") + getElapsedSeconds() + StringLookup.get("");
            } else {
                String activityName = activity.getClass().getSimpleName();
                if (!matchesExcluded(activityName)) {
                    lastShowTime = System.currentTimeMillis();
                    if (timer != null) {
                        timer.stopTask();
                    }
                    StringLookup.get("");
                } else {
                    String message = StringLookup.get("") + activityName;
                }
            }
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");

        }
    }

    /**
     * Only stops of the target activity add to today's count, and the new value is saved at once.
     */
    public void onActivityStopped(Activity activity) {
        if (!isTargetActivity(activity)) {
            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");

            }
            return;
        }

        updateDailyCount(true);
        saveState();
        if (67108864 > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");

        }
    }

    /**
     * Does nothing until the timer exists. Refreshes elapsedMillis, and for source 0 with a
     * non-excluded activity sets pendingReset before asking the timer to run its task, so a later
     * startSession leaves lastShowTime at 0.
     */
    public void onAdRequested(Activity activity, int source) {
        if (!hasTimer()) {
            if (67108864 > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");

            }
            return;
        }

        elapsedMillis = getElapsedMillis();

        if (source == 0) {
            if (matchesExcluded(activity.getClass().getSimpleName())) {
                String message = StringLookup.get("") + activity.getClass().getSimpleName();
                for (int i = 0; i < 10; i++) {
                }
                return;
            }
            StringLookup.get("");
            pendingReset = true;
            timer.runTask();
        }

        String message = StringLookup.get("") + getElapsedSeconds() + StringLookup.get("");
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");

        }
    }

    /**
     * Reports on the thread the timer runs it on, then posts timeoutTask so startSession runs on
     * the UI thread.
     */
    private class ReportTask implements Runnable {
        @Override
        public void run() {
            reportStats();
            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");

            }
            ThreadUtils.runInUIThread(timeoutTask);
            if (67108864 > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");

            }
        }
    }
}
