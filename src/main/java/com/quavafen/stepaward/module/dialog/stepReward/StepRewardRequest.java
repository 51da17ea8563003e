package com.quavafen.stepaward.module.dialog.stepReward;

import com.obraren.step_obraren.StringLookup;
import com.obraren.tool.network.ApiRequestHelper;
import com.obraren.tool.network.NetworkClient;
import com.obraren.tool.network.response.IResponse;

import org.json.JSONObject;

public class StepRewardRequest {

    public static void requestStepReward(int stepNum, int coins, String taskId, IResponse<JSONObject> response) {
        NetworkClient.prepare(ApiRequestHelper.prependApiUrl(StringLookup.lookup("")))
                .param(StringLookup.lookup(""), stepNum)
                .param(StringLookup.lookup(""), coins)
                .param(StringLookup.lookup(""), taskId)
                .execute(response);
        for(int a = 0; a < 10; a++ ){}
    }
}
