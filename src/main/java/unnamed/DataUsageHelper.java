/*
 * Reports the current connection type, network name and, for matching connections, the bytes left
 * of a stored monthly data limit to one listener field. start wires it up: it registers an
 * observer, runs reportUsage once, and registers a network-state receiver whose callback runs
 * reportUsage again on each change. requestPermission and reportUsage both gate a runtime
 * permission through PermissionGuideActivity and ExpiryChecker. A shared permissionRequesting flag
 * stops reportUsage from opening a second prompt while one is pending. The limit, reset day and
 * extra-usage values come from MmkvStore, and used bytes come from NetworkStatsHelper.
 */
package unnamed;

import android.app.usage.NetworkStatsManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.permissionx.guolindev.PermissionX;
import com.velraria.io.utils.ExpiryChecker;
import com.quavafen.charge.module.networkDataUsage.NetworkChangeListener;
import com.quavafen.charge.module.networkDataUsage.NetworkStateReceiver;
import com.quavafen.stepaward.base.utils.CommonApp;
import com.quavafen.stepaward.base.utils.NetworkNameResolver;
import com.quavafen.stepaward.base.utils.ToastHelper;
import com.obraren.tool.utils.MmkvStore;
import com.obraren.tool.utils.permission.PermissionGuideActivity;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.List;

public class DataUsageHelper {

    /**
     * Process-wide singleton created by getInstance; it holds the application context rather than
     * any activity.
     */
    private static DataUsageHelper instance;
    private final String permissionKey = com.obraren.step_obraren.StringLookup.lookup("");
    private final String settingsKey = com.obraren.step_obraren.StringLookup.lookup("");
    /**
     * Application context from the constructor; used for permission checks, system services and
     * network name lookups.
     */
    private Context appContext;
    /**
     * Receives each report from reportUsage; when it is null, reportUsage still resolves the
     * network but reports nothing.
     */
    private UsageResultListener listener;
    /**
     * True while a prompt opened by reportUsage is pending; cleared in onPermissionResult, or at
     * once when ExpiryChecker does not allow a prompt.
     */
    private boolean permissionRequesting;

    /**
     * Result callback for the prompt opened by reportUsage. It runs whether or not the permission
     * was granted: it records a timestamp, writes the resolved name into the shared one-element
     * array, and clears permissionRequesting so a later report may prompt again.
     */
    private void onPermissionResult(String[] networkName, boolean allGranted, List grantedList, List deniedList) {
            ExpiryChecker.saveTimestamp(com.obraren.step_obraren.StringLookup.lookup(""));
            networkName[0] = NetworkNameResolver.getNetworkName(appContext);
            permissionRequesting = false;
        }

    private DataUsageHelper(Context context) {
        appContext = context.getApplicationContext();
    }

