/*
 * Sends one reward request after a reward video, with the three reward values, to an API path
 * joined with the base URL. The reply goes to the caller's response.
 */
package unnamed;

import com.obraren.step_obraren.StringLookup;
import com.obraren.tool.network.ApiRequestHelper;
import com.obraren.tool.network.NetworkClient;
import com.obraren.tool.network.response.IResponse;

import org.json.JSONObject;

/**
 * Request of the reward after a reward video.
 */
public class RewardModel {

    public static void requestReward(int rewardbi, int rewardCoin, int rewardNum, IResponse<JSONObject> response) {
        // The path and the parameter names come from the string lookup; the values are added in
        // the order bi, coin, count.
        NetworkClient.prepare(ApiRequestHelper.prependApiUrl(StringLookup.lookup("")))
                .addParam(StringLookup.lookup(""), rewardbi)
                .addParam(StringLookup.lookup(""), rewardCoin)
                .addParam(StringLookup.lookup(""), rewardNum)
                .execute(response);
    }
}
