/*
 * Turns a sign-in reward response into the JSON string a reward dialog consumes. It fills a
 * SignInDialogBean and serializes it with fastjson. That text is stored under one key of an inner
 * object, and the inner object is wrapped with two fixed fields.
 */
package com.quavafen.stepaward.module.sign;

import com.alibaba.fastjson.JSON;
import com.quavafen.stepaward.business.net.bean.sign.SignDialogRewardResData;
import com.xm.ark.base.beans.sign.SignInDialogBean;
import com.obraren.step_obraren.StringLookup;

import org.json.JSONException;
import org.json.JSONObject;

class SignRewardJson {
    /**
     * Returns null if building the JSON throws JSONException; the response itself must be
     * non-null, since it is read without a check.
     */
    protected static String buildRewardJson(SignDialogRewardResData rewardAwardResponseData, String type) {
        try {
            int signDay = rewardAwardResponseData.getSignCount();
            SignInDialogBean signInDialogBean = new SignInDialogBean();
            signInDialogBean.setShowDouble(rewardAwardResponseData.isDoubleQualification());
            signInDialogBean.setSignDay(signDay);
            signInDialogBean.setFromTitle(type + StringLookup.decode(""));
            signInDialogBean.setRewardUnit(StringLookup.decode(""));
            signInDialogBean.setWindowName(StringLookup.decode(""));
            signInDialogBean.setReward(rewardAwardResponseData.getSignInAwardCoin());
            signInDialogBean.setCoinFrom(StringLookup.decode(rewardAwardResponseData.isDoubleQualification() ? "" : ""));
            // New-version step info adds a cash amount and a red packet link. On day 7 the coin
            // reward is replaced by the award amount, with another unit and the open link; on
            // other days the close link is used.
            if (rewardAwardResponseData.getStepSignInInfo() != null && rewardAwardResponseData.getStepSignInInfo().isNewVer()) {
                signInDialogBean.setRmb(String.valueOf(rewardAwardResponseData.getStepSignInInfo().getAwardAmount()));
                if (signDay == 7) {
                    signInDialogBean.setReward(rewardAwardResponseData.getStepSignInInfo().getAwardAmount());
                    signInDialogBean.setRedPackUrl(rewardAwardResponseData.getStepSignInInfo().getOpenRedPackUrl());
                    signInDialogBean.setRewardUnit(StringLookup.decode(""));
                } else {
                    signInDialogBean.setRedPackUrl(rewardAwardResponseData.getStepSignInInfo().getCloseRedPackUrl());
                }
            }
            JSONObject signInNewJsonObject = new JSONObject();
            // The bean goes in as a string, not a nested object, so readers must parse this field
            // again.
            signInNewJsonObject.put(StringLookup.decode(""), JSON.toJSON(signInDialogBean).toString());
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(StringLookup.decode(""), signInNewJsonObject);
            jsonObject.put(StringLookup.decode(""), 2);
            jsonObject.put(StringLookup.decode(""), StringLookup.decode(""));
            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }
}
