/*
 * Reads and writes the main screen's cached values through the PrefsHelper2 instance for the given
 * context; each save puts its keys and then commits.
 */
package com.quavafen.stepaward.module.main.model;

import android.content.Context;

import com.quavafen.stepaward.base.utils.PrefsHelper2;

/**
 * The main screen's local cache: the last tabs the server sent, and the "mine" tab bubble.
 */
public class MainCacheDataModel {

    private static final String KEY_TABS = "main_tabs_json";
    private static final String KEY_POP_UPS = "main_my_view_pop_ups";
    private static final String KEY_POP_UPS_NUM = "main_my_view_pop_ups_num";

    private final PrefsHelper2 prefs;

    public MainCacheDataModel(Context context) {
        prefs = PrefsHelper2.getInstance(context);
    }

    public String getTabsJson() {
        // Gives an empty string, not null, when no tabs have been saved yet.
        return prefs.getString(KEY_TABS, "");
    }

    public void saveTabsJson(String json) {
        prefs.putString(KEY_TABS, json);
        prefs.commit();
    }

    /**
     * Both values are put before a single commit, so they are stored together.
     */
    public void saveMyViewPopUps(boolean popUps, int num) {
        prefs.putBoolean(KEY_POP_UPS, popUps);
        prefs.putInt(KEY_POP_UPS_NUM, num);
        prefs.commit();
    }
}
