/*
 * Schedules wall-clock alarms through AlarmManager that come back as broadcasts carrying the
 * caller's action, and hands each one to a listener by integer id. The constructor registers one
 * receiver for that action. scheduleAlarm builds a broadcast PendingIntent keyed by the id, arms
 * it, and records it in a SparseArray that the receiver and cancelAlarm also use. On each delivery
 * the receiver looks the id up, re-arms the same PendingIntent one interval ahead, and then calls
 * the listener.
 */
package unnamed;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.util.SparseArray;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.obraren.step_obraren.StringLookup;

public class AlarmScheduler {

    /**
     * Extra key under which scheduleAlarm stores the alarm id in the broadcast intent.
     */
    private static final String ALARM_ID_EXTRA = StringLookup.lookup("");

    private Context context;
    private AlarmManager alarmManager = null;
    private AlarmReceiver alarmReceiver = null;
    /**
     * Live alarms by id, written by scheduleAlarm and cancelAlarm and read by the receiver, so a
     * delivery whose id is absent here is ignored.
     */
    private SparseArray<ScheduledAlarm> scheduledAlarms = new SparseArray<>();
    private String action;

    public AlarmScheduler(Context context, String action) {
        this.context = context;
        this.alarmManager = (AlarmManager) context.getSystemService(StringLookup.lookup(""));
        this.alarmReceiver = new AlarmReceiver();
        this.action = action;
        // Registering in the constructor means broadcasts can be handled as soon as the first
        // alarm is set.
        registerReceiver();
    }

    /**
     * 注册接收广播
     */
    private void registerReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(action);
        context.registerReceiver(alarmReceiver, intentFilter);
    }

    /**
     * An unknown id does nothing; otherwise the system alarm is cancelled before the entry is
     * dropped, so a late delivery for this id finds no entry and calls no listener.
     */
    public void cancelAlarm(int alarmId) {
        ScheduledAlarm scheduledAlarm = scheduledAlarms.get(alarmId);
        if (scheduledAlarm != null) {
            alarmManager.cancel(scheduledAlarm.pendingIntent);
            scheduledAlarms.remove(alarmId);
        }
    }

    /**
     * 设置闹钟，触发后会按间隔重新设置
     *
     * @param alarmId       闹钟id
     * @param delayInMillis 多久以后触发
     * @param interval      重复间隔
     * @param isWakeUp      是否唤醒cpu
     * @param alarmListener 闹钟回调
     */
    public void scheduleAlarm(int alarmId, long delayInMillis, long interval, boolean isWakeUp, AlarmListener alarmListener) {
        // The listener is checked before anything is armed, so a null listener never leaves a
        // system alarm behind.
        if (alarmListener == null) {
            throw new IllegalArgumentException(StringLookup.lookup(""));
        }
        try {
            Intent alarmIntent = new Intent(action);
            alarmIntent.putExtra(ALARM_ID_EXTRA, alarmId);
            PushAutoTrackHelper.hookIntentGetBroadcast(context, alarmId, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            // Using alarmId as the request code with FLAG_UPDATE_CURRENT maps each id to one
            // PendingIntent, so scheduling the same id again replaces its alarm instead of adding
            // a second one.
            PendingIntent alarmPi = PendingIntent.getBroadcast(context, alarmId,
                    alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            PushAutoTrackHelper.hookPendingIntentGetBroadcast(alarmPi, context, alarmId,
                    alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);

            // Trigger time is wall-clock: with now at 1,000,000 ms and a delay of 60,000 the alarm
            // is set for 1,060,000, which the RTC types below compare against the same clock.
            long triggerAt = System.currentTimeMillis() + delayInMillis;

            int wakeup;
            if (isWakeUp) {
                wakeup = AlarmManager.RTC_WAKEUP;
            } else {
                wakeup = AlarmManager.RTC;
            }
            // The alarm itself is always set as a wake-up alarm; the chosen type is only stored
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // From M on, the alarm is exact even in idle but fires once, so repetition depends
                // on the receiver re-arming it.
                alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerAt, alarmPi);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // On KitKat up to M, the interval also serves as the delivery window length, so
                // the alarm may fire up to one interval late; it still fires once.
                alarmManager.setWindow(AlarmManager.RTC_WAKEUP, triggerAt, interval, alarmPi);
            } else {
                // Before KitKat the system repeats the alarm itself, which is why the receiver
                // re-arms only on KitKat and later.
                alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, triggerAt, interval, alarmPi);
            }

            // repeating is always true here, so every scheduled alarm keeps firing until
            // cancelAlarm removes it.
            ScheduledAlarm scheduledAlarm = new ScheduledAlarm(alarmPi, alarmListener, true, wakeup, interval);
            scheduledAlarms.put(alarmId, scheduledAlarm);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private class AlarmReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            String action = intent.getAction();
            // Only broadcasts with this scheduler's action are handled; a missing id reads as -1
            // and finds no entry unless -1 was used as an alarm id.
            if (AlarmScheduler.this.action.equals(action)) {
                int alarmId = intent.getIntExtra(StringLookup.lookup(""), -1);
                ScheduledAlarm scheduledAlarm = scheduledAlarms.get(alarmId);
                if (scheduledAlarm != null) {
                    if (!scheduledAlarm.repeating) {
                        scheduledAlarms.remove(alarmId);
                    } else {
                        try {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                // The next alarm is counted from the delivery time, not the
                                // previous target; for example, an interval of 60,000 ms delivered
                                // 2 s late sets the next alarm 62 s after the old target.
                                alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + scheduledAlarm.interval, scheduledAlarm.pendingIntent);
                            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                alarmManager.setWindow(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + scheduledAlarm.interval, scheduledAlarm.interval, scheduledAlarm.pendingIntent);
                            }
                        } catch (Throwable ignored) {
                        }
                    }
                    // The listener runs after the entry has been re-armed, so calling cancelAlarm
                    // inside onAlarm cancels the newly set alarm as well.
                    scheduledAlarm.listener.onAlarm(alarmId);
                }
            }
        }
    }

    /**
     * Per-id record of what was armed, shared between scheduleAlarm, cancelAlarm and the receiver.
     */
    private class ScheduledAlarm {
        PendingIntent pendingIntent;
        AlarmListener listener;
        boolean repeating;
        int repeatMode;
        long interval;
        ScheduledAlarm(PendingIntent pendingIntent, AlarmListener listener, boolean repeating, int repeatMode, long interval) {
            this.pendingIntent = pendingIntent;
            this.listener = listener;
            this.repeating = repeating;
            this.repeatMode = repeatMode;
            this.interval = interval;
        }
    }

    /**
     * Called with the id of each delivered alarm on the main thread, since the receiver is
     * registered without a handler.
     */
    public interface AlarmListener {
        void onAlarm(int alarmId);
    }

}
