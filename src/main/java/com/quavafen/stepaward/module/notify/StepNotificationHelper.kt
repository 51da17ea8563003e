/*
 * Posts and refreshes one ongoing custom notification, id 30, that shows a remaining amount and
 * launches app screens when tapped. A refresh starts in scheduleShortRefresh, scheduleRefresh or
 * updateNotification. Timed calls go through runIfIntervalElapsed, which keeps timestamps in
 * MmkvStore, and then reach scheduleDelayedRefresh. That method creates the channel and chains two
 * network requests: RemainCallback hands the remain data to refreshRemain, and GuideRewardCallback
 * picks a remain type. buildRemoteViews then builds the views for that type and postNotification
 * posts them. A true flag passed down this chain stops the refresh before any request is sent.
 * currentLayoutName is shared state: resolveLayoutId writes it and postNotification reads it for
 * tracking.
 */
package com.quavafen.stepaward.module.notify

import android.annotation.SuppressLint
import android.app.NotificationChannel
import android.app.NotificationChannelGroup
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.text.TextUtils
import android.view.View
import android.widget.RemoteViews

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.LifecycleOwner

import com.blankj.utilcode.util.RomUtils
import com.blankj.utilcode.util.TimeUtils
import com.velraria.io.utils.DeveloperOptionsChecker
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper
import com.quavafen.stepaward.R
import com.quavafen.stepaward.base.utils.SensorsTracker
import com.quavafen.stepaward.base.utils.Timer
import com.quavafen.stepaward.business.net.bean.guide.GuideRewardInfo
import com.quavafen.stepaward.module.dialog.guide.GuideRewardUtils
import com.quavafen.stepaward.module.lauch.LaunchActivity
import com.quavafen.stepaward.module.lauch.LaunchAdActivity
import com.obraren.step_obraren.StringLookup
import com.obraren.tool.network.ApiRequestHelper
import com.obraren.tool.network.NetworkClient
import com.obraren.tool.network.response.IResponse
import com.obraren.tool.utils.MmkvStore

import kotlin.jvm.JvmStatic

import unnamed.PrefsCache

/**
 * A singleton, so the layout name and step text below are shared by every caller and every pending
 * callback.
 */
object StepNotificationHelper {

    /**
     * Used both when the channel is created and when the notification is built, so posts on API
     * 26+ land in the channel this object creates.
     */
    private val channelId: String = StringLookup.decode("")
    private val groupId: String = StringLookup.decode("")

    @JvmField
    val extraKey: String = StringLookup.decode("")

    /**
     * Empty until resolveLayoutId runs for the first time; after that it holds the name chosen for
     * the most recent remain type.
     */
    private var currentLayoutName: String = ""
    /**
     * Shown in tv_step on every layout; nothing in this object reassigns it after initialization.
     */
    private var stepText: String = StringLookup.decode("")

    /**
     * 刷新提示内容
     */
    private fun refreshRemain(
        context: Context,
        remainBean: RemainBean
    ) {
        // Second request of the refresh chain; the callback keeps remainBean so the amount from
        // the first response reaches the views. A failed or empty response ends the chain
        // silently.
        NetworkClient.prepare(ApiRequestHelper.prependApiUrl(StringLookup.decode("")))
            .execute(GuideRewardCallback(remainBean, context))
    }

    /**
     * 是否包含权限
     *
     */
    private fun hasPermission(context: Context): Boolean {
        // Also counts PrefsCache.isLoaded(), which isNotificationAllowed does not; any one true
        // condition makes scheduleDelayedRefresh return without posting.
        val real =
            PrefsCache.isFlagVisible() ||
                    PrefsCache.isLoaded() ||
                    DeveloperOptionsChecker.isDeveloperOptionsOn(context)
        return real
    }

    @JvmStatic
    fun scheduleShortRefresh(context: Context) {
        // Inside this branch isFlagVisible() is false, so the flag passed on from
        // isNotificationAllowed depends only on the developer-options check.
        if (!PrefsCache.isFlagVisible() &&
            !TextUtils.isEmpty(PrefsCache.getCachedString())
        ) {
            // 10000 ms throttle, tracked under its own MmkvStore key, separate from
            // scheduleRefresh's 300000 ms throttle.
            runIfIntervalElapsed(
                context,
                StringLookup.decode(""),
                10000L,
                isNotificationAllowed(context)
            )
        }
    }

    @JvmStatic
    fun scheduleRefresh(context: Context, owner: LifecycleOwner) {
        // No refresh is attempted while NotifyTransplantActivity reports itself showing.
        if (!NotifyTransplantActivity.isShowing()) {
            runIfIntervalElapsed(
                context,
                StringLookup.decode(""),
                300000L,
                hasPermission(context)
            )
        }
    }

