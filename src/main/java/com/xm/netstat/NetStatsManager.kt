/*
 * Singleton that reports mobile-data usage from the system network stats service and live speed
 * from TrafficStats' device-wide byte counters. Month totals go out through a shared flow that
 * replays one value: trafficFlow and setSelectedDate both lead to refresh, which works out the
 * month range, queries it and emits the result. The object keeps the last application context and
 * an optional selected date. Because of that, queryDailyTraffic, requestUsagePermission and the
 * refresh inside setSelectedDate only act after some earlier call has stored a context. Each usage
 * query returns zeros or an empty map when usage access is not granted.
 */
package com.xm.netstat

import android.app.AppOpsManager
import android.app.usage.NetworkStats
import android.app.usage.NetworkStatsManager as SystemNetworkStatsManager
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.TrafficStats
import android.os.Process
import android.provider.Settings
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 手机流量统计：本月流量、某一天的流量、各应用流量（系统 NetworkStatsManager，需要"使用情况访问"权限）
 * 以及实时网速（TrafficStats）
 */
object NetStatsManager {

    private var appContext: Context? = null

    /**
     * Copy of the last date passed to setSelectedDate; null means refresh uses the current month.
     */
    private var selectedDate: Calendar? = null

    /**
     * Replay 1 gives each new collector the latest month total. The extra slot lets the
     * non-suspending tryEmit store a value while a collector is still handling the previous one.
     */
    private val trafficState = MutableSharedFlow<NetStat>(replay = 1, extraBufferCapacity = 1)

    /**
     * 所选日期所在月份（默认本月）的手机流量，每次 [refresh] 或 [setSelectedDate] 后重新发出
     */
    @JvmStatic
    fun trafficFlow(fragment: Fragment): Flow<NetStat> {
        // The context is stored first so that later calls without a context argument work. refresh
        // then emits before the flow is returned, so the first collector gets a current value; the
        // query runs on the caller's thread.
        remember(fragment.requireContext())
        refresh(fragment.requireContext())
        return trafficState
    }

    /**
     * 实时网速，每秒一次
     */
    @JvmStatic
    fun speedFlow(): Flow<NetSpeed> = flow {
        var rx = TrafficStats.getTotalRxBytes()
        var tx = TrafficStats.getTotalTxBytes()
        while (true) {
            delay(1000)
            val newRx = TrafficStats.getTotalRxBytes()
            val newTx = TrafficStats.getTotalTxBytes()
            // Each emission is the byte difference over about one second. coerceAtLeast(0) turns a
            // counter that went down, say from 5000 to 3000, into 0 instead of a negative speed.
            emit(NetSpeed((newRx - rx).coerceAtLeast(0), (newTx - tx).coerceAtLeast(0)))
            rx = newRx
            tx = newTx
        }
    }.flowOn(Dispatchers.IO)

    /**
     * 当前网速：间隔一秒的两次读数之差（在后台线程调用）
     */
    @JvmStatic
    fun getCurrentNetSpeed(): NetSpeed {
        val rx = TrafficStats.getTotalRxBytes()
        val tx = TrafficStats.getTotalTxBytes()
        Thread.sleep(1000)
        return NetSpeed(
            (TrafficStats.getTotalRxBytes() - rx).coerceAtLeast(0),
            (TrafficStats.getTotalTxBytes() - tx).coerceAtLeast(0)
        )
    }

    /**
     * 重新查询所选日期所在月份（默认本月）的流量并发出
     */
    @JvmStatic
    fun refresh(context: Context) {
        remember(context)
        // This works on a clone so the stored selection is not moved to day 1. For example, a
        // selected day 20 at 15:30 becomes day 1 at 00:00:00.000 of that month.
        val monthStart = ((selectedDate?.clone() as Calendar?) ?: Calendar.getInstance()).apply {
            set(Calendar.DAY_OF_MONTH, 1)
            startOfDay(this)
        }
        val monthEnd = (monthStart.clone() as Calendar).apply { add(Calendar.MONTH, 1) }
        // The range ends at day 1 of the next month at midnight, or at now if that is earlier, so
        // the current month is counted only up to the present.
        val stat = queryMobile(context, monthStart.timeInMillis, minOf(monthEnd.timeInMillis, System.currentTimeMillis()))
        trafficState.tryEmit(stat)
    }

