/*
 * Drives the sign-in screen: doSignIn sends the sign-in request, and a reply with coinState 1
 * chains requestSignReward, which shows the reward, records an analytics event, then re-requests
 * the sign status. toggleSignReminder flips the reminder setting on the server and mirrors it on
 * the view. Each network callback that touches the view checks isViewDetached first, because
 * destroy nulls the context and view while replies may still be pending.
 */
package com.quavafen.stepaward.module.sign;

import android.content.Context;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.quavafen.stepaward.business.net.bean.sign.SignDialogRewardResData;
import com.quavafen.stepaward.business.net.bean.sign.SignResponseData;
import com.obraren.step_obraren.StringLookup;
import com.obraren.tool.network.response.IResponse;
import com.obraren.tool.utils.AppContext;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BasePresenter;
import unnamed.SignRequests;

public class SignPresenter extends BasePresenter<SignView> {
    public SignPresenter(Context mContext, SignView mView) {
        super(mContext, mView);
    }

    /**
     * True once destroy has run; callbacks return early on it rather than touch a cleared view.
     */
    private boolean isViewDetached() {
        return this.mContext == null || this.mView == null;
    }

    /**
     * Packs the five values into one JSON object and sends it as a single SensorsData event; a
     * JSONException is printed and swallowed, so tracking never breaks the reward flow.
     */
    private void trackSignEvent(int continuousDays, String source, int coin, int coinFromSignIn, boolean finishedChallenge) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(StringLookup.decode(""), continuousDays);
            jsonObject.put(StringLookup.decode(""), source);
            jsonObject.put(StringLookup.decode(""), coin);
            jsonObject.put(StringLookup.decode(""), coinFromSignIn);
            jsonObject.put(StringLookup.decode(""), finishedChallenge);
            if (AppContext.isDebug()) {
                StringLookup.decode("");
                jsonObject.toString();
            }
            SensorsDataAPI.sharedInstance().track(StringLookup.decode(""), jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void fetchSignStatus() {
        SignRequests.requestSignStatus(new IResponse() {
            @Override
            public void onSuccess(Object response) {
            }

            @Override
            public void onFailure(String code, String msg) {
            }
        });
    }

    /**
     * Sends the opposite of the current state: passing true asks the server to turn reminders off,
     * and on success the view gets false; on failure the view keeps its old state.
     */
    public void toggleSignReminder(boolean isOpenedSignReminder) {
        SignRequests.updateSignReminder(!isOpenedSignReminder, new IResponse<String>() {
            @Override
            public void onSuccess(String response) {
                if (isViewDetached()) {
                    return;
                }
                mView.setSignReminder(!isOpenedSignReminder);
            }

            @Override
            public void onFailure(String code, String msg) {
            }
        });
    }

    @Override
    public void destroy() {
        mContext = null;
        mView = null;
    }

    @Override
    public void resume() {

    }

    @Override
    public void pause() {

    }

    public void doSignIn(final String type) {
        SignRequests.signIn(new IResponse<SignResponseData>() {
            @Override
            public void onSuccess(final SignResponseData signResponseData) {
                if (isViewDetached()) {
                    return;
                }
                // The result is shown before the coin check, so the view receives it even when it
                // is null.
                mView.showSignResult(signResponseData);
                // Only coinState 1 leads on to the reward request, with type passed as the
                // analytics source; a null reply or any other state shows the sign error instead.
                if (signResponseData != null && signResponseData.getCoinState() == 1) {
                    requestSignReward(signResponseData, type);
                } else {
                    mView.showSignError();
                }

            }

            @Override
            public void onFailure(String code, String msg) {
                if (isViewDetached()) {
                    return;
                }
                mView.showSignError();
                mView.showSignResult(null);
            }
        });
    }

    /**
     * signResponseData must be non-null, because its counts are read once the reward arrives.
     */
    public void requestSignReward(final SignResponseData signResponseData, final String source) {
        SignRequests.requestSignReward(new IResponse<SignDialogRewardResData>() {
            @Override
            public void onSuccess(SignDialogRewardResData response) {
                if (isViewDetached()) {
                    return;
                }
                if (response == null) {
                    mView.showSignError();
                    return;
                } else {
                    mView.showSignReward(response);
                }
                // True only for a seven-day count with new-version step sign-in info: signCount 7
                // with isNewVer true gives true, while signCount 6 gives false.
                boolean fullRewardInSevenDays = response.getSignCount() == 7
                        && response.getStepSignInInfo() != null && response.getStepSignInInfo().isNewVer();
                // The sign-in reply's today count and sign count go in with the reward's coin
                // amount; a null reward has already returned, so nothing is tracked for it.
                trackSignEvent(signResponseData.getSignCountToday(), source, signResponseData.getSignCount(), response.getSignInAwardCoin(),
                        fullRewardInSevenDays);

                // The status is re-requested only after a non-null reward has been shown.
                fetchSignStatus();
            }

            @Override
            public void onFailure(String code, String msg) {
                if (isViewDetached()) {
                    return;
                }
                mView.showSignError();
                mView.showSignResult(null);

            }
        });
    }
}
