/*
 * Decides whether to ask the user to pin one of the app's home-screen widgets and, on Android O
 * and later, asks the launcher to show its pin dialog. pinWidgetsIfForeground checks device
 * support, Android version, ROM and foreground state, then hands off to tryPinWidgets.
 * tryPinWidgets reads two prompt counters from MmkvStore and asks AppWidgetManager which widgets
 * are already placed. It picks the wifi-link widget before the traffic red-packet widget and calls
 * pinWidget. A process-wide flag in the companion blocks further prompts once a forced attempt has
 * run.
 */
package unnamed

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle

import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.RomUtils
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper
import com.quavafen.stepaward.base.utils.SensorsTracker
import com.quavafen.stepaward.base.utils.ext.isDeviceSupported
import com.obraren.step_obraren.StringLookup
import com.obraren.tool.utils.MmkvStore
import com.zensaza.toolwidgets.widgets.TrafficRedPacketWidget
import com.zensaza.toolwidgets.widgets.WifiLinkWidget
import com.zensaza.toolwidgets.widgets.WifiWidget

import kotlin.jvm.JvmStatic

class WidgetPinHelper {

    companion object {
        private val pinSuffixKey = StringLookup.decode("")
        /**
         * Action of the broadcast intent that the launcher sends back through the PendingIntent
         * after the user accepts a pin.
         */
        private val pinAction = StringLookup.decode("")

        /**
         * JvmField exposes these keys to Java callers as plain static fields with no getters.
         */
        @JvmField
        val dayKey = StringLookup.decode("")

        @JvmField
        val wifiKey = StringLookup.decode("")

        /**
         * tryPinWidgets stores this after it prompts for the traffic red-packet widget.
         */
        @JvmField
        val trafficKey = StringLookup.decode("")

        @JvmField
        val wifiLinkKey = StringLookup.decode("")

        /**
         * 判断是否添加过流量红包小组件
         */
        @JvmStatic
        fun hasTrafficWidget(context: Context): Boolean {
            return hasWidget(context, TrafficRedPacketWidget::class.java)
        }

        /**
         * 判断是否添加过wifi小组件
         */
        @JvmStatic
        fun hasWifiWidget(context: Context): Boolean {
            return hasWidget(context, WifiWidget::class.java)
        }

        /**
         * 判断是否添加过wifi领红包小组件
         */
        @JvmStatic
        fun hasWifiLinkWidget(context: Context): Boolean {
            return hasWidget(context, WifiLinkWidget::class.java)
        }

        /**
         * 是否已经展示过组件
         */
        private var widgetShownOnce = false

        /**
         * 设置当前widget是否已经弹窗弹出
         */
        fun setWidgetShownFlag(isShown: Boolean) {
            // tryPinWidgets only ever sets the flag to true, so clearing it here is what allows
            // another prompt within the same process.
            widgetShownOnce = isShown
        }

        /**
         * 判断是否有某个组件已经添加过
         */
        private fun hasWidget(context: Context, widgetClass: Class<*>): Boolean {
            val manager = AppWidgetManager.getInstance(context)
            // getAppWidgetIds lists every placed instance of that provider, so an empty array
            // means the user has none on the home screen.
            val idArray = manager.getAppWidgetIds(ComponentName(context, widgetClass))
            return idArray.size != 0
        }
    }

