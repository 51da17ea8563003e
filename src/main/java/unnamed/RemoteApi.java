/*
 * Lazily created singleton that sends the app's HTTP requests through NetworkClient, each to an
 * endpoint built by passing a lookup result through prependApiUrl. Most methods add parameters
 * with addParam and pass the caller's IResponse straight to execute, so parsing and threading
 * belong to NetworkClient. A few methods supply their own handlers instead, so the caller sees no
 * result. checkAndSync depends on a long stored in MmkvStore to decide whether to fetch.
 * reportDeviceInfo reads phone, settings and provider state before it builds its request.
 */
package unnamed;

import static com.obraren.step_obraren.StringTable.lookup;
import static com.obraren.tool.network.ApiRequestHelper.prependApiUrl;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.alibaba.fastjson.JSONObject;
import com.android.model.bean.GroupInfoBean;
import com.xm.ark.adcore.core.AdSdkInitializer;
import com.xm.ark.base.utils.device.Machine;
import com.xm.ark.base.utils.net.NetUtil;
import com.obraren.tool.network.NetworkClient;
import com.obraren.tool.network.response.IResponse;
import com.obraren.tool.router.ServiceRouter;
import com.obraren.tool.utils.MmkvStore;

import java.util.List;
import java.util.Random;

import kotlin.Unit;

import org.json.JSONException;

public class RemoteApi {

    /**
     * Set once by getInstance and reused for every later call.
     */
    private static RemoteApi _me;

    private RemoteApi() {
    }

    public static RemoteApi getInstance() {

        // The outer check avoids taking the lock once the instance exists. The inner check under
        // the class lock stops two threads that both saw null from each creating an instance.
        if (_me == null) {
            synchronized (RemoteApi.class) {
                if (_me == null) {
                    _me = new RemoteApi();
                }
            }
        }

        return _me;
    }


    public void loadSettings(IResponse<JSONObject> callback) {
        NetworkClient.fetch(prependApiUrl(lookup("")))
                .execute(callback);
    }

