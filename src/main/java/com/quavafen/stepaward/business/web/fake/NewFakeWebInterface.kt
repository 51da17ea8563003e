/*
 * Exposes native operations to page JavaScript: each @JavascriptInterface method reads its
 * arguments from the JSONObject the page sends and, where a CompletionHandler is taken, answers
 * with a JSON string. Traffic and permission queries go to NetStatsManager, and some of them run
 * inside AsyncRunner blocks that also complete the handler. The speed test keeps state across
 * calls: a start request builds and starts a SpeedTestTask whose callbacks fill rxSpeed, txSpeed,
 * currentSpeed and state, and later poll or stop requests read those fields back. Image saving
 * chains a permission request, a Glide file download and a copy into the DCIM folder, guarded by
 * the downloading flag.
 */
package com.quavafen.stepaward.business.web.fake

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.webkit.JavascriptInterface
import com.alibaba.fastjson.JSON
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.PathUtils
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.quavafen.stepaward.base.utils.PermissionHelper2
import com.xm.ark.support.functions.FunctionEntrance
import com.xm.netstat.NetStatsManager
import com.obraren.step_obraren.StringLookup
import com.obraren.tool.utils.AsyncRunner
import java.io.File
import java.util.concurrent.atomic.AtomicBoolean
import org.json.JSONObject
import unnamed.ByteSizeFormatter
import unnamed.PageNavigator
import unnamed.SpeedTestTask
import unnamed.TrafficLimitStore
import wendu.dsbridge.CompletionHandler

/**
 * 新版假网页 JavaScript 接口实现
 */
class NewFakeWebInterface(private val appContext: Context) {

    // ==================== 网速测试状态 ====================
    // 0: 初始状态
    // 1: 正在测试
    // 2: 测试完成
    @Volatile
    private var state: Int = 0
    /**
     * Holds the task from the most recent start request; it stays null until the first start and
     * is stopped before being replaced.
     */
    private var speedMonitor: SpeedTestTask? = null
    /**
     * Formatted receive total, written by the task's progress and finish callbacks, reset by
     * startSpeedMonitor and reported by buildSpeedResult; txSpeed below follows the same rules for
     * the transmit total.
     */
    private var rxSpeed: String = StringLookup.lookup("")
    private var txSpeed: String = StringLookup.lookup("")
    /**
     * Latest instantaneous reading, written only by updateCurrentSpeed.
     */
    private var currentSpeed: String = StringLookup.lookup("")

    /**
     * 记录图像保存状态，避免重复保存
     */
    private val downloading: AtomicBoolean = AtomicBoolean(false)

    /**
     * 检查是否拥有使用情况访问权限
     */
    @JavascriptInterface
    fun checkHasUsagePermission(jsonObject: JSONObject, handle: CompletionHandler) {
        // Answers synchronously with a single boolean field taken from NetStatsManager.
        val ret = JSONObject()
        val hasPermission = NetStatsManager.hasUsagePermission(appContext)
        ret.put(StringLookup.lookup(""), hasPermission)
        handle.complete(ret.toString())
    }

    /**
     * 导航到隐私政策
     */
    @JavascriptInterface
    fun openPrivacyPage(jsonObject: JSONObject?, handler: CompletionHandler?) {
        // Both arguments are unused and the handler is not completed, so the page receives no
        // reply.
        FunctionEntrance.launchPolicyPage(appContext)
    }

    /**
     * 隐私和安全
     */
    @JavascriptInterface
    fun openPrivacySecurityPage(jsonObject: JSONObject) {
        // Takes no handler, so nothing is returned to the page.
        PageNavigator.openPrivacySecurity(appContext)
    }

    /**
     * 导航到服务协议
     */
    @JavascriptInterface
    fun openUserAgreement(jsonObject: JSONObject?, handler: CompletionHandler?) {
        FunctionEntrance.launchAgreementPage(appContext)
    }

