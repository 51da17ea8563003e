package com.quavafen.web.handle.ecpm.model;

import android.content.Context;

import com.obraren.step_obraren.StringLookup;
import com.obraren.tool.network.ApiRequestHelper;
import com.obraren.tool.network.NetworkClient;
import com.obraren.tool.network.response.IResponse;

/**
 * Requests of the ecpm web handlers.
 */
public class EcpmModel {

    public EcpmModel(Context context) {
    }

    /** The server's time, which the lottery result is signed with. */
    public void requestTimestamp(IResponse response) {
        NetworkClient.fetch(ApiRequestHelper.prependApiUrl(StringLookup.lookup(""))).execute(response);
    }
}
