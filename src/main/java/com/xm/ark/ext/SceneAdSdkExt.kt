/*
 * Starts the ad SDK and an optional device risk layer. init runs only in the app's main process
 * and initializes AdSdkInitializer. Unless RiskParams turns risk off, it then registers device
 * monitoring, starts Main and FMAgent, and configures GroupPackageManager. Main's query-ID
 * callback goes to handleQueryId, which updates the cdid, counts down the shared initState latch
 * and starts a device-state fetch; syncCdidIfChanged waits on that latch on a background thread.
 * Results go out through EventReporter, trackSensorsData or a SecurityNetRequest POST, and the
 * companion also holds the riskEnabled flag and the reward-video position lookup.
 */
package com.xm.ark.ext

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.IntentFilter
import android.text.TextUtils
import cn.shuzilm.core.Main
import cn.tongdun.android.shell.FMAgent
import com.android.volley.Request
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.ProcessUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.Utils
import com.xm.ark.adcore.core.AdSdkInitializer
import com.xm.ark.adcore.core.SceneAdParams
import com.xm.ark.base.net.NetSeverUtils
import com.xm.ark.base.net.SecurityNetRequest
import com.xm.ark.base.services.IModuleSceneAdService
import com.xm.ark.base.services.IUserService
import com.xm.ark.base.services.ModuleService
import com.xm.ark.base.utils.device.AppUtils
import com.xm.ark.base.utils.sp.SharePrefenceUtils
import com.xm.ark.base.utils.thread.CommonCachedExecutors
import com.xm.ark.base.utils.thread.ThreadUtils
import com.obraren.step_obraren.StringLookup
import risk.device.state.core.AppEventReceiver
import risk.device.state.core.DeviceSessionInitializer
import risk.device.state.core.EventReporter
import risk.device.state.core.GroupPackageManager
import risk.device.state.core.InitState
import risk.device.state.core.LocalStateStore
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap
import java.util.concurrent.TimeUnit
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class SceneAdSdkExt {
    companion object {

        /**
         * Fallback list for isRewardVideoAdPosition, used only when the cached preference list is
         * missing or empty; null or empty means the fallback matches nothing.
         */
        @JvmField
        var defaultRewardVideoAdPositions: Array<String>? = null

        @JvmStatic
        fun getUserRiskInfo(context: Context): String? {
            return SharePrefenceUtils(context, StringLookup.decode("")).getString(StringLookup.decode(""))
        }

        /**
         * A new SimpleDateFormat is built on every call, so no formatter is shared between
         * threads; the key is a fixed prefix plus the current time in that pattern.
         */
        @JvmStatic
        fun getDateTimeKey(): String {
            return StringLookup.decode("") + SimpleDateFormat(StringLookup.decode("")).format(Date(System.currentTimeMillis()))
        }

        @JvmStatic
        fun init(application: Application, sceneAdParams: SceneAdParams, shumengInitListener: ShuMengDeviceStateListener?) {
            // Passing null riskParams leaves risk control enabled.
            init(application, sceneAdParams, null, shumengInitListener)
        }

        /**
         * @param application       application
         * @param sceneAdParams     sceneAdParams
         * @param riskParams        riskParams（isRiskEnabled=false可禁用风控），传null则风控默认开启
         * @param shumengInitListener shumengInitListener
         *
         */
        @JvmStatic
        fun init(application: Application, sceneAdParams: SceneAdParams, riskParams: RiskParams?, shumengInitListener: ShuMengDeviceStateListener?) {
            // Other processes of the same app, such as a ":remote" service process, return here
            // before anything is initialized, so SDK setup and receivers happen only in the main
            // process.
            if (!TextUtils.equals(AppUtils.getCurProcessName(application), application.packageName))
                return
            // Runs before setDeviceId, updateCdid and the risk steps, all of which call back into
            // AdSdkInitializer.
            AdSdkInitializer.init(application, sceneAdParams)
            var extStr = SPUtils.getInstance().getString(StringLookup.decode(""))
            // The stored string replaces the device ID only in debug builds and only when it is
            // non-empty; otherwise AdSdkInitializer keeps its own ID.
            if (sceneAdParams.isDebug && !TextUtils.isEmpty(extStr)) {
                AdSdkInitializer.setDeviceId(extStr)
            }
            // Only an explicit RiskParams with isRiskEnabled false disables risk; riskEnabled is
            // written before returning, so isRiskEnabled reflects the choice.
            if (riskParams != null && !riskParams.isRiskEnabled) {
                riskEnabled = false
                // 解码结果未使用
                StringLookup.decode("")
                StringLookup.decode("")
                return
            }
            // Reassigned on each enabled call, so a later init with risk on undoes an earlier
            // disable.
            riskEnabled = true
            setupDeviceMonitoring(application)
            initShuMengSdk(application, sceneAdParams, shumengInitListener)
            GroupPackageManager.instance.configure(sceneAdParams.prdid, sceneAdParams.isSupportGroupPackages)
            initFmAgent(application)
        }

        @JvmStatic
        fun setupDeviceMonitoring(application: Application) {
            // Checks the process itself because the method is public and can be called apart from
            // init.
            if (!application.packageName.equals(ProcessUtils.getCurrentProcessName()))
                return
            val spUtils = SharePrefenceUtils(application, StringLookup.decode(""))
            // Resets a stored boolean to false at each startup, before any monitoring runs.
            spUtils.putBoolean(StringLookup.decode(""), false)
            val appEventReceiver = AppEventReceiver(application)
            val filter = IntentFilter()
            val montiorAction = StringLookup.decode("")
            // The startup filter is kept in filter so onBackground can restore exactly this
            // registration.
            filter.addAction(montiorAction)
            appEventReceiver.context.registerReceiver(appEventReceiver, filter)

            // On foreground the same receiver is registered again with a second action; on
            // background, unregisterReceiver drops all of its filters and it is re-registered with
            // only the startup action. Exceptions are swallowed so app state changes cannot crash.
            com.blankj.utilcode.util.AppUtils.registerAppStatusChangedListener(object : Utils.OnAppStatusChangedListener {
                override fun onForeground(activity: Activity?) {
                    try {
                        val foregroundFilter = IntentFilter()
                        foregroundFilter.addAction(StringLookup.decode(""))
                        appEventReceiver.context.registerReceiver(appEventReceiver, foregroundFilter)
                    } catch (e: Exception) {
                        StringLookup.decode("") + e.localizedMessage
                        StringLookup.decode("")
                    }
                }

                override fun onBackground(activity: Activity?) {
                    try {
                        appEventReceiver.context.unregisterReceiver(appEventReceiver)
                        appEventReceiver.context.registerReceiver(appEventReceiver, filter)
                    } catch (e: Exception) {
                        StringLookup.decode("") + e.localizedMessage
                        StringLookup.decode("")
                    }
                }
            })

            // The IP lookup, the virtual-app check and the device report all run on a shared
            // worker thread, off the startup path.
            ThreadUtils.runInGlobalWorkThread(object : Runnable {
                override fun run() {
                    NetworkUtils.getIPAddressAsync(true) { ipAddress ->
                        var ipAddressNew = ipAddress
                        var ipAddressOld: String? = spUtils.getString(StringLookup.decode(""))
                        var hasIPAddressUpdated = false
                        if (!TextUtils.isEmpty(ipAddressNew)) {
                            var isUpdate = false
                            if (TextUtils.isEmpty(ipAddressOld) || !ipAddressOld.equals(ipAddressNew)) {
                                isUpdate = true
                            }
                            if (isUpdate) {
                                spUtils.putString(StringLookup.decode(""), ipAddressNew)
                                hasIPAddressUpdated = true
                            }
                        }
                        StringLookup.decode("") + hasIPAddressUpdated
                        StringLookup.decode("")
                        // The report is sent whether or not the IP changed; the change is passed
                        // as the third argument.
                        EventReporter(application).report(true, null, hasIPAddressUpdated, null, false, false, null, null)
                    }
                    spUtils.putBoolean(StringLookup.decode(""), false)
                    // The callback is guarded by a stored boolean: the first call sets it true and
                    // sends the event plus reportDeviceInfo(true), and later calls skip until
                    // something resets it.
                    VirtualApkCheckUtil.getSingleInstance().checkByCreateLocalServerSocket(object : VAResultCallback {
                        override fun getVAAppCallback() {
                            if (!spUtils.getBoolean(StringLookup.decode(""), false)) {
                                StringLookup.decode("")
                                StringLookup.decode("")
                                spUtils.putBoolean(StringLookup.decode(""), true)
                                EventReporter(application).report(false, null, false, null, true, false, null, null)
                                reportDeviceInfo(application, true)
                            }
                        }
                    })
                    // The regular device report runs whatever the callback does, and it may finish
                    // before or after that callback.
                    reportDeviceInfo(application, false)
                }
            })
        }

        @JvmStatic
        fun initShuMengSdk(app: Application, sceneAdParams: SceneAdParams, shumengInitListener: ShuMengDeviceStateListener?) {
            // A built-in key is used when the params carry no key.
            val appKey = if (TextUtils.isEmpty(sceneAdParams.shuMengAppKey)) StringLookup.decode("") else sceneAdParams.shuMengAppKey
            // 检测本地存储的cdid是否与获取到的一致，若不一致则上报
            val cdidSpUtils = SharePrefenceUtils(app, StringLookup.decode(""))
            // The cached cdid is read before Main starts, so the later comparison is against the
            // value saved on an earlier run.
            val cacheCdid = cdidSpUtils.getString(StringLookup.decode(""))

            Main.init(app, appKey)
            Main.setConfig(StringLookup.decode(""), StringLookup.decode(""))
            Main.setConfig(StringLookup.decode(""), StringLookup.decode(""))
            // getQueryID answers asynchronously; the query ID reaches handleQueryId together with
            // both listeners.
            Main.getQueryID(app, sceneAdParams.activityChannel, null, 1) { queryId ->
                handleQueryId(app, shumengInitListener, sceneAdParams, queryId)
            }

            // Runs on its own thread because syncCdidIfChanged blocks on the latch for up to 20
            // seconds.
            CommonCachedExecutors.runInThread(Runnable {
                syncCdidIfChanged(cacheCdid, app)
            })
        }

        @JvmStatic
        fun initFmAgent(app: Context) {
            val env = FMAgent.ENV_PRODUCTION
            val options = HashMap<String, Any>()
            // Installed-package and sensor collection are turned off, and the init result is
            // handed to reportFmResult.
            options[FMAgent.OPTION_INSTALLPACKAGES_ENABLE] = false
            options[FMAgent.OPTION_SENSOR_ENABLE] = false
            FMAgent.initWithCallback(app, env, options, { result -> reportFmResult(result) })
            StringLookup.decode("")
            StringLookup.decode("")
        }


        @JvmStatic
        fun handleQueryId(app: Application, shumengInitListener: ShuMengDeviceStateListener?, sceneAdParams: SceneAdParams, queryId: String?) {
            // An ID is valid only if it is non-empty and still has a character other than '0'
            // after trimming. "0000", "   " and "" are invalid; " 00a0 " is valid.
            val isValidQueryId = !TextUtils.isEmpty(queryId) && queryId!!.trim().toCharArray().any { it != '0' }
            StringLookup.decode("") + queryId
            StringLookup.decode("")

            // Starts before the cdid update; for an invalid ID with a listener, that listener is
            // called synchronously inside this call.
            queryDeviceStateAsync(app, isValidQueryId, queryId, shumengInitListener)

            StringLookup.decode("")
            if (!isValidQueryId) {
                StringLookup.decode("")
                // An invalid ID clears the cdid to null rather than keeping an earlier value.
                AdSdkInitializer.updateCdid(null)
            } else {
                StringLookup.decode("")
                AdSdkInitializer.updateCdid(queryId)
            }
            // The check on completedSteps under the lock means only the first callback counts down
            // the latch, even if Main reports more than once.
            synchronized(initState) {
                if (!initState.completedSteps.get(2)) {
                    initState.completedSteps.put(2, true)
                    initState.latch.countDown()
                }
            }

            // Notifies the listener stored on sceneAdParams, not the shumengInitListener argument,
            // and passes the cdid read back from AdSdkInitializer.
            sceneAdParams.shumengInitListener?.onResult(isValidQueryId, AdSdkInitializer.getMdidInfo().cdid)
        }

        @JvmStatic
        fun syncCdidIfChanged(cacheCdid: String?, app: Application) {
            try {
                // If the wait times out or is interrupted, the code carries on with whatever cdid
                // exists at that moment.
                initState.latch.await(20, TimeUnit.SECONDS)
            } catch (e: Exception) {
                StringLookup.decode("")
                StringLookup.decode("")
            }
            // When there is no cdid, nothing is sent and the cache is left alone.
            if (AdSdkInitializer.getMdidInfo() != null && !TextUtils.isEmpty(AdSdkInitializer.getMdidInfo().cdid)) {
                val cdid = AdSdkInitializer.getMdidInfo().cdid
                // A null cache counts as changed: cache null with cdid "abc" sends an update.
                val local = cdid.equals(cacheCdid)
                StringLookup.decode("")
                if (!local) {
                    StringLookup.decode("")
                    // 通知服务器最新的cdid
                    ModuleService.getService(IUserService::class.java).updateUserCdid(cdid, {
                        // 更新成功后保存最新的cdid
                        SharePrefenceUtils(app, StringLookup.decode("")).putString(StringLookup.decode(""), cdid)
                        StringLookup.decode("")
                        StringLookup.decode("")
                    }, {
                        StringLookup.decode("") + it.networkResponse
                        StringLookup.decode("")
                    })
                    return
                }
                StringLookup.decode("")
            } else {
                StringLookup.decode("")
                StringLookup.decode("")
            }
        }

        @JvmStatic
        fun reportFmResult(result: String?) {
            StringLookup.decode("") + result
            StringLookup.decode("")
            // A null or empty FMAgent result sends no request.
            if (TextUtils.isEmpty(result)) return
            DeviceSessionInitializer(AdSdkInitializer.getApplication())
            val params = JSONObject()
            // The body holds the number 2 and the FMAgent result string.
            params.put(StringLookup.decode(""), 2)
            params.put(StringLookup.decode(""), result)
            // getNetMode() equal to 1 selects the first of two path keys; any other mode selects
            // the second.
            val url = NetSeverUtils.getUrl(StringLookup.decode(if ((ModuleService.getService(IModuleSceneAdService::class.java)).getNetMode() == 1)
                "" else ""),
                    StringLookup.decode(""), StringLookup.decode(""))

            (SecurityNetRequest.requestBuilder(AdSdkInitializer.getApplication())
                .Url(url)
                .Json(params)
                .Method(Request.Method.POST)
                .build() as SecurityNetRequest).request()
        }

        /**
         * 异步查询设备安全状态
         * isValidQueryId=true 时：不阻塞启动，状态就绪后回调 listener
         * isValidQueryId=false 时：无需查询（isDeviceSafe=false），直接同步回调 listener
         */
        @JvmStatic
        fun queryDeviceStateAsync(context: Context, isValidQueryId: Boolean, queryId: String?, listener: ShuMengDeviceStateListener?) {
            // With a listener and an invalid ID, the listener gets (false, -1, null) and the state
            // is marked done without a request. With a null listener this branch is skipped, so a
            // non-empty but invalid ID such as "000" still reaches fetchDeviceState.
            if (listener != null && (!isValidQueryId || TextUtils.isEmpty(queryId))) {
                // queryId 无效，设备异常，无需请求接口
                listener.onDeviceStateResult(false, -1, null)
                LocalStateStore(context).markDone(true)
                return
            }
            // queryId 有效，耗时操作放线程池，不影响启动速度
            ThreadUtils.runInGlobalWorkThread { fetchDeviceState(queryId, context, listener) }
        }

        /**
         * 请求设备状态并回调 listener
         */
        @JvmStatic
        fun fetchDeviceState(queryId: String?, context: Context, listener: ShuMengDeviceStateListener?) {
            try {
                // An empty ID stops the fetch before anything is marked done.
                if (TextUtils.isEmpty(queryId)) {
                    StringLookup.decode("")
                    StringLookup.decode("")
                    return
                }
                // Marked done before the request, so the mark stays even if the request fails.
                LocalStateStore(context).markDone(true)
            } catch (e: IOException) {
                e.printStackTrace()
                return
            } catch (e: JSONException) {
                e.printStackTrace()
                return
            }

            val urlPattern = StringLookup.decode("")
            val urlConnection: HttpURLConnection
            val stringBuilder = StringBuilder()
            try {
                // The pattern takes the query ID and then the package name as its two format
                // arguments.
                val url = String.format(urlPattern, queryId, context.packageName)
                urlConnection = URL(url).openConnection() as HttpURLConnection
                urlConnection.requestMethod = StringLookup.decode("")
                urlConnection.setRequestProperty(StringLookup.decode(""), StringLookup.decode(""))

                // A connect timeout of 5 seconds and a read timeout of 10 seconds bound the worker
                // thread's wait.
                urlConnection.connectTimeout = 5000
                urlConnection.readTimeout = 10000
                // 连接到 URL
                urlConnection.connect()
                // 获取响应码
                val responseCode = urlConnection.responseCode
                // A non-200 response returns without calling the listener.
                if (responseCode != HttpURLConnection.HTTP_OK) {
                    return
                }
            } catch (e: IOException) {
                e.printStackTrace()
                return
            } catch (e: JSONException) {
                e.printStackTrace()
                return
            }

            try {
                // 读取响应
                BufferedReader(InputStreamReader(urlConnection.inputStream)).use { reader ->
                    var line: String? = reader.readLine()
                    while (line != null) {
                        stringBuilder.append(line)
                        line = reader.readLine()
                    }
                }
            } catch (e: IOException) {
                e.printStackTrace()
                return
            } finally {
                // The connection is released whether or not reading succeeded.
                urlConnection.disconnect()
            }
            try {
                StringLookup.decode("")
                StringLookup.decode("")
                val respStr = stringBuilder.toString()
                val json = JSONObject(respStr)
                // A missing code becomes -1. For a body without it, the listener still gets (true,
                // -1, "") but no event is reported, because negative codes stop at the next check.
                val code = json.optInt(StringLookup.decode(""), -1)
                val message = json.optString(StringLookup.decode(""), "")
                listener?.onDeviceStateResult(true, code, message)

                if (code < 0) return
                val params = JSONObject()
                params.put(StringLookup.decode(""), code)
                // The message is added only when it is non-empty.
                if (!TextUtils.isEmpty(message)) params.put(StringLookup.decode(""), message)
                StringLookup.decode("")
                StringLookup.decode("") + params

                // The code and message JSON goes as the second argument of report.
                EventReporter(context).report(false, params.toString(), false, null, false, false, null, null)

            } catch (e: IOException) {
                e.printStackTrace()
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }

        @JvmStatic
        fun reportDeviceInfo(context: Context, isContainVAPS: Boolean) {
            try {
                val params = JSONObject()
                // In the virtual-app case only one flag is sent; otherwise the report holds SIM
                // readiness, the USB debug setting and getVersion.
                if (isContainVAPS) {
                    params.put(StringLookup.decode(""), true)
                } else {
                    params.put(StringLookup.decode(""), WCUtils.isSimCardReady())
                    params.put(StringLookup.decode(""), WCUtils.isUSBDebugSetting(context))
                    params.put(StringLookup.decode(""), getVersion())
                }
                // The params go through AdSdkInitializer.trackSensorsData rather than
                // EventReporter.
                AdSdkInitializer.trackSensorsData(params)
                StringLookup.decode("")
                StringLookup.decode("") + params
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }

        @JvmStatic
        fun getVersion(): String {
            // Returns a fixed string, so the reported version does not depend on the device.
            return StringLookup.decode("")
        }


        /*** 风控开关，默认开启。由 init() 在调用时传入 RiskParams 动态赋值 */
        @JvmField
        var riskEnabled = true

        @JvmStatic
        fun isRiskEnabled(): Boolean {
            // Read-only view of riskEnabled for callers that prefer a getter.
            return riskEnabled
        }

        @JvmStatic
        fun setDefaultRewardVideoAdPosition(positions: Array<String>?) {
            // Stores the array reference as given, so later changes to that array are seen by
            // lookups.
            defaultRewardVideoAdPositions = positions
        }

        @JvmField
        val initState = InitState(2)

        /**
         * 检查广告位是否为激励视频广告位
         *
         * 降级逻辑：
         * - 若本地缓存的广告位列表非空，则以缓存列表为准；
         * - 否则使用 [SceneAdSdkExt.defaultRewardVideoAdPositions] 中的代码兜底。
         *
         * @param adPositionId 广告位ID
         * @return true=激励视频广告位，false=非激励视频广告位
         */
        @JvmStatic
        fun isRewardVideoAdPosition(adPositionId: String?): Boolean {
            // The cached list is read from preferences on every call, so updates take effect
            // without a restart.
            val cachedJson = SharePrefenceUtils(AdSdkInitializer.getApplication(), StringLookup.decode("")).getString(StringLookup.decode(""))
            StringLookup.decode("") + adPositionId
            StringLookup.decode("")
            StringLookup.decode("") + cachedJson
            StringLookup.decode("")
            StringLookup.decode("")
            StringBuilder().append(StringLookup.decode("")).append(defaultRewardVideoAdPositions?.contentToString()).toString()
            try {
                if (!TextUtils.isEmpty(cachedJson)) {
                    // A non-empty cached array decides alone. With a cache holding only "a", a
                    // query for "b" returns false even if the defaults contain "b"; an empty array
                    // "[]" falls through to the defaults.
                    val jsonArray = JSONArray(cachedJson)
                    if (jsonArray.length() > 0) {
                        for (i in 0 until jsonArray.length()) {
                            val id = jsonArray.getJSONObject(i).optString(StringLookup.decode(""))
                            // Entries with an empty id are skipped, so a null or empty
                            // adPositionId never matches.
                            if (!TextUtils.isEmpty(id) && id == adPositionId) {
                                return true
                            }
                        }
                        return false
                    }
                }
                // 降级：缓存为空时使用代码兜底
                val defaults = defaultRewardVideoAdPositions
                if (defaults != null && defaults.isNotEmpty()) {
                    for (id in defaults) {
                        if (!TextUtils.isEmpty(id) && id == adPositionId) {
                            return true
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return false
        }

    }
}