    /**
     * Double-checked creation: only the first caller's context is used, and later context
     * arguments are ignored.
     */
    public static DataUsageHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (DataUsageHelper.class) {
                if (instance == null) {
                    instance = new DataUsageHelper(context);
                }
            }
        }
        return instance;
    }

        /**
         * Builds one report: it picks a connection type and network name, then, if a listener is
         * set, calls onResult exactly once. The one exception is the early return when a prompt is
         * already pending. When the device is not connected, the default type and an empty name
         * are reported.
         */
        private void reportUsage(FragmentActivity activity) {
        String connectionType = com.obraren.step_obraren.StringLookup.lookup("");
                    String networkName = "";
                    // One-element array so the permission lambda can write the name back; the
                    // onResult call below reads whatever the array holds at that moment.
                    String[] networkNameRef = {networkName};
                                    boolean isConnected = NetworkUtils.isConnected();
                                      if (isConnected) {
                                          if (NetworkUtils.isWifiConnected()) {
                                              connectionType = com.obraren.step_obraren.StringLookup.lookup("");

                                              if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                                                      && ContextCompat.checkSelfPermission(appContext, com.obraren.step_obraren.StringLookup.lookup("")) != PackageManager.PERMISSION_GRANTED) {
                                                  // A prompt is already open, so this report is
                                                  // dropped instead of stacking a second prompt.
                                                  if (permissionRequesting) {

                                                      return;
                                                  }
                                                  permissionRequesting = true;


                                                  // Prompt only when ExpiryChecker allows it;
                                                  // otherwise clear the flag and show a toast, leaving
                                                  // the name empty for this report.
                                                  if (ExpiryChecker.isExpired(com.obraren.step_obraren.StringLookup.lookup(""))) {

                                                      PermissionGuideActivity.requestPermissions(activity, com.obraren.step_obraren.StringLookup.lookup(""), (allGranted, grantedList, deniedList) -> onPermissionResult(networkNameRef, allGranted, grantedList, deniedList), com.obraren.step_obraren.StringLookup.lookup(""));
                                                  } else {

                                                      permissionRequesting = false;
                                                      ToastHelper.showToast(CommonApp.getInstance().getContext(), com.obraren.step_obraren.StringLookup.lookup(""));
                                                  }
                                              } else {

                                                  // Either the permission is already granted or the OS
                                                  // is below O, where it is not checked, so the name
                                                  // is resolved directly.
                                                  networkNameRef[0] = NetworkNameResolver.getNetworkName(appContext);
                                              }
                                          } else {

                                              // Connected but not on Wi-Fi: the name is the enum
                                              // constant name of the NetworkUtils network type.
                                              connectionType = com.obraren.step_obraren.StringLookup.lookup("");
                                              networkNameRef[0] = NetworkUtils.getNetworkType().name();
                                          }
                                      }

                                      if (listener != null) {

                                          // Only connection types containing this marker get the
                                          // limit calculation; any other type is reported with
                                          // empty text and false.
                                          if (connectionType.contains(com.obraren.step_obraren.StringLookup.lookup(""))) {
                                              float limitGb = MmkvStore.getFloatOrDefault(com.obraren.step_obraren.StringLookup.lookup(""), 0);
                                              int resetDay = MmkvStore.getIntOrDefault(com.obraren.step_obraren.StringLookup.lookup(""), 0);
                                              // A reset day of 0, which is the default when
                                              // nothing is stored, or a day above 31 skips the
                                              // calculation and sends fixed text with the flag
                                              // false.
                                              if (resetDay > 0 && resetDay < 32) {

                                                  // start of the current period, on the reset day at midnight
                                                  Calendar cal = Calendar.getInstance();
                                                  // currentDay is read before the date changes, and
                                                  // the day is clamped to the month's length. Example
                                                  // with reset day 15: on the 20th this gives the 15th
                                                  // of this month at 00:00:00; on the 10th it steps
                                                  // back to the 15th of last month.
                                                  int currentDay = cal.get(Calendar.DAY_OF_MONTH);
                                                  cal.set(Calendar.DATE, Math.min(resetDay, cal.getActualMaximum(Calendar.DAY_OF_MONTH)));
                                                  cal.set(Calendar.HOUR_OF_DAY, 0);
                                                  cal.set(Calendar.MINUTE, 0);
                                                  cal.set(Calendar.SECOND, 0);
                                                  if (currentDay < resetDay) {
                                                      cal.add(Calendar.MONTH, -1);
                                                      // Clamp again after moving back a month: reset day
                                                      // 31 on 5 March goes to 28 February, or the 29th in
                                                      // a leap year.
                                                      cal.set(Calendar.DATE, Math.min(resetDay, cal.getActualMaximum(Calendar.DAY_OF_MONTH)));
                                                  }
                                                  long periodStart = cal.getTimeInMillis();

                                                  long used = 0;
                                                  // Below API 23 NetworkStatsManager is unavailable,
                                                  // so used stays 0 and only the extra usage is
                                                  // subtracted from the limit.
                                                  if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                                      NetworkStatsManager statsMgr = (NetworkStatsManager) appContext.getSystemService(com.obraren.step_obraren.StringLookup.lookup(""));
                                                      NetworkStatsHelper provider = NetworkStatsHelper.getInstance(statsMgr);
                                                      used = provider.getMobileBytesSince(appContext, periodStart);
                                                  }

                                                  float usedSpecial = MmkvStore.getFloatOrDefault(com.obraren.step_obraren.StringLookup.lookup(""), 0);
                                                  float usedExtra = 0;
                                                  // A non-zero value under the first key turns on
                                                  // extra usage. It is read in gigabytes from the
                                                  // second key and converted to bytes: 1.5 becomes
                                                  // 1610612736.
                                                  if (usedSpecial != 0) {
                                                      float usedG = MmkvStore.getFloat(com.obraren.step_obraren.StringLookup.lookup(""));

                                                      usedExtra = usedG * 1024 * 1024 * 1024;
                                                  }

                                                  // bytes left of the limit after the usage of this period
                                                  BigDecimal newLimitFinal = new BigDecimal(limitGb * 1024 * 1024 * 1024);
                                                  // usedExtra is a float, so the subtraction runs in
                                                  // float before the cast to long. Example: a 2 GB
                                                  // limit (2147483648 bytes) with 1073741824 used and
                                                  // no extra gives 1073741824 remaining, and
                                                  // isExceeded is false.
                                                  long remainder = (long) (newLimitFinal.longValue() - used - usedExtra);
                                                  boolean isExceeded = remainder < 0 ? true : false;

                                                  // Formatted from the absolute value; an overrun is
                                                  // shown by the prefix added in the onResult call
                                                  // below, not by a minus sign.
                                                  String[] sizeStr = SizeFormatUtils.formatSize(Math.abs(remainder), 1);

                                                  float finalLimit = MmkvStore.getFloatOrDefault(com.obraren.step_obraren.StringLookup.lookup(""), 0);


                                                  BigDecimal finalLimitBd = new BigDecimal(finalLimit * 1024 * 1024 * 1024);

                                                  // Compares the remaining bytes with a separately
                                                  // stored threshold given in gigabytes; with the
                                                  // default of 0 this is true only once the limit is
                                                  // exceeded. Example: a threshold of 0.5 is 536870912
                                                  // bytes, so 1073741824 remaining gives false.
                                                  boolean belowWarning = remainder < finalLimitBd.longValue();

                                                  listener.onResult(connectionType, networkNameRef[0], (isExceeded ? com.obraren.step_obraren.StringLookup.lookup("") : "") + sizeStr[0] + sizeStr[1], belowWarning);
                                              } else {

                                                  listener.onResult(connectionType, networkNameRef[0], com.obraren.step_obraren.StringLookup.lookup(""), false);
                                              }
                                          } else {
                                              listener.onResult(connectionType, networkNameRef[0], "", false);
                                          }
                                      }

        }

    /**
     * Registers an anonymous NetworkChangeListener with an empty body on the
     * NetworkObserverRegistry singleton; each start call passes a new instance.
     */
    private void registerNetworkObserver(FragmentActivity activity) {
        NetworkObserverRegistry registry = NetworkObserverRegistry.getInstance(appContext);
        NetworkChangeListener netListener = new NetworkChangeListener() {

        };
        registry.register(netListener);
    }

    private void cleanup() {
    }



    /**
     * Reports once right away, then registers a NetworkStateReceiver whose callback reports again
     * on each network change; that lambda holds a reference to the activity passed here.
     */
    private void refreshAndWatch(FragmentActivity activity) {
        reportUsage(activity);
        NetworkStateReceiver.register(appContext, () -> onNetworkChanged(activity));
    }

    /**
     * Result callback for requestPermission: it records the timestamp either way, but it notifies
     * the caller and then calls start only when every requested permission was granted.
     */
    private void onPermissionGranted(ActionCallback2 callback, FragmentActivity activity, boolean allGranted, List grantedList, List deniedList) {
            ExpiryChecker.saveTimestamp(com.obraren.step_obraren.StringLookup.lookup(""));
            if (!allGranted) {
                return;
            }
            callback.onComplete();
            start(activity);
        }

    /**
     * If the permission is already granted, checked against the current top activity, the callback
     * fires at once and start is not called here. Otherwise it prompts when ExpiryChecker allows,
     * or shows a toast.
     */
    public void requestPermission(FragmentActivity activity, ActionCallback2 callback) {
        if (PermissionX.isGranted(ActivityUtils.getTopActivity(), com.obraren.step_obraren.StringLookup.lookup(""))) {

            callback.onComplete();
        } else if (ExpiryChecker.isExpired(com.obraren.step_obraren.StringLookup.lookup(""))) {

            PermissionGuideActivity.requestPermissions(activity, com.obraren.step_obraren.StringLookup.lookup(""), (allGranted, grantedList, deniedList) -> onPermissionGranted(callback, activity, allGranted, grantedList, deniedList), com.obraren.step_obraren.StringLookup.lookup(""));
        } else {

            permissionRequesting = false;
            ToastHelper.showToast(CommonApp.getInstance().getContext(), com.obraren.step_obraren.StringLookup.lookup(""));
        }
    }

    /**
     * Entry point for reporting; calling it again registers the observer and the receiver again.
     */
    public void start(FragmentActivity activity) {
        cleanup();
        registerNetworkObserver(activity);
        refreshAndWatch(activity);
    }

    private void onNetworkChanged(FragmentActivity activity) {

        reportUsage(activity);
    }
}
