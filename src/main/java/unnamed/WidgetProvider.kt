/*
 * ARouter service interface for adding, updating and refreshing the app's home-screen widgets,
 * with callback and foreground-only variants and control of the shown flag.
 */
package unnamed

import android.content.Context

import com.alibaba.android.arouter.facade.template.IProvider

interface WidgetProvider : IProvider {

    fun addWidgetsNow(context: Context, isForce: Boolean): Unit

    fun addWidgetsWithCallback(context: Context, isForce: Boolean, callback: ActionCallback<Unit>): Unit

    fun updateWidgets(context: Context): Unit

    fun setWidgetShownFlag(isShown: Boolean): Unit

    fun refreshWidgets(context : Context)

    fun addWidgetsIfForeground(context: Context, isForce: Boolean, callback: ActionCallback<Unit>): Unit
}
