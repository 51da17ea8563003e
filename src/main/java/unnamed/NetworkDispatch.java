/*
 * Sends one request to a fixed API path, with the base URL put in front by ApiRequestHelper, and
 * hands the outcome to the given IResponse.
 */
package unnamed;

import com.obraren.step_obraren.StringLookup;
import com.obraren.tool.network.ApiRequestHelper;
import com.obraren.tool.network.NetworkClient;
import com.obraren.tool.network.response.IResponse;

public class NetworkDispatch {

    /**
     * Nothing is returned; results reach the caller only through response.
     */
    public static void dispatch(IResponse response) {
        NetworkClient.prepare(ApiRequestHelper.prependApiUrl(StringLookup.lookup("")))
                .execute(response);
        if ((12 / 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

}
