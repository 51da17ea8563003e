/*
 * Builds and reads the launch Intents used by shortcuts, widgets and notification images, carrying
 * a ShortcutParcel either as one parcelable extra or as four string extras. A received parcel
 * becomes a tracking event, a launch or an image handler call. On the sending side,
 * createParcelIntent feeds createPendingIntent, which picks a request code per type. On the
 * receiving side, getParcelFromIntent tries the parcelable extra, falls back to
 * parseFromStringExtras, then calls dispatchShortcutAction. The object holds no mutable state.
 */
package com.quavafen.stepaward.business.shortcut

import android.app.PendingIntent
import android.content.Context
import android.content.Intent

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper
import com.quavafen.stepaward.base.utils.SensorsTracker
import com.quavafen.stepaward.base.utils.ext.FragmentExt
import com.quavafen.stepaward.module.lauch.LaunchActivity
import com.obraren.step_obraren.StringLookup

import kotlin.jvm.JvmStatic

import unnamed.NotifyImageHelper
import unnamed.ShortcutLauncher

/**
 * 快捷工具方法
 */
object ShortcutHelper {

    /**
     * Intent传输[ShortcutParcel]时使用的key
     */
    @JvmField
    val parcelExtraKey = StringLookup.lookup("")

    /**
     * Intent传输[ShortcutParcel.type]时使用的key
     */
    private val typeExtraKey = StringLookup.lookup("")

    /**
     * Intent传输[ShortcutParcel.name]时使用的key
     */
    private val idExtraKey = StringLookup.lookup("")

    /**
     * Intent传输[ShortcutParcel.jumpPath]时使用的key
     */
    private val subtitleExtraKey = StringLookup.lookup("")

    /**
     * Intent传输[ShortcutParcel.tabPath]时使用的key
     */
    private val iconExtraKey = StringLookup.lookup("")

    /**
     * 入口Activity
     */
    private val activityClassName = StringLookup.lookup("")

    private val tagKey = StringLookup.lookup("")

    /**
     * 将跳转路径（为空时使用默认路径）与[ShortcutParcel]一起交给[FragmentExt]
     */
    @JvmStatic
    fun reportParcel(parcel: ShortcutParcel) {
        // A fixed default path is used when jumpPath is null or empty, so an empty path never
        // reaches navigation; the parcel itself travels under parcelExtraKey either way.
        FragmentExt.navigate(
            if (parcel.jumpPath.isNullOrEmpty()) {
                StringLookup.lookup("")
            } else {
                parcel.jumpPath
            },
            parcelExtraKey to parcel
        )
    }

    /**
     * 创建快捷方式Intent的PendingIntent
     */
    @JvmStatic
    fun createPendingIntent(context: Context, parcel: ShortcutParcel): PendingIntent? {
        var pendingIntent: PendingIntent? = null
        val testIntent = createParcelIntent(context, parcel)
        testIntent?.let {
            // Each supported type has its own request code, so PendingIntents for different types
            // stay distinct, and with FLAG_UPDATE_CURRENT a second call for the same type replaces
            // the extras of the existing one. Types without a code make getRequestCode throw
            // IllegalArgumentException, which is not caught here.
            val requestCode: Int = getRequestCode(parcel)
            // The tracking helper is called before and after the real getActivity call with the
            // same arguments.
            PushAutoTrackHelper.hookIntentGetActivity(context, requestCode, it, PendingIntent.FLAG_UPDATE_CURRENT)
            pendingIntent = PendingIntent.getActivity(context, requestCode, it, PendingIntent.FLAG_UPDATE_CURRENT)
            PushAutoTrackHelper.hookPendingIntentGetActivity(pendingIntent, context, requestCode, it, PendingIntent.FLAG_UPDATE_CURRENT)
        }
        // Null when createParcelIntent failed.
        return pendingIntent
    }
    @JvmStatic
    fun getParcelFromIntent(intent: Intent?): ShortcutParcel? {
        // The parcelable extra takes priority; the string-extra form is read only when it is
        // absent.
        val p: ShortcutParcel? = intent?.getParcelableExtra(parcelExtraKey)
        val parcel = p ?: parseFromStringExtras(intent)
        // Dispatch runs on every call, so reading the same Intent twice repeats its tracking or
        // launch.
        dispatchShortcutAction(intent, parcel)
        return parcel
    }

    /**
     * 创建携带[ShortcutParcel]的Intent
     */
    @JvmStatic
    fun createParcelIntent(context: Context, parcel: ShortcutParcel): Intent? {
        var intent: Intent? = null
        try {
            val clazz = LaunchActivity::class.java
            intent = Intent(context, clazz).apply {
                action = StringLookup.lookup("")
                // NEW_TASK allows starting from a non-Activity context such as a widget or
                // notification, and CLEAR_TASK discards the existing task so LaunchActivity
                // becomes its new root.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                putExtra(parcelExtraKey, parcel)
            }
        } catch (e: Exception) {
            // Any failure is logged and yields null instead of propagating.
            e.printStackTrace()
        }
        return intent
    }