    /**
     * 关于我们
     */
    @JavascriptInterface
    fun openAboutUs(jsonObject: JSONObject) {
        PageNavigator.openAboutUs()
    }

    /**
     * 用户反馈
     */
    @JavascriptInterface
    fun userFeedback(jsonObject: JSONObject) {
        PageNavigator.openFeedback(appContext, StringLookup.lookup(""))
    }

    /**
     * 请求使用情况访问权限
     */
    @JavascriptInterface
    fun requestUsagePermission(jsonObject: JSONObject) {
        // Returns nothing; the resulting grant can be read back through checkHasUsagePermission.
        NetStatsManager.requestUsagePermission()
    }

    /**
     * 根据指定的时间戳查询流量数据
     */
    @JavascriptInterface
    fun getAppTrafficByTimestamp(jsonObject: JSONObject?, handle: CompletionHandler) {
        // The query and the handler completion both happen inside the AsyncRunner block.
        AsyncRunner.runAsync {
            val ret = JSONObject()
            if (jsonObject != null) {
                // getLong throws when a key is missing or not numeric, and in that case the
                // handler is not completed.
                val startTime = jsonObject.getLong(StringLookup.lookup(""))
                val endTime = jsonObject.getLong(StringLookup.lookup(""))
                val result = NetStatsManager.getAppTraffic(appContext, startTime, endTime)
                // The result is serialized with fastjson and stored as a string inside the outer
                // JSON, so the page has to parse twice.
                ret.put(StringLookup.lookup(""), JSON.toJSONString(result))
            } else {
                // A null request still gets a reply, with an empty string in place of the data.
                ret.put(StringLookup.lookup(""), "")
            }
            handle.complete(ret.toString())
        }
    }

    /**
     * 通过时间段获取手机流量数据
     */
    @JavascriptInterface
    fun getMobileTrafficByTimestamp(jsonObject: JSONObject?, handle: CompletionHandler) {
        AsyncRunner.runAsync{
            val ret = JSONObject()
            if (jsonObject != null) {
                val startTime = jsonObject.getLong(StringLookup.lookup(""))
                val endTime = jsonObject.getLong(StringLookup.lookup(""))
                val total = NetStatsManager.getMobileTraffic(appContext, startTime, endTime)
                ret.put(StringLookup.lookup(""), total)
            } else {
                // A null request answers with a total of 0 instead of querying.
                ret.put(StringLookup.lookup(""), 0)
            }
            handle.complete(ret.toString())
        }
    }

    /**
     * 记录手机流量套餐的限制
     */
    @JavascriptInterface
    fun recordMobileTrafficLimit(jsonObject: JSONObject) {
        // Both values are read before either is stored, so a missing key throws before anything is
        // written.
        val total = jsonObject.getLong(StringLookup.lookup(""))
        val remain = jsonObject.getLong(StringLookup.lookup(""))
        TrafficLimitStore.setTotalLimit(appContext, total)
        TrafficLimitStore.setRemainLimit(appContext, remain)
    }

    /**
     * 获取手机流量限制，未设置时返回 -1
     */
    @JavascriptInterface
    fun getMobileTrafficLimit(jsonObject: JSONObject, handle: CompletionHandler) {
        val ret = JSONObject()
        val total = TrafficLimitStore.getTotalLimit(appContext)
        val remain = TrafficLimitStore.getRemainLimit(appContext)
        // A stored 0 is treated as unset and reported as -1; for example, total 0 and remain 500
        // give -1 and 500. A limit actually recorded as 0 is therefore also reported as -1.
        val totalLimit = if (total == 0L) -1L else total
        val remainLimit = if (remain == 0L) -1L else remain
        ret.put(StringLookup.lookup(""), totalLimit)
        ret.put(StringLookup.lookup(""), remainLimit)
        handle.complete(ret.toString())
    }

