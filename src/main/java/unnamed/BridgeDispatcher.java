/*
 * Interprets a JSON command made of an action string and an optional params object, and turns each
 * recognised action into one side effect: an ARouter navigation, an explicit web Activity start,
 * an EventBus post, a sound or shake-detector call, a preference update, or an event sent through
 * AdSdkInitializer.postEvent. dispatch is the only entry point. It reads the action, pulls out
 * params, and walks one if/else chain where the first matching comparison wins and an unmatched
 * action does nothing. Several branches touch static state held elsewhere, such as
 * RouteTimer.pendingCheck, an SpUtils counter and the switches on FeatureSwitch, FeatureFlagSwitch
 * and ShakeDetector. Exceptions raised inside the chain are caught at the end and logged under
 * routeTag instead of reaching the caller.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.quavafen.stepaward.base.utils.CommonApp;
import com.quavafen.stepaward.business.event.BooleanEvent;
import com.quavafen.stepaward.business.event.DataEvent;
import com.quavafen.stepaward.business.event.EventNotifier;
import com.quavafen.stepaward.business.event.RefreshEvent;
import com.quavafen.stepaward.business.event.RewardEvent;
import com.quavafen.stepaward.business.event.SignEvent;
import com.quavafen.stepaward.business.event.StepCountEvent;
import com.quavafen.stepaward.business.event.TaskEvent;
import com.quavafen.stepaward.business.utils.DebugLogger;
import com.quavafen.stepaward.business.utils.RouteTimer;
import com.quavafen.stepaward.business.utils.SpUtils;
import com.quavafen.stepaward.business.web.WebRouter;
import com.xm.ark.adcore.core.AdSdkInitializer;
import com.xm.ark.adcore.core.launch.LaunchHelper;
import com.xm.ark.adcore.web.CommonWebViewStyle1Activity;
import com.xm.ark.base.common.ad.SceneAdPath;
import com.xm.ark.base.utils.TimeCompat;
import com.xm.ark.base.utils.device.AppUtils;
import com.xm.ark.statistics.ActivityUrlBuilder;
import com.xm.ark.support.functions.WinningDialog.GeneralWinningDialog;
import com.xm.wifi.web.component.ClientCommonWebActivity;
import com.obraren.step_obraren.StringLookup;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class BridgeDispatcher {

    /**
     * Tag passed to DebugLogger by the counter branches and by the final catch, so all of this
     * class's log lines share one tag.
     */
    private static final String routeTag = StringLookup.get("");

    /**
     * Navigates through ARouter to a fixed route and passes the routing string as a string extra.
     * A null or empty routing is replaced with "" so the extra is always a non-null string. This
     * method is also called from dispatch's first branch.
     */
    public static void openRoute(Context context, String routing) {
        ARouter.getInstance()
                .build(StringLookup.get(""))
                .withString(StringLookup.get(""), TextUtils.isEmpty(routing) ? "" : routing)
                .navigation();
        for (int liftArmsTime = 0; liftArmsTime < 10; liftArmsTime++) {
        }
    }

    /**
     * Runs the single action named in routeJson and returns nothing. A result that has to reach
     * the caller's side is sent back through AdSdkInitializer.postEvent or EventBus, never
     * returned.
     */
    public static void dispatch(Context someContext,
                                JSONObject routeJson) {
        try {
            // optString gives "" when the key is missing or null, so a command with no action is
            // caught by the emptiness check below and returns without side effects.
            String action = routeJson.optString(StringLookup.get(""));
            if (TextUtils.isEmpty(action)) {
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                return;
            }

            // optJSONObject yields null when the key is absent or not an object. Branches that
            // test params != null fall through to later comparisons in that case, while branches
            // that dereference it directly throw NullPointerException, which ends in the catch at
            // the bottom.
            JSONObject params = routeJson.optJSONObject(StringLookup.get(""));
            // Routes to openRoute with the routing value from params, defaulting to "" when
            // absent.
            if (action.equals(StringLookup.get(""))) {
                String routing = params.optString(StringLookup.get(""), "");
                openRoute(someContext, routing);
            } else if (!TextUtils.isEmpty(action) && action.equals(StringLookup.get("")) && params != null) {
                // optInt returns 0 when the key is missing, and 0 is treated like any value other
                // than 1 when the target Activity is chosen below.
                int jumpType = params.optInt(StringLookup.get(""));
                Intent intent = new Intent();
                intent.putExtra(StringLookup.get(""), jumpType);
                intent.putExtra(StringLookup.get(""),
                        params.optString(StringLookup.get("")));

                String appId = params.optString(StringLookup.get(""));
                intent.putExtra(StringLookup.get(""), appId);
                // Each optBoolean default decides what a page gets when the key is absent: this
                // extra defaults to true, and the next ones default to false.
                intent.putExtra(StringLookup.get(""), params.optBoolean(StringLookup.get(""), true));
                intent.putExtra(StringLookup.get(""), params.optBoolean(StringLookup.get(""), false));
                intent.putExtra(StringLookup.get(""), params.optBoolean(StringLookup.get(""), false));
                intent.putExtra(StringLookup.get(""),
                        params.optString(StringLookup.get("")));
                intent.putExtra(StringLookup.get(""), params.optBoolean(StringLookup.get(""), false));
                intent.putExtra(StringLookup.get(""), params.optBoolean(StringLookup.get(""), false));
                intent.putExtra(StringLookup.get(""), params.optBoolean(StringLookup.get(""), false));
                intent.putExtra(StringLookup.get(""), params.optBoolean(StringLookup.get(""), false));
                intent.putExtra(StringLookup.get(""),
                        params.optString(StringLookup.get("")));

                intent.putExtra(StringLookup.get(""), params.optBoolean(StringLookup.get(""), false));
                intent.putExtra(StringLookup.get(""),
                        params.optString(StringLookup.get("")));
                intent.putExtra(StringLookup.get(""),
                        params.optString(StringLookup.get("")));
                intent.putExtra(StringLookup.get(""),
                        params.optString(StringLookup.get("")));
                intent.putExtra(StringLookup.get(""),
                        params.optString(StringLookup.get("")));
                intent.putExtra(StringLookup.get(""),
                        params.optString(StringLookup.get("")));
                intent.putExtra(StringLookup.get(""),
                        params.optString(StringLookup.get("")));
                intent.putExtra(StringLookup.get(""), params.optBoolean(StringLookup.get(""), true));

                intent.putExtra(StringLookup.get(""), params.optBoolean(StringLookup.get(""), true));
                String adCuryunId = params.optString(StringLookup.get(""));
                String adCuryunSpaceId = params.optString(StringLookup.get(""));
                intent.putExtra(StringLookup.get(""), adCuryunId);
                intent.putExtra(StringLookup.get(""), adCuryunSpaceId);

                // Builds a scene path from the two ad identifiers just read, so the page id below
                // is derived from appId plus these ids even when either is "".
                SceneAdPath path = new SceneAdPath(adCuryunId, adCuryunSpaceId);
                String xmPageId = ActivityUrlBuilder.appendSceneParams(appId, path);
                intent.putExtra(StringLookup.get(""), xmPageId);
                // The context may not be an Activity, and starting an Activity from a non-Activity
                // context without FLAG_ACTIVITY_NEW_TASK throws on Android, so the flag is set
                // before startActivity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                intent.putExtra(StringLookup.get(""), params.optBoolean(StringLookup.get("")));
                LaunchHelper.addJsonExtras(intent, params);
                LaunchHelper.addExtras(intent, StringLookup.get(""), appId);
                // jumpType 1 opens CommonWebViewStyle1Activity and adds two extra false flags. Any
                // other value, including the 0 from a missing key, opens ClientCommonWebActivity.
                if (jumpType == 1) {
                    intent.setClass(someContext, CommonWebViewStyle1Activity.class);
                    intent.putExtra(StringLookup.get(""), false);
                    intent.putExtra(StringLookup.get(""), false);
                } else {
                    intent.setClass(someContext, ClientCommonWebActivity.class);
                }
                someContext.startActivity(intent);
            } else if (action.equals(StringLookup.get(""))) {
                ARouter.getInstance().build(StringLookup.get("")).navigation();
            } else if (action.equals(StringLookup.get(""))) {
                // A missing value becomes 0, so a StepCountEvent is posted even without data.
                int newCoin = params.optInt(StringLookup.get(""));
                StepCountEvent stepCountEvent = new StepCountEvent(newCoin);
                EventBus.getDefault().post(stepCountEvent);
            } else if (action.equals(StringLookup.get("")) && params != null) {
                ARouter.getInstance().build(StringLookup.get(""))
                        .withInt(StringLookup.get(""),
                                params.optInt(StringLookup.get("")))
                        .withInt(StringLookup.get(""),
                                params.optInt(StringLookup.get("")))
                        .withInt(StringLookup.get(""),
                                params.optInt(StringLookup.get("")))
                        .withInt(StringLookup.get(""),
                                params.optInt(StringLookup.get("")))
                        .withBoolean(StringLookup.get(""),
                                params.optBoolean(StringLookup.get("")))
                        .withString(StringLookup.get(""),
                                params.optString(StringLookup.get("")))
                        .navigation();
            } else if (action.equals(StringLookup.get(""))) {
                // Missing id falls back to Integer.MAX_VALUE and a missing url to null, and both
                // are passed to the route unchanged.
                int id = params.optInt(StringLookup.get(""), Integer.MAX_VALUE);
                String url = params.optString(StringLookup.get(""), null);
                ARouter.getInstance()
                        .build(StringLookup.get(""))
                        .withInt(StringLookup.get(""), id)
                        .withString(StringLookup.get(""), url)
                        .navigation();
            } else if (action.equals(StringLookup.get(""))) {
                FeatureSwitch.setEnabled(true);
            } else if (action.equals(StringLookup.get("")) && params != null) {
                // The posted value is the inverse of the flag. For example, status true posts a
                // BooleanEvent holding false, and a missing flag (false) posts true.
                boolean status = params.optBoolean(StringLookup.get(""));
                BooleanEvent booleanEvent = new BooleanEvent();
                booleanEvent.setValue((!status));
                EventBus.getDefault().post(booleanEvent);
            } else if (action.equals(StringLookup.get(""))) {
                // The flag defaults to true, so RouteTimer.onBackground runs unless params
                // explicitly says false. pendingCheck is cleared in either case.
                if (params.optBoolean(StringLookup.get(""), true)) {
                    RouteTimer.onBackground();
                }
                RouteTimer.pendingCheck = false;
            } else if (action.equals(StringLookup.get(""))) {
                // Forwards the raw action string and the whole params object, possibly null, to
                // EventBus subscribers so they can interpret it themselves.
                DataEvent dataEvent = new DataEvent();
                dataEvent.setAction(action);
                dataEvent.setData(params);
                EventBus.getDefault().post(dataEvent);
            } else if (action.equals(StringLookup.get(""))) {
                ARouter.getInstance()
                        .build(StringLookup.get(""))
                        .withString(StringLookup.get(""), params.optString(StringLookup.get(""), ""))
                        .navigation();
            } else if (action.equals(StringLookup.get(""))) {
                // Both ints default to -1 and both strings to "", so the target always receives
                // all four extras.
                ARouter.getInstance()
                        .build(StringLookup.get(""))
                        .withInt(StringLookup.get(""), params.optInt(StringLookup.get(""), -1))
                        .withInt(StringLookup.get(""), params.optInt(StringLookup.get(""), -1))
                        .withString(StringLookup.get(""),
                                params.optString(StringLookup.get(""), ""))
                        .withString(StringLookup.get(""),
                                params.optString(StringLookup.get(""), ""))
                        .navigation();
            } else if (action.equals(StringLookup.get(""))) {
                ARouter.getInstance()
                        .build(StringLookup.get(""))
                        .withString(StringLookup.get(""), params.optString(StringLookup.get(""), ""))
                        .navigation();
            } else if (action.equals(StringLookup.get(""))) {
                // The long defaults to 0 when the key is missing or not numeric.
                ARouter.getInstance()
                        .build(StringLookup.get(""))
                        .withLong(StringLookup.get(""),
                                params.optLong(StringLookup.get(""), 0L))
                        .navigation();
            } else if (action.equals(StringLookup.get(""))) {
                ARouter.getInstance().build(StringLookup.get(""))
                        .withString(StringLookup.get(""), params.optString(StringLookup.get(""), ""))
                        .navigation();
            } else if (action.equals(StringLookup.get(""))) {
                // Only a positive coin amount posts a RewardEvent. A missing key (0), zero or a
                // negative value is ignored.
                int coin = params.optInt(StringLookup.get(""), 0);
                if (coin > 0) {
                    RewardEvent rewardEvent = new RewardEvent();
                    rewardEvent.setCoin(coin);
                    EventBus.getDefault().post(rewardEvent);
                }
            } else if (action.equals(StringLookup.get(""))) {
                // Posts a TaskEvent built with the fixed argument 1 and no data from params.
                TaskEvent taskEvent = new TaskEvent(1);
                EventBus.getDefault().post(taskEvent);
            } else if (action.equals(StringLookup.get(""))) {
                String eventId = params.optString(StringLookup.get(""), "");
                // Tracking happens only when an event id is present. The args string is parsed as
                // a JSON object, and if it is missing ("") or not valid object text, new
                // JSONObject throws JSONException, which is caught at the bottom and nothing is
                // tracked.
                if (!TextUtils.isEmpty(eventId)) {
                    String eventArgs = params.optString(StringLookup.get(""));
                    EventReporter.trackSensorsEvent(eventId, new JSONObject(eventArgs));
                }
            } else if (action.equals(StringLookup.get(""))) {
                String eventId = params.optString(StringLookup.get(""), "");
                if (!TextUtils.isEmpty(eventId)) {
                    String eventArgs = params.optString(StringLookup.get(""));
                    JSONObject jsonObject = new JSONObject(eventArgs);
                    // Only when the args contain the timestamp key is a delay field added. A zero
                    // network time records a delay of 0 instead of a meaningless difference.
                    if (jsonObject.has(StringLookup.get(""))) {
                        long networkTimestamp = TimeCompat.currentTimeMillis();
                        if (networkTimestamp == 0) {
                            jsonObject.put(StringLookup.get(""), 0L);
                        } else {
                            // getLong throws when the field is not numeric. Otherwise the absolute
                            // gap is truncated to whole seconds, so 1,000,000 ms against 1,005,500
                            // ms gives 5500 / 1000 = 5.
                            long timestamp = jsonObject.getLong(StringLookup.get(""));
                            long delay = Math.abs(timestamp - networkTimestamp) / 1000;
                            jsonObject.put(StringLookup.get(""), delay);
                        }
                    }
                    EventReporter.trackSensorsEvent(eventId, jsonObject);
                }
            } else if (action.equals(StringLookup.get(""))) {
                FeatureFlagSwitch.setEnabled(true);
            } else if (action.equals(StringLookup.get(""))) {
                RefreshEvent refreshEvent = new RefreshEvent();
                EventBus.getDefault().post(refreshEvent);
            } else if (action.equals(StringLookup.get(""))) {
                SignEvent refreshEvent = new SignEvent();
                EventBus.getDefault().post(refreshEvent);
            } else if (action.equals(StringLookup.get(""))) {
                // getInt is strict, unlike the opt calls, so a missing or non-numeric type throws
                // and no dialog or route opens.
                int type = params.getInt(StringLookup.get(""));
                // Type 1 starts GeneralWinningDialog directly, with the new-task flag for the same
                // reason as the web branch. Any other type goes through an ARouter route carrying
                // the same single string.
                if (type == 1) {
                    Intent worldIntent = new Intent();
                    worldIntent.setClass(someContext, GeneralWinningDialog.class);
                    worldIntent.putExtra(StringLookup.get(""), params.optString(StringLookup.get("")));
                    worldIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    AppUtils.startActivitySafely(someContext, worldIntent);
                } else {
                    ARouter.getInstance().build(StringLookup.get(""))
                            .withString(StringLookup.get(""),
                                    params.optString(StringLookup.get("")))
                            .navigation();
                }
            } else if (action.equals(StringLookup.get(""))) {
                // this action is accepted but does nothing
            } else if (action.equals(StringLookup.get(""))) {
                WebRouter.navigateDefault();
            } else if (action.equals(StringLookup.get(""))) {
                ProviderCache.getInstance()
                        .getProvider()
                        .addDrop(someContext);
            } else if (action.equals(StringLookup.get(""))) {
                // The id defaults to 0, and it is sent along with a fixed int 1.
                long id = params.optLong(StringLookup.get(""), 0);
                ARouter.getInstance()
                        .build(StringLookup.get(""))
                        .withInt(StringLookup.get(""), 1)
                        .withLong(StringLookup.get(""), id)
                        .navigation();
            } else if (action.equals(StringLookup.get(""))) {
                // Adds the given amount to a persisted int counter. For example, a stored 3 plus 2
                // saves 5. A missing key throws before anything is written, and a sum past
                // Integer.MAX_VALUE wraps around as Java int arithmetic does.
                int delay = params.getInt(StringLookup.get(""));
                int count = SpUtils.getInt2(StringLookup.get(""), 0);
                SpUtils.putInt2(StringLookup.get(""), count + delay);
                DebugLogger.logVerbose(routeTag, StringLookup.get("") +
                        delay);
            } else if (action.equals(StringLookup.get(""))) {
                // Reads a persisted counter (0 if never set) and reports it back through postEvent
                // as a one-field JSON object, logging the same number.
                int count = SpUtils.getInt2(StringLookup.get(""), 0);

                JSONObject jsonObject = new JSONObject();
                jsonObject.put(StringLookup.get(""), count);
                AdSdkInitializer.postEvent(StringLookup.get(""), jsonObject.toString());
                DebugLogger.logVerbose(routeTag, StringLookup.get("") +
                        count);
            } else if (action.equals(StringLookup.get(""))) {
                // Both fields are read with strict getters, so a missing name or flag throws and
                // nothing is preloaded.
                SoundPlayer.preload(params.getString(StringLookup.get("")),
                        params.getBoolean(StringLookup.get(""))
                );
            } else if (action.equals(StringLookup.get(""))) {
                String name = params.getString(StringLookup.get(""));
                // startNow is false unless the key is present. When present, a non-boolean value
                // makes getBoolean throw. true calls play with true, and false calls playOnce.
                boolean startNow = params.has(StringLookup.get("")) ?
                        params.getBoolean(StringLookup.get("")) : false;
                if (startNow) {

                    SoundPlayer.play(name, true);
                } else {
                    SoundPlayer.playOnce(name);
                }
            } else if (action.equals(StringLookup.get(""))) {
                SoundPlayer.pause2(params.getString(StringLookup.get("")));
            } else if (action.equals(StringLookup.get(""))) {
                SoundPlayer.stop2(params.getString(StringLookup.get("")));
            } else if (action.equals(StringLookup.get(""))) {
                ARouter.getInstance().build(StringLookup.get(""))
                        .withInt(StringLookup.get(""), 23).navigation();
            } else if (action.equals(StringLookup.get(""))) {
                // A missing flag turns detection off (false), and a missing threshold sets 0.
                ShakeDetector.setActive(params.optBoolean(StringLookup.get(""), false));
            } else if (action.equals(StringLookup.get(""))) {
                ShakeDetector.setShakeThreshold(params.optInt(StringLookup.get(""), 0));
            } else if (action.equals(StringLookup.get(""))) {
                // Packs two values from UserSessionStore into a JSON object and sends it back
                // through postEvent. No params are read, so this works with params null.
                JSONObject jsonObject = new JSONObject();
                jsonObject.put(StringLookup.get(""), UserSessionStore.getSecondary());
                jsonObject.put(StringLookup.get(""), UserSessionStore.getTertiary());
                AdSdkInitializer.postEvent(StringLookup.get(""), jsonObject.toString());
            } else if (action.equals(StringLookup.get(""))) {
                // appId is required and throws when missing. Title and description fall back to ""
                // so the route always gets all four strings, the first of which is a fixed value.
                String appId = params.getString(StringLookup.get(""));
                String innerTitle = params.has(StringLookup.get(""))
                        ? params.getString(StringLookup.get("")) : "";
                String innerDescription = params.has(StringLookup.get(""))
                        ? params.getString(StringLookup.get("")) : "";
                ARouter.getInstance()
                        .build(StringLookup.get(""))
                        .withString(StringLookup.get(""), StringLookup.get(""))
                        .withString(StringLookup.get(""), appId)
                        .withString(StringLookup.get(""), innerTitle)
                        .withString(StringLookup.get(""), innerDescription)
                        .navigation();
            } else if (action.equals(StringLookup.get(""))) {
                // The fetch result is reported through postEvent in both outcomes. On success the
                // object is cast to JSONObject and posted as is. On error a small JSON object
                // holding the message is built, and its own try/catch handles JSON failures
                // because it sits in a callback, not in dispatch's body.
                DataFetcher.fetch(new JsCallback() {
                    @Override
                    public void onSuccess(Object object) {
                        JSONObject keyValueStore = (JSONObject) object;
                        onResult(keyValueStore);
                    }

                    @Override
                    public void onError(String message) {
                        JSONObject errorJson = new JSONObject();
                        try {
                            errorJson.put(StringLookup.get(""), StringLookup.get(""));
                            errorJson.put(StringLookup.get(""), message);
                            AdSdkInitializer.postEvent(StringLookup.get(""), errorJson.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    // Helper for onSuccess that serialises the fetched object and posts it under a
                    // fixed event name.
                    public void onResult(JSONObject log) {
                        AdSdkInitializer.postEvent(StringLookup.get(""), log.toString());
                    }
                }
                );
            } else if (action.equals(StringLookup.get(""))) {
                // Uses the application context from CommonApp rather than the supplied context,
                // then posts one of two fixed values depending on whether Alipay is installed.
                boolean isAliPayInstalled = AppUtils.isInstallAlipay(CommonApp.getInstance().getContext());
                JSONObject payState = new JSONObject();
                try {
                    if (isAliPayInstalled) {
                        payState.put(StringLookup.get(""),
                                StringLookup.get(""));
                    } else {
                        payState.put(StringLookup.get(""),
                                StringLookup.get(""));
                    }
                    AdSdkInitializer.postEvent(StringLookup.get(""),
                            payState.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (action.equals(StringLookup.get(""))) {
                // Posts a fresh EventNotifier with no data for any EventBus subscribers.
                EventNotifier sevent = new EventNotifier();
                EventBus.getDefault().post(sevent);
            }
        } catch (Exception e) {
            e.printStackTrace();
            DebugLogger.logTrace(routeTag, StringLookup.get("") +
                    e.toString());
        }

    }
}