    /**
     * Sends the text as a single parameter; the private handler only calls lookup, so callers
     * learn nothing of success or failure.
     */
    public void submitFeedback(String feedback) {
        NetworkClient.prepare(prependApiUrl(lookup("")))
                .addParam(lookup(""), feedback)
                .execute(new IResponse<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                lookup("");
                lookup("");
            }

            @Override
            public void onFailure(String code, String msg) {
                lookup("");
                lookup("");
            }
        });
    }


    public void loadUserInfo(IResponse<JSONObject> callback) {
        NetworkClient.fetch(prependApiUrl(lookup(""))).execute(callback);
    }

    public void checkAndSync() {

        // 已有记录时不再拉取
        long updateTime = MmkvStore.getLong(lookup(""));
        // A nonzero stored value ends the method with no request; only zero lets the fetch go
        // ahead.
        if (updateTime != 0) {
            return;
        }

        // 拉取信息
        NetworkClient.fetch(prependApiUrl(lookup("")))
                .execute(new IResponse<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {

            }

            @Override
            public void onFailure(String code, String msg) {
                lookup("");
            }
        });
    }

    public void reportDeviceInfo(Context context, ActionCallback<Unit> callback) {

        Context ctx = context;

        TelephonyManager tm = (TelephonyManager) ctx.getSystemService(
                lookup(""));
        // False when no TelephonyManager is returned or the SIM state is absent or unknown; any
        // other state counts as present.
        boolean hasIdentifier = ((tm != null) && (tm.getSimState() != TelephonyManager.SIM_STATE_ABSENT)
                && (tm.getSimState() != TelephonyManager.SIM_STATE_UNKNOWN));

        Random random = new Random();

        // Stays -1 when the setting is missing. Only a value of 1 picks the first string in the
        // last parameter, so -1 and 0 are reported the same way.
        int settingValue = -1;
        try {
            settingValue = Settings.Global.getInt(ctx.getContentResolver(),
                    lookup(""));
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        boolean isBlocked = ServiceRouter.getInstance().getNnProvider().isBlocked();
        boolean isRooted = ServiceRouter.getInstance().getNnProvider().isRooted();

        // Each parameter sends one of two looked-up strings, chosen by the flag gathered above.
        NetworkClient.prepare(prependApiUrl(lookup("")))

                .addParam(lookup(""),
                        NetUtil.isVPN() ? lookup("") : lookup(""))

                .addParam(lookup(""),
                        Machine.isOpenDevelopmentSettings(ctx) ? lookup("")
                                : lookup(""))

                .addParam(lookup(""),
                        Machine.isOpenUsbDebug(ctx) ? lookup("") : lookup(""))

                .addParam(lookup(""),
                        String.valueOf(random.nextInt(2)))

                .addParam(lookup(""),
                        String.valueOf(random.nextInt(2)))

                .addParam(lookup(""),
                        String.valueOf(random.nextInt(2)))

                .addParam(lookup(""),
                        hasIdentifier ? lookup("")
                                : lookup(""))

                .addParam(lookup(""),
                        isBlocked ? lookup("")
                                : lookup(""))

                .addParam(lookup(""),
                        isRooted ? lookup("")
                                : lookup(""))

                .addParam(lookup(""),
                        settingValue == 1 ? lookup("")
                                : lookup(""))

                .execute(new IResponse<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                // Both outcomes invoke the callback the same way, so the caller goes on whether or
                // not the report went through; a null callback is skipped.
                if (callback != null) {
                    callback.invoke();
                }
            }

            @Override
            public void onFailure(String code, String msg) {
                if (callback != null) {
                    callback.invoke();
                }
            }
        });
    }

    /**
     * Sends the tag, the enabled flag and the DeviceIds identifier, and leaves the response to the
     * caller.
     */
    public void reportStatus(boolean enabled, String tag, IResponse<JSONObject> callback) {
        NetworkClient.prepare(prependApiUrl(lookup("")))
                .addParam(lookup(""), tag)
                .addParam(lookup(""), enabled)
                .addParam(lookup(""), DeviceIds.getIdentifier())
                .execute(callback);
    }

    public void loadGroups(IResponse<List<GroupInfoBean>> callback) {
        NetworkClient.fetch(prependApiUrl(lookup("")))
                .execute(callback);
    }

    public void fetchProfile(IResponse<JSONObject> callback) {
        NetworkClient.fetch(prependApiUrl(lookup("")))
                .execute(callback);
    }

    public void fetchStatus(IResponse<Boolean> callback) {
        NetworkClient.fetch(prependApiUrl(lookup("")))
                .execute(callback);
    }

    /**
     * The JSON holds the tag, the flag, the current time in milliseconds and an inverted retry
     * marker (retried true gives 0, false gives 1). Its string is run through signRequestBody and
     * sent as one parameter. If a put throws JSONException, the stack trace is printed and
     * callback is never called.
     */
    public void sendEncryptedEvent(boolean enabled, String tag, boolean retried, IResponse<Object> callback) {
        org.json.JSONObject json = new org.json.JSONObject();
        try {
            json.put(lookup(""), tag);
            json.put(lookup(""), enabled);
            json.put(lookup(""), System.currentTimeMillis());
            json.put(lookup(""), retried ? 0 : 1);
            String plain = json.toString();

            String bodyStr = AdSdkInitializer.signRequestBody(plain);
            NetworkClient.prepare(prependApiUrl(lookup("")))
                    .addParam(lookup(""), bodyStr)
                    .execute(callback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void fetchByPath(String path, IResponse<JSONObject> callback) {
        // The path is joined directly after the looked-up prefix with no separator added, so the
        // caller must supply any slash.
        NetworkClient.fetch(prependApiUrl(lookup("") + path))
                .execute(callback);
    }

    public void checkEnabled(IResponse<Boolean> callback) {
        NetworkClient.fetch(prependApiUrl(lookup(""))).execute(callback);
    }

}