    @JvmStatic
    fun setSelectedDate(date: Calendar) {
        // The date is cloned so later changes to the caller's Calendar don't shift the selection;
        // the refresh happens only once a context is stored.
        selectedDate = date.clone() as Calendar
        appContext?.let { refresh(it) }
    }

    /**
     * 查询某一天的手机流量（上下行之和），结果在主线程回调
     */
    @JvmStatic
    fun queryDailyTraffic(owner: LifecycleOwner, date: Calendar, callback: (Long) -> Unit) {
        // Returns without ever calling back when no context has been stored yet.
        val context = appContext ?: return
        val start = (date.clone() as Calendar).also { startOfDay(it) }
        val end = (start.clone() as Calendar).apply { add(Calendar.DAY_OF_MONTH, 1) }
        owner.lifecycleScope.launch {
            val total = withContext(Dispatchers.IO) {
                queryMobile(context, start.timeInMillis, end.timeInMillis).let { it.downloadBytes() + it.uploadBytes() }
            }
            // This runs after withContext returns, on the lifecycle scope's main dispatcher. If
            // the owner is destroyed first, the coroutine is cancelled and the callback never
            // runs.
            callback(total)
        }
    }

    /**
     * 一段时间内的手机流量总和（字节）
     */
    @JvmStatic
    fun getMobileTraffic(context: Context, startTime: Long, endTime: Long): Long {
        val stat = queryMobile(context, startTime, endTime)
        return stat.downloadBytes() + stat.uploadBytes()
    }

    /**
     * 一段时间内各应用的手机流量（包名 → 字节）
     */
    @JvmStatic
    fun getAppTraffic(context: Context, startTime: Long, endTime: Long): Map<String, Long> {
        val result = HashMap<String, Long>()
        if (!hasUsagePermission(context)) {
            return result
        }
        val manager = context.getSystemService(Context.NETWORK_STATS_SERVICE) as? SystemNetworkStatsManager ?: return result
        val pm = context.packageManager
        try {
            val stats = manager.querySummary(ConnectivityManager.TYPE_MOBILE, null, startTime, endTime)
            val bucket = NetworkStats.Bucket()
            while (stats.hasNextBucket()) {
                stats.getNextBucket(bucket)
                // Buckets are keyed by the uid's first package name, or by the uid as text when
                // none is found, so packages sharing a uid fold into one entry. For example, two
                // buckets for one uid with 100+20 and 50+30 bytes sum to 200.
                val name = pm.getPackagesForUid(bucket.uid)?.firstOrNull() ?: bucket.uid.toString()
                result[name] = (result[name] ?: 0L) + bucket.rxBytes + bucket.txBytes
            }
            stats.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return result
    }

    @JvmStatic
    fun hasUsagePermission(context: Context): Boolean {
        remember(context)
        val appOps = context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
        val mode = appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.packageName)
        // Only MODE_ALLOWED counts as granted; MODE_DEFAULT and all other modes read as not
        // granted. This call also stores the context.
        return mode == AppOpsManager.MODE_ALLOWED
    }

    /**
     * 打开系统的"使用情况访问"设置页
     */
    @JvmStatic
    fun requestUsagePermission() {
        val context = appContext ?: return
        // NEW_TASK is needed because the stored context can be the application context rather than
        // an activity.
        val intent = Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            context.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Zero totals stand for missing permission, a missing service and a failed query alike, so
     * callers cannot tell these apart from a month with no mobile use.
     */
    private fun queryMobile(context: Context, startTime: Long, endTime: Long): NetStat {
        if (!hasUsagePermission(context)) {
            return NetStat(0, 0)
        }
        val manager = context.getSystemService(Context.NETWORK_STATS_SERVICE) as? SystemNetworkStatsManager
            ?: return NetStat(0, 0)
        return try {
            val bucket = manager.querySummaryForDevice(ConnectivityManager.TYPE_MOBILE, null, startTime, endTime)
            NetStat(bucket.rxBytes, bucket.txBytes)
        } catch (e: Exception) {
            e.printStackTrace()
            NetStat(0, 0)
        }
    }

    private fun remember(context: Context) {
        // Storing the application context lets this process-wide object hold a context without
        // keeping an activity alive; the plain context is used only if that is null.
        appContext = context.applicationContext ?: context
    }

    private fun startOfDay(calendar: Calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
    }
}
