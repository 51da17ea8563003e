/*
 * Four daily sign-in requests, each built on NetworkClient from a looked-up path joined with the
 * API base URL. Only the reminder update sends a parameter. Each reply goes straight to the
 * caller's response.
 */
package unnamed;

import com.obraren.step_obraren.StringLookup;
import com.obraren.tool.network.ApiRequestHelper;
import com.obraren.tool.network.NetworkClient;
import com.obraren.tool.network.response.IResponse;
import com.quavafen.stepaward.business.net.bean.sign.SignDialogRewardResData;
import com.quavafen.stepaward.business.net.bean.sign.SignResponseData;

/**
 * Requests of the daily sign-in.
 */
public class SignRequests {

    /**
     * Takes a raw IResponse, so the caller decides how the reply is typed.
     */
    public static void requestSignStatus(IResponse response) {
        NetworkClient.prepare(ApiRequestHelper.prependApiUrl(StringLookup.lookup(""))).execute(response);
    }

    public static void updateSignReminder(boolean open, IResponse<String> response) {
        // The open flag is sent as a boolean under a looked-up parameter name.
        NetworkClient.prepare(ApiRequestHelper.prependApiUrl(StringLookup.lookup("")))
                .addParam(StringLookup.lookup(""), open)
                .execute(response);
    }

    /**
     * No parameters are sent; the reply is parsed as SignResponseData for the caller.
     */
    public static void signIn(IResponse<SignResponseData> response) {
        NetworkClient.prepare(ApiRequestHelper.prependApiUrl(StringLookup.lookup(""))).execute(response);
    }

    public static void requestSignReward(IResponse<SignDialogRewardResData> response) {
        NetworkClient.prepare(ApiRequestHelper.prependApiUrl(StringLookup.lookup(""))).execute(response);
    }
}
