/*
 * Starts a network request for a FloatWindowABBean at an API URL built from a looked-up path; the
 * outcome reaches the caller only through the given IResponse callback.
 */
package com.quavafen.stepaward.business.ab.floatwindow;

import com.obraren.step_obraren.StringLookup;
import com.obraren.tool.network.ApiRequestHelper;
import com.obraren.tool.network.NetworkClient;
import com.obraren.tool.network.response.IResponse;

public class BeanFetcher {

    public static void fetch(final IResponse<FloatWindowABBean> callback) {
        String baseUrl = ApiRequestHelper.prependApiUrl(StringLookup.lookup(""));
        NetworkClient.prepare(baseUrl).execute(callback);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

}
