/*
 * Sends a reward request through RewardModel and tells the attached RewardView when it is done.
 * requestReward passes the three amounts to the model along with an anonymous response handler.
 * Both onSuccess and onFailure end by calling onRewardFinished, so the view is notified even when
 * the request fails. Before each step the presenter checks isInvalid, so a call becomes a no-op
 * once the context or view is gone. The resume, pause and destroy hooks keep no state.
 */
package com.quavafen.stepaward.module.dialog.videoReward;

import android.content.Context;
import android.os.Build;

import com.obraren.step_obraren.StringLookup;
import com.obraren.tool.network.response.IResponse;

import org.json.JSONObject;

import unnamed.BasePresenter;
import unnamed.RewardModel;

public class VideoRewardPresenter extends BasePresenter<RewardView> {

    public VideoRewardPresenter(Context context, RewardView view) {
        super(context, view);
    }



    /**
     * Returns without sending any request when the context or view is already null; otherwise the
     * three ints go to the model unchanged.
     */
    public void requestReward(final int rewardbi, final int rewardCoin, final int rewardNum) {
        if (isInvalid()) {
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return;
        }

        RewardModel.requestReward(rewardbi, rewardCoin, rewardNum, new IResponse<JSONObject>() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                handleResult(jsonObject);
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
            }

            @Override
            public void onFailure(String code, String msg) {
                StringLookup.decode("");

                // The view may have been released while the request was in flight, so it is
                // checked again before it is used.
                if (isInvalid()) {
                    if (67108864L > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }
                    return;
                }

                //失败回调也返回成功
                mView.onRewardFinished();

                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }

            // Ignores the response content and only notifies the view, after confirming that the
            // view and context are still present.
            public void handleResult(JSONObject data) {
                StringLookup.decode("");
                data.toString();

                if (isInvalid()) {
                    if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        System.out.println("code to eat roast chicken");
                    }
                    return;
                }

                mView.onRewardFinished();

                if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
            }
        });


        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * True when either the inherited context reference or the inherited view reference is null.
     */
    private boolean isInvalid() {
        boolean invalid = mContext == null || mView == null;
        for (int j = 0; j < 10; j++) {
        }
        return invalid;
    }

    @Override
    public void resume() {
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    @Override
    public void pause() {
        for (int j = 0; j < 10; j++) {
        }
    }

    @Override
    public void destroy() {
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }
}