    /**
     * 派发快捷方式动作
     */
    @JvmStatic
    fun dispatchShortcutAction(intent: Intent?, parcel: ShortcutParcel?) {
        // A null parcel, or a type with no branch below, does nothing.
        parcel?.let { it ->
            when (parcel.type) {
                // The numeric configId is passed as its decimal string.
                ShortcutType.NOTIFY_IMAGE -> {
                    NotifyImageHelper.handle(
                        StringLookup.lookup(""),
                        parcel.configId.toString()
                    )
                }
                ShortcutType.WIDGET_SCANNER -> {
                    // The widget types only send a tracking event carrying the parcel name;
                    // nothing is opened from here.
                    SensorsTracker.trackWithPairs(
                        StringLookup.lookup(""),
                        StringLookup.lookup(""), parcel.name,
                        StringLookup.lookup(""), StringLookup.lookup(""),
                        StringLookup.lookup(""), "")
                }
                ShortcutType.WIDGET_WIFI -> {
                    SensorsTracker.trackWithPairs(
                        StringLookup.lookup(""),
                        StringLookup.lookup(""), parcel.name,
                        StringLookup.lookup(""), StringLookup.lookup(""),
                        StringLookup.lookup(""), "")
                }
                ShortcutType.WIDGET_SCANNER_RED_PACKET -> {
                    SensorsTracker.trackWithPairs(
                        StringLookup.lookup(""),
                        StringLookup.lookup(""), parcel.name,
                        StringLookup.lookup(""), StringLookup.lookup(""),
                        StringLookup.lookup(""), "")
                }
                ShortcutType.WIDGET_TRAFFIC_RED_PACKET -> {
                    SensorsTracker.trackWithPairs(
                        StringLookup.lookup(""),
                        StringLookup.lookup(""), parcel.name,
                        StringLookup.lookup(""), StringLookup.lookup(""),
                        StringLookup.lookup(""), "")
                }
                ShortcutType.WIDGET_WIFI_LINK -> {
                    SensorsTracker.trackWithPairs(
                        StringLookup.lookup(""),
                        StringLookup.lookup(""), parcel.name,
                        StringLookup.lookup(""), StringLookup.lookup(""),
                        StringLookup.lookup(""), "")
                }
                // Shortcut types hand off to ShortcutLauncher; the red-packet one passes a
                // looked-up string where the other two pass the parcel name.
                ShortcutType.SHORTCUT_RED_PACKET -> {
                    ShortcutLauncher.launch(StringLookup.lookup(""), StringLookup.lookup(""))
                }
                ShortcutType.SHORTCUT_SCANNER -> {
                    ShortcutLauncher.launch(StringLookup.lookup(""), parcel.name)
                }
                ShortcutType.SHORTCUT_WIFI -> {
                    ShortcutLauncher.launch(StringLookup.lookup(""), parcel.name)
                }
                else -> {
                }
            }
        }
    }

    /**
     * Only NOTIFY_IMAGE and the five widget types have codes, so createPendingIntent works only
     * for them; the shortcut types reach the else branch and throw.
     */
    private fun getRequestCode(parcel: ShortcutParcel): Int {
        return when (parcel.type) {
            ShortcutType.NOTIFY_IMAGE -> 1999
            ShortcutType.WIDGET_SCANNER -> 2003
            ShortcutType.WIDGET_WIFI -> 2009
            ShortcutType.WIDGET_SCANNER_RED_PACKET -> 2010
            ShortcutType.WIDGET_TRAFFIC_RED_PACKET -> 2011
            ShortcutType.WIDGET_WIFI_LINK -> 2012
            else -> throw IllegalArgumentException(StringLookup.lookup(""))
        }
    }

    @JvmStatic
    fun parseFromStringExtras(intent: Intent?): ShortcutParcel? {
        var parcel: ShortcutParcel? = null
        intent?.let {
            // Reads back what createStringExtrasIntent writes, including the type as its enum
            // constant name, so valueOf restores the same constant.
            val typeStr = it.getStringExtra(typeExtraKey)
            val idStr = it.getStringExtra(idExtraKey)
            val subtitle = it.getStringExtra(subtitleExtraKey) ?: ""
            val iconUrl = it.getStringExtra(iconExtraKey) ?: ""
            // Type and name are required, and a missing jumpPath or tabPath string becomes empty.
            // A type string that names no constant makes valueOf throw IllegalArgumentException,
            // which is not caught.
            if (typeStr != null && idStr != null) {
                parcel = ShortcutParcel(ShortcutType.valueOf(typeStr), idStr, subtitle, iconUrl)
            }
        }
        return parcel
    }

    @JvmStatic
    fun createStringExtrasIntent(context: Context, parcel: ShortcutParcel): Intent? {
        var testIntent: Intent? = null
        try {
            val clazz = LaunchActivity::class.java
            testIntent = Intent(context, clazz).apply {
                action = StringLookup.lookup("")
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                // The enum name is stored, not the ordinal, matching what parseFromStringExtras
                // expects.
                putExtra(typeExtraKey, parcel.type.name)
                putExtra(idExtraKey, parcel.name)
                // A null jumpPath or tabPath is stored as a null extra and comes back from
                // parseFromStringExtras as an empty string.
                putExtra(subtitleExtraKey, parcel.jumpPath)
                putExtra(iconExtraKey, parcel.tabPath)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return testIntent
    }

}