    /**
     * 获取当前网络实时速率
     */
    @JavascriptInterface
    fun getCurrentNetSpeed(jsonObject: JSONObject, handle: CompletionHandler) {
        AsyncRunner.runAsync {
            val ret = JSONObject()
            val netStats = NetStatsManager.getCurrentNetSpeed()
            // Upload speed is put first, then download speed, each under its own key.
            ret.put(StringLookup.lookup(""), netStats.uploadSpeed())
            ret.put(StringLookup.lookup(""), netStats.downloadSpeed())
            handle.complete(ret.toString())
        }
    }

    /**
     * 用于网络测速
     */
    @JavascriptInterface
    fun networkSpeedTest(jsonObject: JSONObject, handle: CompletionHandler) {
        // The type string selects one of three commands; a type that matches none of them
        // completes nothing.
        val type = jsonObject.getString(StringLookup.lookup(""))

        when (type) {
            // 开始加载
            StringLookup.lookup("") -> {
                // Start resets the fields first, so its reply carries the reset values with
                // success false.
                startSpeedMonitor()
                handle.complete(buildSpeedResult(false))
            }
            // 获取速度
            StringLookup.lookup("") -> {
                // Polling reports success only after onFinish has set state to 2; while running
                // (1) or before any start (0) it returns the current partial values with false.
                when (state) {
                    2 -> handle.complete(buildSpeedResult(true))
                    else -> handle.complete(buildSpeedResult(false))
                }
            }
            // 停止测速
            StringLookup.lookup("") -> {
                // Stop always replies true and leaves state unchanged; when no task exists yet,
                // the safe call skips the stop.
                speedMonitor?.stop()
                handle.complete(buildSpeedResult(true))
            }
        }
    }

    /**
     * 下载图片并保存到相册
     */
    @JavascriptInterface
    fun downloadImageInPhoto(jsonObject: JSONObject?) {
        PermissionHelper2.requestPermission(
            appContext,
            StringLookup.lookup(""),
            object : PermissionHelper2.PermissionCallback() {
                override fun onGranted() {
                    // compareAndSet lets only one save run at a time; a request arriving while one
                    // is active takes the else branch and only shows a toast.
                    if (downloading.compareAndSet(false, true)) {
                        //已采用Glide保存从WebView发送过来的图像地址
                        val imageUrl = jsonObject?.getString(StringLookup.lookup("")) ?: ""
                        if (TextUtils.isEmpty(imageUrl)) {
                            // The flag is cleared here because no load starts; otherwise every
                            // later save would be refused.
                            downloading.set(false)
                            ToastUtils.showLong(StringLookup.lookup(""))
                        } else {
                            // The prefix check is case-sensitive (ignoreCase false) and decides
                            // whether the URL is used as is or gets a looked-up prefix prepended.
                            if (imageUrl.startsWith(StringLookup.lookup(""),false)) {
                                loadImageFile(imageUrl)
                            } else {
                                loadImageFile(StringLookup.lookup("") + imageUrl)
                            }
                        }
                    } else {
                        ToastUtils.showLong(StringLookup.lookup(""))
                    }
                }
            }
        )
    }

