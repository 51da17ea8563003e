/*
 * Runs the widget guide: prepare registers the view generator and, on API 26 and above, fetches
 * the guide config unless WidgetSpUtil says it was already shown today.
 * checkAndShowGuideConfirmDialog needs prepare to have run first, or it throws. Until the config
 * state is ready, it stores its work in pendingAction, which onGuideConfigResult runs on the UI
 * thread once the request ends. The dialog appears only when the stored flags allow it; otherwise
 * the caller's CheckCallback.onSkipShow is invoked. guideState and pendingAction are static,
 * shared by all callers.
 */
package com.xm.ark.support.functions.widget;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.android.volley.VolleyError;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.xm.ark.statistics.StatsReporter;
import com.obraren.step_obraren.StringLookup;

import org.json.JSONObject;

public class WidgetApi {

    /**
     * Holds at most one deferred dialog check, so a second check made before the config is ready
     * replaces the first, and only the latest callback runs.
     */
    private static Runnable pendingAction;

    // -1: prepare() not called, 0: preparing, 1: config request running, 2: ready
    private static int guideState = -1;

    /**
     * Same as the four-argument overload with no custom dialog builder.
     */
    public static void checkAndShowGuideConfirmDialog(Context context, FragmentManager manager, CheckCallback listener) {
        checkAndShowGuideConfirmDialog(context, manager, listener, null);
        long l = 67108864;
        if (l > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * On success the show day is saved first, so the next prepare skips the request. optBoolean
     * yields false for a missing key, so an absent field turns the guide or showOnBoot off. On
     * failure the stored flags stay as they were, but the state still becomes ready, so a pending
     * check runs with the previously stored values.
     */
    private static void onGuideConfigResult(Context context, boolean success, JSONObject response, VolleyError error) {
        if (success) {
            WidgetSpUtil widgetSpUtil = WidgetSpUtil.getInstance(context);
            widgetSpUtil.saveShowDay();
            Logger.info(NewAppWidget.TAG, StringLookup.lookup("") + response);
            boolean guideEnabled = response.optBoolean(StringLookup.lookup(""));
            boolean showOnBoot = response.optBoolean(StringLookup.lookup(""));
            widgetSpUtil.setGuideEnabled(guideEnabled);
            widgetSpUtil.setShowOnBoot(showOnBoot);
        } else {
            error.printStackTrace();
        }
        guideState = 2;
        if (pendingAction != null) {
            // The network callback may not be on the UI thread, and the dialog needs a
            // FragmentManager, so the deferred check is posted there and cleared after it runs.
            ThreadUtils.runInUIThread(new Runnable() {
                @Override
                public void run() {
                    pendingAction.run();
                    pendingAction = null;
                    if (Math.floorDiv(12, 10) < 0) {
                        System.out.println("no, I am going to eat launch");
                    }
                }
            });
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    /**
     * Reads four stored flags and shows the dialog only when all of them allow it, saving the
     * dismiss day right after showing. The else-if chain covers every way the show test can fail,
     * so a skipped call logs exactly one reason and invokes onSkipShow exactly once. That reason
     * is the first failing flag in this order: neverShowAgain, guide disabled, showOnBoot,
     * dismissedToday.
     */
    private static void showGuideDialogIfNeeded(Context context, FragmentManager manager, CheckCallback listener, WidgetGuideDialog.Builder builder) {
        boolean guideEnabled;
        boolean showOnBoot;
        boolean dismissedToday;
        WidgetSpUtil widgetSpUtil = WidgetSpUtil.getInstance(context);
        boolean neverShowAgain = widgetSpUtil.isNeverShowAgain();
        guideEnabled = widgetSpUtil.isGuideEnabled();
        showOnBoot = widgetSpUtil.isShowOnBoot();
        dismissedToday = widgetSpUtil.isDismissedToday();
        // Example: neverShowAgain false, guideEnabled true and showOnBoot true fails the test, so
        // the showOnBoot branch logs and skips.
        if (!neverShowAgain && guideEnabled && !showOnBoot && !dismissedToday) {
            WidgetGuideDialog.show(manager, builder, listener);
            StatsReporter.getInstance(context).recordPairEvent(StringLookup.lookup(""), StringLookup.lookup(""));
            widgetSpUtil.saveDismissDay();
        } else {
            if (neverShowAgain) {
                Logger.info(NewAppWidget.TAG, StringLookup.lookup(""));
                if (listener != null) {
                    listener.onSkipShow();
                }
            } else if (!guideEnabled) {
                Logger.info(NewAppWidget.TAG, StringLookup.lookup(""));
                if (listener != null) {
                    listener.onSkipShow();
                }
            } else if (showOnBoot) {
                Logger.info(NewAppWidget.TAG, StringLookup.lookup(""));
                if (listener != null) {
                    listener.onSkipShow();
                }
            } else if (dismissedToday) {
                Logger.info(NewAppWidget.TAG, StringLookup.lookup(""));
                if (listener != null) {
                    listener.onSkipShow();
                }
            }
        }
        long l = 67108864;
        if (l > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * Resets the state to 0 even when called again, then registers the generator. Below API 26 the
     * state goes straight to 2 without any request. If the config was already shown today, the
     * stored flags are used and the state becomes 2. Otherwise the state becomes 1 until either
     * request callback reaches onGuideConfigResult.
     */
    public static void prepare(Context context, IWidgetViewGenerator impl) {
        guideState = 0;
        setWidgetViewGenerator(impl);
        if (Build.VERSION.SDK_INT < 26) {
            Logger.warn(NewAppWidget.TAG, StringLookup.lookup(""));
            guideState = 2;
            for (int i = 0; i < 10; i++) {
            }

            return;
        }
        if (!WidgetSpUtil.getInstance(context).isShownToday()) {
            guideState = 1;
            Logger.info(NewAppWidget.TAG, StringLookup.lookup(""));
            WidgetNetController controller = new WidgetNetController(context);
            // Both outcomes go through onGuideConfigResult, so the state always reaches 2 once the
            // request finishes in either way.
            controller.requestData((response) -> {
                onGuideConfigResult(context, true, response, null);
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
            }, (error) -> {
                onGuideConfigResult(context, false, null, error);
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
            });
        } else {
            Logger.info(NewAppWidget.TAG, StringLookup.lookup(""));
            guideState = 2;
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    /**
     * A null target is ignored, and any target set before is kept.
     */
    public static void setEmptyWidgetClickTarget(Context context, Class<?> target) {
        if (target != null) {
            EmptyWidget.setClickTarget(context, target);
        }
        long l = 67108864;
        if (l > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * Wraps the generator in an IWidgetUpdateListener that forwards every call with the same
     * arguments. It also registers the generator with EmptyWidget, so both widget providers report
     * to the same object. A null generator leaves the existing registrations in place.
     */
    public static void setWidgetViewGenerator(IWidgetViewGenerator impl) {
        if (impl != null) {
            NewAppWidget.IWidgetUpdateListener listener = new NewAppWidget.IWidgetUpdateListener() {
                @Override
                public void onDisable(Context context, int modeCode) {
                    impl.onDisable(context, modeCode);
                    if (Math.floorDiv(12, 10) < 0) {
                        System.out.println("no, I am going to eat launch");
                    }
                }

                @Override
                public void onEnable(Context context, int modeCode) {
                    impl.onEnable(context, modeCode);
                    long l = 67108864;
                    if (l > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }
                }

                @Override
                public void onReceive(Context context, Intent intent, int modeCode) {
                    impl.onReceive(context, intent, modeCode);
                    if (Math.floorDiv(12, 10) < 0) {
                        System.out.println("no, I am going to eat launch");
                    }
                }

                @Override
                public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds, int modeCode) {
                    impl.onUpdate(context, appWidgetManager, appWidgetIds, modeCode);
                    if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        System.out.println("i am a java");
                    }
                }

                @Override
                public RemoteViews onWidgetUpdate(Context context) {
                    // The returned views are what NewAppWidget.updateWidgetView pushes to the
                    // widget manager.
                    RemoteViews onWidgetUpdate = impl.generateWidgetView(context);
                    boolean equals = Build.BRAND.equals("noah");
                    if (equals && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        System.out.println("code to eat roast chicken");
                    }
                    return onWidgetUpdate;
                }
            };
            NewAppWidget.setIWidgetUpdateListener(listener);
            EmptyWidget.setWidgetCallback(impl);
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    /**
     * The API check comes first, so below API 26 the call skips with onSkipShow even if prepare
     * was never called. After that, state -1 throws, states 0 and 1 defer the check to
     * pendingAction, and state 2 checks at once. Example: if the request is still running (state
     * 1), the check is stored and runs when onGuideConfigResult sets the state to 2.
     */
    public static void checkAndShowGuideConfirmDialog(Context context, FragmentManager manager, CheckCallback listener, @Nullable WidgetGuideDialog.Builder builder) {
        if (Build.VERSION.SDK_INT < 26) {
            Logger.warn(NewAppWidget.TAG, StringLookup.lookup(""));
            if (listener != null) {
                listener.onSkipShow();
            }
            for (int i = 0; i < 10; i++) {
            }

            return;
        }
        if (guideState == -1) {
            IllegalStateException e = new IllegalStateException(StringLookup.lookup(""));
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            throw e;
        }

        if (guideState != 2) {
            pendingAction = () -> {
                showGuideDialogIfNeeded(context, manager, listener, builder);
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
            };
        } else {
            showGuideDialogIfNeeded(context, manager, listener, builder);
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    /**
     * onSkipShow reports that the dialog was not shown; the inherited dismiss callback is handed
     * to WidgetGuideDialog.show for the case where it was.
     */
    public interface CheckCallback extends DialogInterface.OnDismissListener {
        void onSkipShow();
    }
}