    /**
     * 刷新通知栏
     *
     */
    fun updateNotification(context: Context) {
        // Skips the interval check, so each call sends the remain request straight away unless the
        // flag suppresses it.
        val permission =
            isNotificationAllowed(context)
        scheduleDelayedRefresh(context, permission)
    }

    /**
     * 取消通知栏
     *
     */
    fun cancelNotification(context: Context) {
        // Same id that postNotification uses, so this removes the posted notification.
        NotificationManagerCompat.from(context).cancel(30)
    }

    /**
     * 更新通知栏
     *
     */
    fun resetNotification(context: Context) {
        // The cancel takes effect at once; the new notification appears only after both network
        // responses arrive, or never if either fails.
        cancelNotification(context)
        updateNotification(context)
    }

    // 为 true 时不显示通知栏
    private fun scheduleDelayedRefresh(
        context: Context,
        hasPermission: Boolean
    ) {
        if (hasPermission) {
            return
        }
        // Done before the request so the channel exists by the time postNotification posts on API
        // 26+.
        createNotificationChannel(context)
        NetworkClient.prepare(ApiRequestHelper.prependApiUrl(StringLookup.decode("")))
            .execute(RemainCallback(context))
    }

    /**
     * 构建RemoteViews
     *
     */
    @SuppressLint("RemoteViewLayout")
    private fun buildRemoteViews(
        context: Context,
        remainBean: RemainBean,
        remainType: Int
    ): RemoteViews {
        // Besides returning the layout, this records currentLayoutName, which postNotification
        // later reports.
        val layoutId = resolveLayoutId(remainType)
        val notification = RemoteViews(
            context.packageName, layoutId
        )
        notification.setTextViewText(R.id.tv_withdraw_count, remainBean.remain)
        notification.setTextViewText(R.id.tv_step, stepText)
        notification.setViewVisibility(R.id.notification_step, View.INVISIBLE)
        // Click wiring by type: 13 sends the step area to action 0 and rl_withdraw to action 2; 11
        // sends the whole layout to action 1; 10 and any other value send it to action 0. For
        // example, type 11 opens LaunchActivity with the extra boolean set.
        when (remainType) {
            13 -> {
                val intent = createLaunchIntent(0, context)
                // Every PendingIntent.getActivity call here sits between these two
                // PushAutoTrackHelper hooks, which get the same arguments.
                PushAutoTrackHelper.hookIntentGetActivity(
                    context, 30, intent, PendingIntent.FLAG_UPDATE_CURRENT
                )
                // Request code 30 with FLAG_UPDATE_CURRENT: if a matching PendingIntent already
                // exists, its extras are replaced with this intent's.
                val launchPendingIntent = PendingIntent.getActivity(
                    context, 30, intent, PendingIntent.FLAG_UPDATE_CURRENT
                )
                PushAutoTrackHelper.hookPendingIntentGetActivity(
                    launchPendingIntent, context, 30, intent, PendingIntent.FLAG_UPDATE_CURRENT
                )
                notification.setOnClickPendingIntent(R.id.notification_step, launchPendingIntent)
                val withdrawIntent = createLaunchIntent(2, context)
                PushAutoTrackHelper.hookIntentGetActivity(
                    context, 30, withdrawIntent, PendingIntent.FLAG_UPDATE_CURRENT
                )
                val withdrawPendingIntent = PendingIntent.getActivity(
                    context, 30, withdrawIntent, PendingIntent.FLAG_UPDATE_CURRENT
                )
                PushAutoTrackHelper.hookPendingIntentGetActivity(
                    withdrawPendingIntent, context, 30, withdrawIntent, PendingIntent.FLAG_UPDATE_CURRENT
                )
                notification.setOnClickPendingIntent(R.id.rl_withdraw, withdrawPendingIntent)
            }

            11 -> {
                val intent11 = createLaunchIntent(1, context)
                PushAutoTrackHelper.hookIntentGetActivity(
                    context, 30, intent11, PendingIntent.FLAG_UPDATE_CURRENT
                )
                val newPeoplePendingIntent = PendingIntent.getActivity(
                    context, 30, intent11, PendingIntent.FLAG_UPDATE_CURRENT
                )
                PushAutoTrackHelper.hookPendingIntentGetActivity(
                    newPeoplePendingIntent, context, 30, intent11, PendingIntent.FLAG_UPDATE_CURRENT
                )
                notification.setOnClickPendingIntent(R.id.layout_notification, newPeoplePendingIntent)
            }

            10 -> {
                val intent10 = createLaunchIntent(0, context)
                PushAutoTrackHelper.hookIntentGetActivity(
                    context, 30, intent10, PendingIntent.FLAG_UPDATE_CURRENT
                )
                val contentPendingIntent = PendingIntent.getActivity(
                    context, 30, intent10, PendingIntent.FLAG_UPDATE_CURRENT
                )
                PushAutoTrackHelper.hookPendingIntentGetActivity(
                    contentPendingIntent, context, 30, intent10, PendingIntent.FLAG_UPDATE_CURRENT
                )
                notification.setOnClickPendingIntent(R.id.layout_notification, contentPendingIntent)
            }

            else -> {
                val defaultIntent = createLaunchIntent(0, context)
                PushAutoTrackHelper.hookIntentGetActivity(
                    context, 30, defaultIntent, PendingIntent.FLAG_UPDATE_CURRENT
                )
                val defaultContentPendingIntent = PendingIntent.getActivity(
                    context, 30, defaultIntent, PendingIntent.FLAG_UPDATE_CURRENT
                )
                PushAutoTrackHelper.hookPendingIntentGetActivity(
                    defaultContentPendingIntent, context, 30, defaultIntent, PendingIntent.FLAG_UPDATE_CURRENT
                )
                notification.setOnClickPendingIntent(R.id.layout_notification, defaultContentPendingIntent)
            }
        }
        // The close button is wired for every type; action 14 opens NotifyTransplantActivity with
        // a plain intent.
        val closeIntent = createLaunchIntent(14, context)
        PushAutoTrackHelper.hookIntentGetActivity(
            context, 30, closeIntent, PendingIntent.FLAG_UPDATE_CURRENT
        )
        val closePendingIntent = PendingIntent.getActivity(
            context, 30, closeIntent, PendingIntent.FLAG_UPDATE_CURRENT
        )
        PushAutoTrackHelper.hookPendingIntentGetActivity(
            closePendingIntent, context, 30, closeIntent, PendingIntent.FLAG_UPDATE_CURRENT
        )
        notification.setOnClickPendingIntent(R.id.iv_close, closePendingIntent)
        return notification
    }