    /**
     * 用Glide得到目的地的绝对路径 -> File
     */
    @Suppress("CheckResult")
    private fun loadImageFile(url: String) {
        // The request is submitted without a target, so results arrive only through the listener,
        // which clears the downloading flag on both failure and success.
        Glide.with(appContext)
            .asFile()
            .load(url)
            .listener(object : RequestListener<File> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<File>?,
                    isFirstResource: Boolean
                ): Boolean {
                    downloading.set(false)
                    ToastUtils.showLong(StringLookup.lookup(""))
                    // Returning false lets Glide continue its normal failure handling after the
                    // toast.
                    return false
                }

                override fun onResourceReady(
                    resource: File?,
                    model: Any?,
                    target: Target<File>?,
                    dataSource: DataSource?,
                    isFirstResource: Boolean
                ): Boolean {
                    // The flag is cleared before the copy starts, so a new save may begin while
                    // this one is still copying.
                    downloading.set(false)
                    val path = resource?.absolutePath ?: ""
                    if (TextUtils.isEmpty(path)) {
                        ToastUtils.showLong(StringLookup.lookup(""))
                    } else {
                        saveImageToGallery(path)
                    }
                    return false
                }

            })
            .submit()

    }

    /**
     * 将 File 保存到手机中 - DCIM 目录下
     */
    private fun saveImageToGallery(url: String) {
        val dcimPath = PathUtils.getExternalDcimPath()
        // The current time in milliseconds goes into the file name, so saves made in different
        // milliseconds get different names.
        val file = File(dcimPath, StringLookup.lookup("") + System.currentTimeMillis() + StringLookup.lookup(""))
        if (FileUtils.copy(url, file.absolutePath)) {
            // After a successful copy, a broadcast is sent whose data URI joins a looked-up prefix
            // with the new file's absolute path.
            appContext.sendBroadcast(Intent(StringLookup.lookup(""), Uri.parse(StringLookup.lookup("") + file.absolutePath)))
            ToastUtils.showShort(StringLookup.lookup(""))
        } else {
            ToastUtils.showShort(StringLookup.lookup(""))
        }
    }

    // ==================== 网速测试内部方法 ====================

    /**
     * 创建网速结果 JSON
     */
    private fun buildSpeedResult(isSuccess: Boolean): String {
        // Every networkSpeedTest reply has these same four fields; only the success flag differs
        // between commands.
        val ret = JSONObject()
        ret.put(StringLookup.lookup(""), rxSpeed)
        ret.put(StringLookup.lookup(""), txSpeed)
        ret.put(StringLookup.lookup(""), currentSpeed)
        ret.put(StringLookup.lookup(""), isSuccess)
        return ret.toString()
    }

    /**
     * 开始监听网速
     */
    private fun startSpeedMonitor() {
        // The fields are reset first, so a new run never reports figures left over from an earlier
        // one.
        rxSpeed = StringLookup.lookup("")
        txSpeed = StringLookup.lookup("")
        currentSpeed = StringLookup.lookup("")
        // Any earlier task is stopped before being replaced, so only the newest task keeps
        // running.
        speedMonitor?.stop()
        // Progress callbacks overwrite the totals, onFinish writes the final totals and sets state
        // to 2, and the speed listener feeds currentSpeed; the task is built with a sample count
        // of 100 and a duration of 2000 ms.
        speedMonitor = SpeedTestTask.Builder()
            .setSpeedListener { speed -> updateCurrentSpeed(speed) }
            .setCallback(object : SpeedTestTask.SpeedCallback {
                override fun onStart() {}
                override fun onFinish(rxBytes: Long, txBytes: Long) {
                    state = 2
                    rxSpeed = ByteSizeFormatter.formatMegabits(rxBytes)
                    txSpeed = ByteSizeFormatter.formatMegabits(txBytes)
                }

                override fun onProgress(rxBytes: Long, txBytes: Long) {
                    rxSpeed = ByteSizeFormatter.formatMegabits(rxBytes)
                    txSpeed = ByteSizeFormatter.formatMegabits(txBytes)
                }
            })
            .setSampleCount(100)
            .setDuration(2_000L)
            .build()
        // state becomes 1 before start, so a poll arriving during the run is answered with success
        // false.
        state = 1

        speedMonitor?.start()

    }

    /**
     * 更新当前网速
     */
    private fun updateCurrentSpeed(speed: String?) {
        speed?.let {
            // The reading is parsed as a double and formatted with 0 as the second argument; a
            // null reading leaves currentSpeed unchanged, while a non-numeric string throws
            // NumberFormatException.
            currentSpeed = ByteSizeFormatter.formatDecimal(it.toDouble(), 0)
        }
    }


}
