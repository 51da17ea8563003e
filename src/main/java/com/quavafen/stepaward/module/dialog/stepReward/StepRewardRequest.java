/*
 * Sends the step-reward claim in one static call: it prepares a request on the API-prefixed URL,
 * adds step count, coins and task id as three parameters, and executes it with the caller's
 * IResponse, which receives the result.
 */
package com.quavafen.stepaward.module.dialog.stepReward;

import com.obraren.step_obraren.StringLookup;
import com.obraren.tool.network.ApiRequestHelper;
import com.obraren.tool.network.NetworkClient;
import com.obraren.tool.network.response.IResponse;

import org.json.JSONObject;

public class StepRewardRequest {

    public static void requestStepReward(int stepNum, int coins, String taskId, IResponse<JSONObject> response) {
        NetworkClient.prepare(ApiRequestHelper.prependApiUrl(StringLookup.lookup("")))
                .addParam(StringLookup.lookup(""), stepNum)
                .addParam(StringLookup.lookup(""), coins)
                .addParam(StringLookup.lookup(""), taskId)
                .execute(response);
        for(int a = 0; a < 10; a++ ){}
    }
}
