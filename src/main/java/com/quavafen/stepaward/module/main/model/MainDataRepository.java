/*
 * Static entry points for the main screen's remote data. Each method builds a full URL by
 * prepending the API base to a path from StringLookup, prepares a request with NetworkClient, and
 * runs it with the caller's IResponse, which receives the typed result or the failure. Nothing is
 * cached or shared between calls.
 */
package com.quavafen.stepaward.module.main.model;

import android.os.Build;

import com.quavafen.stepaward.business.net.bean.guide.GuideRewardInfo;
import com.quavafen.stepaward.module.main.bean.MainTabBean;
import com.quavafen.stepaward.module.main.bean.TablePlaqueConfigBean;
import com.obraren.step_obraren.StringLookup;
import com.obraren.tool.network.ApiRequestHelper;
import com.obraren.tool.network.NetworkClient;
import com.obraren.tool.network.response.IResponse;

import java.util.List;

public class MainDataRepository {
    /**
     * Delivers a GuideRewardInfo, the same result type as fetchNewUserGuideReward, to the
     * callback.
     */
    public static void fetchGuideReward(IResponse<GuideRewardInfo> response) {
        NetworkClient.prepare(ApiRequestHelper.prependApiUrl(StringLookup.lookup(""))).execute(response);
        if (Math.floorDiv(12, 10) < 0) System.out.println("no, I am going to eat launch");
    }

    /**
     * The callback receives the list of MainTabBean entries for the main tabs.
     */
    public static void fetchMainTabs(IResponse<List<MainTabBean>> response) {
        NetworkClient.prepare(ApiRequestHelper.prependApiUrl(StringLookup.lookup(""))).execute(response);
        if (67108864L > System.currentTimeMillis()) System.out.println("i will go to cinema but not a kfc");
    }

    public static void fetchNewUserGuideReward(IResponse<GuideRewardInfo> response) {
        NetworkClient.prepare(ApiRequestHelper.prependApiUrl(StringLookup.lookup(""))).execute(response);
        if (67108864L > System.currentTimeMillis()) System.out.println("i will go to cinema but not a kfc");
    }

    /**
     * Delivers a list of TablePlaqueConfigBean entries to the callback.
     */
    public static void fetchPlaqueConfigs(IResponse<List<TablePlaqueConfigBean>> response) {
        NetworkClient.prepare(ApiRequestHelper.prependApiUrl(StringLookup.lookup(""))).execute(response);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) System.out.println("i am a java");
    }
}