    /**
     * 开始弹出小组件添加弹窗
     * @param context 上下文
     * @param widgetClass 要添加的小组件类
     * @param trackPosition 触发的时机
     */
    private fun pinWidget(context: Context, widgetClass: Class<*>, trackPosition: String) {
        val appWidgetManager = AppWidgetManager.getInstance(context.applicationContext)
        val myProvider = ComponentName(context, widgetClass)
        // isRequestPinAppWidgetSupported and requestPinAppWidget exist only from API 26, so older
        // versions fall to the else branch and show nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // When the launcher cannot pin, the method returns silently, but tryPinWidgets still
            // updates its counters afterwards.
            if (appWidgetManager == null || !appWidgetManager.isRequestPinAppWidgetSupported) {
                // 当前 Launcher 版本不支持 App 小部件钉住，因此，系统不会显示固定确认对话框。
                return
            }
            StringLookup.decode("")
            val intent = Intent()
            intent.action = pinAction
            // The auto-track helper is called with the same arguments as getBroadcast, once before
            // it and once with the PendingIntent it created.
            PushAutoTrackHelper.hookIntentGetBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT)
            // Request code 0 with FLAG_UPDATE_CURRENT reuses any matching existing PendingIntent
            // and updates its extras, so repeated prompts share one callback.
            val successCallback: PendingIntent = PendingIntent.getBroadcast(
                context,
                0,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT
            )
            PushAutoTrackHelper.hookPendingIntentGetBroadcast(
                successCallback,
                context,
                0,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT
            )
            // This only shows the launcher's confirmation; the widget is added, and
            // successCallback is sent, only if the user accepts. The empty Bundle passes no
            // extras.
            appWidgetManager.requestPinAppWidget(myProvider, Bundle(), successCallback)
            // 如果是vivo手机，上报sa
            if (RomUtils.isVivo()) {
                // Calls that come through pinWidgetsIfForeground never reach these reports,
                // because that method returns early on vivo and Xiaomi.
                SensorsTracker.trackWithPairs(
                    StringLookup.decode(""),
                    StringLookup.decode(""),
                    trackPosition,
                    StringLookup.decode(""),
                    StringLookup.decode(""),
                )
            } else if (RomUtils.isXiaomi()) {
                SensorsTracker.trackWithPairs(
                    StringLookup.decode(""),
                    StringLookup.decode(""),
                    trackPosition,
                    StringLookup.decode(""),
                    StringLookup.decode(""),
                )
            }
        } else {
            StringLookup.decode("")
            return
        }
    }

    /**
     * 弹出小组件
     */
    fun tryPinWidgets(
        context: Context,
        isForce: Boolean,
        callback: ActionCallback<Unit>
    ) {

        StringLookup.decode("")

        // Prompt counts for the traffic and wifi-link widgets are kept in MmkvStore, and a missing
        // value reads as 0.
        var pinStatusRedCount = MmkvStore.getIntOrDefault(StringLookup.decode(""), 0)
        var pinStatusWifiCount = MmkvStore.getIntOrDefault(StringLookup.decode(""), 0)
        // The counters drop to 0 whenever the traffic widget is absent and at least one wifi
        // widget is absent. For example, with no widgets placed, a red count of 3 becomes 0 and
        // the cap below no longer blocks.
        if ((!hasWifiWidget(context)
                    || !hasWifiLinkWidget(context))
            && !hasTrafficWidget(context)
        ) {
            MmkvStore.putInt(StringLookup.decode(""), 0)
            MmkvStore.putInt(StringLookup.decode(""), 0)
            pinStatusRedCount = 0
            pinStatusWifiCount = 0
            StringLookup.decode("")
        }
        // This check comes after the reset, so the in-process flag still blocks even when the
        // counters were just cleared.
        if (widgetShownOnce) {
            StringLookup.decode("")
            callback.invoke()
            return
        }

        // Either counter above 2 ends the attempt. Counts 0, 1 and 2 each allow a prompt and an
        // increment, so with red at 3 the call returns here even when the wifi-link widget would
        // be next.
        if (pinStatusRedCount > 2) {
            val tempKey = StringLookup.decode("") + (pinStatusRedCount + 1) + StringLookup.decode("")
            callback.invoke()// 拉小组件超过最大发放次数啦
            return
        }
        if (pinStatusWifiCount > 2) {
            val tempKey = StringLookup.decode("") + (pinStatusWifiCount + 1) + StringLookup.decode("")
            callback.invoke()// 拉小组件超过最大发放次数啦
            return
        }

        StringLookup.decode("")

        /**
         * 依次弹出顺序：
         * 1.wifi领钱
         * 2.流量红包
         */
        val placeKey: String
        // The wifi-link widget is offered before the traffic widget, and hasWifiWidget plays no
        // part in this choice. Note that placeKey set to wifiKey leads to the traffic widget
        // prompt below.
        if (!hasWifiLinkWidget(context)) {
            placeKey = wifiLinkKey
            StringLookup.decode("")
        } else if (!hasTrafficWidget(context)) {
            placeKey = wifiKey
            StringLookup.decode("")
        } else {
            placeKey = ""
        }
        // The choice is stored before matching, whether or not a prompt follows.
        MmkvStore.putString(StringLookup.decode(""), placeKey)

        /**
         * 再对placeKey进行匹配
         */
        when (placeKey) {
            // This branch tracks the prompt, pins the traffic red-packet widget, then stores
            // trafficKey and raises the red counter by one.
            wifiKey -> {
                SensorsTracker.trackWithPairs(
                    StringLookup.decode(""),
                    StringLookup.decode(""),
                    StringLookup.decode(""),
                    StringLookup.decode(""),
                    StringLookup.decode(""),
                    StringLookup.decode(""),
                    if (isForce) StringLookup.decode("") else StringLookup.decode(""),
                )

                pinWidget(context, TrafficRedPacketWidget::class.java, StringLookup.decode(""))
                //更新状态
                MmkvStore.putString(StringLookup.decode(""), trafficKey)
                MmkvStore.putInt(StringLookup.decode(""), pinStatusRedCount + 1)
            }
            // This branch tracks the prompt, pins the wifi-link widget, then stores wifiKey and
            // raises the wifi counter by one.
            wifiLinkKey -> {
                SensorsTracker.trackWithPairs(
                    StringLookup.decode(""),
                    StringLookup.decode(""),
                    StringLookup.decode(""),
                    StringLookup.decode(""),
                    StringLookup.decode(""),
                    StringLookup.decode(""),
                    if (isForce) StringLookup.decode("") else StringLookup.decode(""),
                )
                pinWidget(context, WifiLinkWidget::class.java, StringLookup.decode(""))
                //更新状态
                MmkvStore.putString(StringLookup.decode(""), wifiKey)
                MmkvStore.putInt(StringLookup.decode(""), pinStatusWifiCount + 1)

            }
            else -> {
                // With nothing to prompt, the caller continues at once; the two pin branches above
                // do not invoke the callback here.
                callback.invoke()
            }
        }
        // A forced attempt sets the flag whichever branch ran, so later calls in this process
        // return at the widgetShownOnce check.
        if (isForce) {
            widgetShownOnce = true
        }

    }
    /**
     * 如果app在前台就添加小组件，否则不处理
     * @param context 上下文
     */
    fun pinWidgetsIfForeground(
        context: Context,
        isForce: Boolean,
        callback: ActionCallback<Unit>
    ) {
        //检查当前设备是否符合LEVEL参数设置
        if (!isDeviceSupported) {
            // Each rejected check here invokes the callback, so the caller can continue its own
            // flow.
            StringLookup.decode("")
            callback.invoke()
            return
        }
        // 小于Android O 不加
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            StringLookup.decode("")
            callback.invoke()
            return
        }
        if (RomUtils.isVivo() || RomUtils.isXiaomi()) {
            StringLookup.decode("")
            callback.invoke()
            return
        } else if (RomUtils.isOppo() && Build.VERSION.SDK_INT <= 28) {
            StringLookup.decode("")
            callback.invoke()
            return
        }

        // An app in the background returns here without calling tryPinWidgets or the callback.
        if (!AppUtils.isAppForeground()) {
            return
        }
        tryPinWidgets(context, isForce, callback)
    }
}