    /**
     * 解析布局Id
     *
     */
    fun resolveLayoutId(remainType: Int): Int {
        // Types 12 and unknown values both use the default layout and differ only in the name
        // recorded.
        return when (remainType) {
            13 -> {
                currentLayoutName = StringLookup.decode("")
                R.layout.layout_traffic_notification
            }

            11 -> {
                currentLayoutName = StringLookup.decode("")
                R.layout.layout_step_notification_cash
            }

            10 -> {
                currentLayoutName = StringLookup.decode("")
                R.layout.layout_step_notification_new_people
            }

            12 -> {
                currentLayoutName = StringLookup.decode("")
                R.layout.layout_step_notification
            }

            else -> {
                currentLayoutName = StringLookup.decode("")
                R.layout.layout_step_notification
            }
        }
    }

    /**
     * 发送通知栏
     *
     */
    fun postNotification(context: Context, remoteViews: RemoteViews) {
        // Ongoing and not auto-cancelled, so the user cannot swipe it away; sound, vibration and
        // the timestamp are off. PRIORITY_HIGH applies before API 26, and after that the channel's
        // IMPORTANCE_HIGH applies.
        val builder = NotificationCompat.Builder(
            context, channelId
        )
            .setSmallIcon(R.drawable.business_app_icon)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setTicker("")
            .setContentTitle("")
            .setOngoing(true)
            .setAutoCancel(false)
            .setVibrate(null)
            .setSound(null)
            .setGroup(groupId)
            .setShowWhen(false)
        // On API 26+ the views are set through setCustomContentView, and on older versions through
        // setContent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.setCustomContentView(remoteViews)
        } else {
            builder.setContent(remoteViews)
        }
        // Marked as group summary except on Xiaomi ROMs as detected by RomUtils.
        if (!RomUtils.isXiaomi()) {
            builder.setGroupSummary(true)
        }
        // Posting again with id 30 replaces the current notification instead of adding a second
        // one.
        NotificationManagerCompat.from(context).notify(30, builder.build())
        // The caller evaluates buildRemoteViews before this method runs, so the reported layout
        // name matches the views just posted.
        SensorsTracker.trackWithPairs(
            StringLookup.decode(""),
            StringLookup.decode(""),
            StringLookup.decode(""),
            StringLookup.decode(""),
            getCurrentLayoutName()
        )
    }

    fun getCurrentLayoutName(): String {
        return currentLayoutName
    }

    /**
     * 创建通知栏点击Intent
     *
     */
    fun createLaunchIntent(action: Int, context: Context): Intent {
        // Action 2 opens LaunchAdActivity with two string extras. Actions 0 and 1 open
        // LaunchActivity with extraKey set to 30, and action 1 also adds a boolean extra. Action
        // 14 and any unknown value open NotifyTransplantActivity.
        return when (action) {
            14 -> Intent(context, NotifyTransplantActivity::class.java)
            2 -> Intent(context, LaunchAdActivity::class.java).apply {
                // NEW_TASK is needed because the intent is started from the notification, outside
                // an activity; CLEAR_TASK clears the existing task first.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                setAction(StringLookup.decode(""))
                putExtra(
                    StringLookup.decode(""),
                    StringLookup.decode("")
                )
                putExtra(
                    StringLookup.decode(""),
                    StringLookup.decode("")
                )
            }

            1 -> Intent(context, LaunchActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                setAction(StringLookup.decode(""))
                putExtra(
                    extraKey,
                    30
                )
                putExtra(StringLookup.decode(""), true)
            }

            0 -> Intent(context, LaunchActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                setAction(StringLookup.decode(""))
                putExtra(
                    extraKey,
                    30
                )
            }

            else -> Intent(context, NotifyTransplantActivity::class.java)
        }
    }

    private fun createNotificationChannel(context: Context) {
        // Channels exist only from API 26; older versions post without one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationManagerCompat = NotificationManagerCompat.from(context)
            val group = groupId
            // The group is created before the channel so channel.group refers to an existing
            // group; groupId serves as both the group id and its name.
            notificationManagerCompat.createNotificationChannelGroup(
                NotificationChannelGroup(group, group)
            )

            val channel = NotificationChannel(
                channelId, StringLookup.decode(""), NotificationManager.IMPORTANCE_HIGH
            )
            channel.group = group
            // Runs on every refresh; creating a channel again with the same id does not add a
            // duplicate.
            notificationManagerCompat.createNotificationChannel(channel)
        }
    }

    /**
     * Second-stage callback: turns the guide reward state into a remain type and posts the
     * notification.
     */
    private class GuideRewardCallback(
        private val remainBean: RemainBean,
        private val context: Context
    ) : IResponse<GuideRewardInfo?> {
        override fun onSuccess(data: GuideRewardInfo?) {
            // A null result posts nothing; the notification cancelled earlier by resetNotification
            // stays gone.
            if (data == null) return
            onGuideRewardLoaded(data)
        }

        override fun onFailure(code: String?, msg: String?) {
        }

        private fun onGuideRewardLoaded(guideRewardResult: GuideRewardInfo?) {
            if (guideRewardResult != null) {
                // Stores the guide-finished flag, then cancels the old notification before posting
                // the new one.
                GuideRewardUtils.setIsFinishGuide(guideRewardResult.notNew())
                cancelNotification(context)
                postNotification(
                    context,
                    buildRemoteViews(
                        context,
                        remainBean,
                        if (guideRewardResult.notNew()) {
                            // notNew() true with withdraw sum 0 gives 11, notNew() true with a sum
                            // of 5 gives 13, and notNew() false gives 10; this path never produces
                            // 12.
                            if (guideRewardResult.getWithdrawSum() == 0) 11 else 13
                        } else {
                            10
                        }
                    )
                )
            }
        }
    }

    /**
     * First-stage callback: receives the remain data and starts the guide reward request.
     */
    private class RemainCallback(private val context: Context) : IResponse<RemainBean?> {
        override fun onSuccess(data: RemainBean?) {
            onRemainLoaded(data)
        }

        override fun onFailure(code: String?, msg: String?) {
        }

        /**
         * A null body ends the chain, and failures are ignored, so the previous notification stays
         * as it was.
         */
        private fun onRemainLoaded(remainBean: RemainBean?) {
            if (remainBean != null) {
                refreshRemain(context, remainBean)
            }
        }
    }

    /**
     * True when the PrefsCache flag is visible or developer options are on; scheduleDelayedRefresh
     * treats true as "do not show".
     */
    fun isNotificationAllowed(context: Context): Boolean {
        val enabled =
            PrefsCache.isFlagVisible() ||
                    DeveloperOptionsChecker.isDeveloperOptionsOn(context)
        return enabled
    }

    /**
     * 间隔时间已过时刷新通知栏
     *
     */
    fun runIfIntervalElapsed(
        context: Context,
        prefKey: String,
        intervalMs: Long,
        enabled: Boolean
    ) {
        // Each prefKey has its own last-run time, so the short and long refresh throttles do not
        // affect each other.
        val lastUpdateTime = MmkvStore.getLong(prefKey)
        val currTime = TimeUtils.getNowMills()
        // 距上次刷新未超过间隔时跳过
        if (Timer.isWithinInterval(lastUpdateTime, currTime, intervalMs)) {
            return
        }
        // The time is stored before the request is sent, so a refresh whose request fails still
        // uses up the interval. For example, with 300000 ms, a run at t=0 blocks calls until the
        // interval has passed.
        MmkvStore.putLong(prefKey, TimeUtils.getNowMills())
        // enabled is computed by the caller before the interval check and passed through
        // unchanged.
        scheduleDelayedRefresh(context, enabled)
    }
}
