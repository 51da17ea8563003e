package unnamed;

import com.obraren.step_obraren.StringLookup;
import com.obraren.tool.network.ApiRequestHelper;
import com.obraren.tool.network.NetworkClient;
import com.obraren.tool.network.response.IResponse;
import com.quavafen.stepaward.business.net.bean.abtest.ABTestMyViewPopUpsInfo;

/**
 * Requests of the A/B tests.
 */
public class ABTestApi {

    /** Whether the "mine" tab shows its bubble, and its number. */
    public static void fetchMyViewPopUps(IResponse<ABTestMyViewPopUpsInfo> response) {
        NetworkClient.prepare(ApiRequestHelper.prependApiUrl(StringLookup.lookup(""))).execute(response);
    }
}
