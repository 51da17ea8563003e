/*
 * Builds a debug page of on/off switches, one per log category, and keeps the set of enabled
 * categories in shared preferences as a string set of enum names. Each switch takes its starting
 * state from LogManagement. When a switch is toggled, its handler rewrites the stored set and
 * re-initialises LogManagement from getEnabledLogConfigs. getEnabledLogConfigs is also the static
 * entry point for reading that stored set as enum values.
 */
package com.xm.ark.debug;

import android.app.Activity;
import android.content.Context;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import com.xm.ark.base.log.LogConfigE;
import com.xm.ark.base.log.LogManagement;
import com.xm.ark.debugtools.DebugManagerProvider;
import com.xm.ark.debugtools.model.DebugModel;
import com.xm.ark.debugtools.model.subitem.DebugModelItem;
import com.xm.ark.debugtools.model.subitem.DebugModelItemSwitchFac;
import com.obraren.step_obraren.StringLookup;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ADLogPageDebug {

    /**
     * Preference file name and key for the enabled-category names; the toggle handler and
     * getEnabledLogConfigs both use them, so reads and writes must keep the same pair.
     */
    private static final String logPrefsName = StringLookup.lookup("");
    private static final String enabledLogsKey = StringLookup.lookup("");


    /**
     * The activity argument is not kept; showLogDebugPage builds the page from the application
     * context instead.
     */
    public ADLogPageDebug(Activity activity) {


    }


    /**
     * Wraps one log category in a switch item whose title shows the enum name on one line and its
     * description on the next.
     */
    private DebugModelItem createLogSwitchItem(final LogConfigE logConfigE) {
        return new DebugModelItemSwitchFac().createItem(new DebugModelItemSwitchFac.DebugModelItemSwitch.ISettingSwitch() {
            @Override
            public String showTitle() {
                return logConfigE.name() + "\n" + logConfigE.getDesc();
            }

            @Override
            public boolean defaultValue() {
                // The switch starts on unless LogManagement reports the category's value as
                // disabled, so it reflects the live logging state rather than reading the stored
                // set.
                return !LogManagement.getInstance().isDisEnable(logConfigE.getValue());
            }

            @Override
            public boolean canClick() {
                return true;
            }

            @Override
            public void onChangeValue(Context context, boolean newValue) {
                HashSet<String> names = null;
                Set<String> oldInfo = SPUtils.getInstance(logPrefsName).getStringSet(enabledLogsKey, null);
                if (oldInfo == null) {
                    oldInfo = new HashSet<>();

                }

                // The stored set is copied into a new HashSet before editing, because Android
                // documents that sets returned from SharedPreferences must not be modified.
                names = new HashSet<>(oldInfo);

                // Adding or removing by name is idempotent: switching on a category already
                // present, or off one that is absent, leaves the set unchanged.
                if (newValue) {
                    names.add(logConfigE.name());
                } else {
                    names.remove(logConfigE.name());
                }

                // Passing true makes SPUtils write with commit rather than apply, so the write
                // finishes before logging is re-initialised.
                SPUtils.getInstance(logPrefsName).put(enabledLogsKey, names, true);

                // Logging is re-initialised from the whole stored set, not just the toggled
                // category.
                LogManagement.getInstance().initEnableLog(getEnabledLogConfigs());
            }
        });
    }

    /**
     * Reads the stored names and returns matching enum constants; on first use it seeds and
     * persists three default categories.
     */
    public static LogConfigE[] getEnabledLogConfigs() {

        Set<String> names = SPUtils.getInstance(logPrefsName).getStringSet(enabledLogsKey, null);
        if (names == null) {
            // nothing stored yet: enable the default log types and persist them
            names = new HashSet<>();
            names.add(LogConfigE.USER_TAG.name());
            names.add(LogConfigE.AD_LOAD.name());
            names.add(LogConfigE.AD_SOURCE.name());
            SPUtils.getInstance(logPrefsName).put(enabledLogsKey, names, true);
        }


        List<LogConfigE> list = new ArrayList<>();

        // Names that match no current constant make valueOf throw and are skipped, and the output
        // order follows HashSet iteration, not enum order.
        for (String no : names) {
            LogConfigE t = null;
            try {
                t = LogConfigE.valueOf(no);
            } catch (IllegalArgumentException ignored) {
            }
            if (t != null) {
                list.add(t);
            }
        }
        return list.toArray(new LogConfigE[0]);
    }


    /**
     * Each call creates fresh switch items for the fifteen listed categories, registers the model
     * with the debug manager and opens the page.
     */
    void showLogDebugPage() {
        DebugModel debugModel = DebugModel.newDebugModel(Utils.getApp(),
                StringLookup.lookup(""))
                .appendItem(createLogSwitchItem(LogConfigE.USER_TAG))
                .appendItem(createLogSwitchItem(LogConfigE.AD_LOAD))
                .appendItem(createLogSwitchItem(LogConfigE.HIGH_ECPM))
                .appendItem(createLogSwitchItem(LogConfigE.AD_SOURCE))
                .appendItem(createLogSwitchItem(LogConfigE.NET_REQUEST))
                .appendItem(createLogSwitchItem(LogConfigE.AD_STATIST_LOG))
                .appendItem(createLogSwitchItem(LogConfigE.AD_STAT_UPLOAD_TAG))
                .appendItem(createLogSwitchItem(LogConfigE.RECORD_AD_SHOW_COUNT))
                .appendItem(createLogSwitchItem(LogConfigE.INNER_SENSORS_DATA))
                .appendItem(createLogSwitchItem(LogConfigE.WIND_CONTROL))
                .appendItem(createLogSwitchItem(LogConfigE.PUSH))
                .appendItem(createLogSwitchItem(LogConfigE.BEHAVIOR))
                .appendItem(createLogSwitchItem(LogConfigE.AD_LOADER_INTERCEPT))
                .appendItem(createLogSwitchItem(LogConfigE.AD_CACHE_NOTIFY))
                .appendItem(createLogSwitchItem(LogConfigE.AD_CACHE_POOL));

        DebugManagerProvider.getManager(Utils.getApp())
                .addModel(debugModel)
                .openDebugPage();
    }
}
