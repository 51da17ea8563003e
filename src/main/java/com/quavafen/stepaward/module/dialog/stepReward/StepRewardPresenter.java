/*
 * Passes a step reward request on to StepRewardRequest with the step count, coin count and task
 * id, in that order.
 */
package com.quavafen.stepaward.module.dialog.stepReward;

import android.app.Activity;

import com.obraren.tool.network.response.IResponse;

import org.json.JSONObject;

/**
 * Asks the server for the step reward after the reward video of {@link StepRewardDialog}.
 */
public class StepRewardPresenter {

    private final Activity activity;

    public StepRewardPresenter(Activity activity) {
        this.activity = activity;
    }

    public void requestStepReward(int stepCount, int coinCount, String taskId) {
        // Neither callback acts on the answer, so callers learn nothing of success or failure from
        // this method.
        StepRewardRequest.requestStepReward(stepCount, coinCount, taskId, new IResponse<JSONObject>() {
            @Override
            public void onSuccess(JSONObject response) {
            }

            @Override
            public void onFailure(String code, String msg) {
            }
        });
    }
}
