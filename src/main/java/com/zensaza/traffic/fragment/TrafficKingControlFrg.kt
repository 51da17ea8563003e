/*
 * Shows mobile and Wi-Fi data usage: it checks the usage-stats app-op, reads byte counts through
 * NetworkStatsHelper from the start of the billing cycle (getMonthStartMillis) and from today's
 * midnight (toTimeMillis), works out the plan's remaining bytes from values kept in MmkvStore, and
 * draws a seven-day stacked bar chart. initView runs once from onViewCreated and sets started, and
 * only after that does onResume repeat the refreshes. A Timer posts message 1 every 5 seconds to
 * handler, which re-checks permission and the Wi-Fi name while the fragment is resumed, and onStop
 * cancels that Timer. Every view access goes through the nullable binding with safe calls.
 */
package com.zensaza.traffic.fragment

import android.app.AppOpsManager
import android.app.usage.NetworkStatsManager
import android.content.Intent
import android.graphics.Color
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.os.Process
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.RequiresApi
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.CandleEntry
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.quavafen.stepaward.base.fragment.BaseFragment
import com.quavafen.stepaward.base.utils.DateUtil
import com.quavafen.stepaward.base.utils.EventReporter
import com.umeng.socialize.utils.ContextUtil
import com.zensaza.traffic.R
import com.zensaza.traffic.activity.ApplicationPackageListActivity
import com.zensaza.traffic.activity.CourseSettingActivity
import com.zensaza.traffic.bean.ApplicationPackAgeBean
import com.zensaza.traffic.bean.Cash
import com.zensaza.traffic.databinding.FragmentTraffickingControlBinding
import com.zensaza.traffic.TrafficWeekUtils
import com.zensaza.traffic.networkDataUsage.floatwindow.FloatWindowHelper
import com.zensaza.traffic.dialog.TrafficPermisDialog
import com.obraren.step_obraren.StringLookup
import com.obraren.tool.network.ApiRequestHelper
import com.obraren.tool.network.NetworkClient
import com.obraren.tool.network.response.IResponse
import com.obraren.tool.utils.MmkvStore
import java.math.BigDecimal
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.Timer
import java.util.TimerTask
import com.github.mikephil.charting.formatter.ValueFormatter as ChartValueFormatter
import unnamed.DataUsageHelper
import unnamed.FloatWindowDismissListener
import unnamed.NetworkStatsHelper
import unnamed.PrefsCache
import unnamed.SizeFormatUtils
import unnamed.ViewVisibilityUtils

/**
 * Registers the fragment under this ARouter path so other modules can obtain it by path instead of
 * by class.
 */
@Route(path = "/traffic/TrafficKingControlFrg")
class TrafficKingControlFrg : BaseFragment() {

    /**
     * Formats x-axis labels: a decoded prefix followed by the value run through decimalFormat. The
     * x values come from loadWeeklyChart and are 1 to 7.
     */
    class ValueAxisFormatter : ChartValueFormatter() {
        private val decimalFormat = DecimalFormat(StringLookup.decode(""))
        override fun getFormattedValue(value: Float): String {
            return StringLookup.decode("") + decimalFormat.format(value.toDouble())
        }
    }

    override fun initData() {
        NotImplementedError(StringLookup.decode("") + StringLookup.decode("")).also {
            throw it
        }
    }

    /**
     * Formats left-axis labels and bar values. Only getFormattedValue changes anything, and the
     * other overrides hand straight back to the base class. decimalFormat is declared last, but
     * property initializers run during construction, so it is set before the chart calls any
     * method.
     */
    private class BarLabelFormatter : ChartValueFormatter() {
        override fun getAxisLabel(value: Float, axis: AxisBase): String {
            return super.getAxisLabel(value, axis)
        }

        override fun getFormattedValue(value: Float): String {
            return decimalFormat.format(value.toDouble())
        }

        override fun getBarLabel(e: BarEntry): String {
            return super.getBarLabel(e)
        }

        override fun getCandleLabel(entry: CandleEntry): String {
            return super.getCandleLabel(entry)
        }

        private val decimalFormat = DecimalFormat(StringLookup.decode(""))
    }

    /**
     * Assigned in onCreateView. Every other access uses safe calls, so code that runs without a
     * view becomes a no-op instead of throwing.
     */
    protected var binding: FragmentTraffickingControlBinding? = null
    private var permisDialog: TrafficPermisDialog? = null
    private var ready = false
    /**
     * Plan size as stored in MmkvStore, multiplied by 1024³ in updateTrafficUsage to get bytes.
     */
    private var totalTraffic = 0f
    /**
     * Holds Wi-Fi bytes since today's midnight, despite the name. It is filled in loadNetworkStats
     * and shown by updateMonthStats in tvWifiToday.
     */
    private var monthBytes: Long = 0L
    /**
     * Mobile bytes since today's midnight, set in loadNetworkStats.
     */
    private var todayBytes: Long = 0L
    /**
     * Mobile bytes since the cycle start plus the manual offset, truncated to Long in
     * loadNetworkStats.
     */
    private var lastTotalBytes: Long = 0L
    /**
     * Written by each checkUsagePermission call and read by openAppListOrRequestAccess to choose
     * between the app list and the settings screen.
     */
    private var hasPermission = false
    private var rightAxis: YAxis? = null
    private var leftAxis: YAxis? = null
    private var xAxis: XAxis? = null
    /**
     * Created lazily by startRefreshTimer and nulled in onStop. A cancelled java.util.Timer
     * rejects new tasks, so it has to be rebuilt.
     */
    private var refreshTimer: Timer? = null
    /**
     * Gets one empty bean per addPackageItem call.
     */
    private val packageList = ArrayList<ApplicationPackAgeBean>()
    /**
     * Turns true in initView. onResume skips all refreshing until it is set.
     */
    private var started = false
    /**
     * Request code passed when starting CourseSettingActivity.
     */
    private val requestCode = 4

    /**
     * Builds the whole screen once the view exists. It carries the API M requirement because
     * initView reads NetworkStatsManager.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    /**
     * Passes false for attach because the fragment returns the root from onCreateView and the
     * fragment manager attaches it.
     */
    fun inflateBinding(inflater: LayoutInflater, group: ViewGroup?): FragmentTraffickingControlBinding {
        return FragmentTraffickingControlBinding.inflate(inflater, group, false)
    }

    /**
     * Picks a divisor by 1024 thresholds and formats the quotient with no unit appended, so the
     * caller must know which unit applies. For example, 1536f is at least 1024 and under 1048576,
     * so 1536 / 1024 = 1.5 is what gets formatted.
     */
    fun formatFloatSize(value: Float): String? {
        val decimalFormat = DecimalFormat(StringLookup.decode(""))
        return if (value < 1024) {
            decimalFormat.format(value.toDouble())
        } else if (value < 1024 * 1024) {
            val refinedValue: Double = value.toDouble() / 1024
            decimalFormat.format(refinedValue)
        } else if (value < 1024 * 1024 * 1024) {
            val refinedValue: Double = value.toDouble() / (1024 * 1024)
            decimalFormat.format(refinedValue)
        } else {
            val refinedValue: Double = value.toDouble() / (1024 * 1024 * 1024)
            decimalFormat.format(refinedValue)
        }
    }

    /**
     * Order matters: started is set first so later onResume calls refresh. setupChart configures
     * the axes and the left formatter before loadWeeklyChart sets data. Listeners are bound last,
     * after the state their handlers read.
     */
    @RequiresApi(Build.VERSION_CODES.M)
    fun initView() {
        started = true
        ready = true
        checkUsagePermission()
        updateTrafficUsage()
        setupChart()
        updateWifiName()
        loadWeeklyChart()
        addPackageItem()
        startRefreshTimer()
        markNotReady()
        registerDismissListener()
        bindClickListeners()
    }

    private fun addPackageItem() {
        packageList.add(ApplicationPackAgeBean())
    }

    /**
     * Builds a new SimpleDateFormat in the default locale on each call. The result feeds
     * TrafficWeekUtils.getWeekTimestamps.
     */
    fun formatDate(timeStamp: Long): String? {
        val simpleDateFormat = SimpleDateFormat(StringLookup.decode(""))
        return simpleDateFormat.format(Date(timeStamp))
    }

    private fun showFloatWindowIfNeeded() {
    }

    /**
     * Zero gets its own text. Any other value is divided by the largest power of 1024 it reaches
     * and given the matching suffix, so 1536 becomes 1536 / 1024.0 = 1.5 plus the second unit. A
     * negative count falls into the under-1024 branch and is printed unscaled.
     */
    fun formatBytes(bytes: Long): String? {
        val decimalFormat = DecimalFormat(StringLookup.decode(""))
        val formatedSpeed = if (bytes == 0L) {
            StringLookup.decode("")
        } else if (bytes < 1024) {
            decimalFormat.format(bytes.toDouble()) + StringLookup.decode("")
        } else if (bytes < 1024 * 1024) {
            decimalFormat.format(bytes / 1024.toDouble()) + StringLookup.decode("")
        } else if (bytes < 1024 * 1024 * 1024) {
            decimalFormat.format(bytes / (1024 * 1024.toDouble())) + StringLookup.decode("")
        } else {
            decimalFormat.format(bytes / (1024 * 1024 * 1024L.toDouble())) + StringLookup.decode("")
        }
        return formatedSpeed
    }

    /**
     * Closes the floating window and swaps the two labels, the same swap the dismiss listener from
     * registerDismissListener performs. frg is always this fragment, as passed by
     * bindClickListeners.
     */
    @SensorsDataInstrumented
    private fun onDismissTipClick(frg: TrafficKingControlFrg, view: View) {
        FloatWindowHelper.dismiss()
        frg.binding?.tvCloseFloat?.let { it.visibility = View.GONE }
        frg.binding?.tvFloatClosed?.let { it.visibility = View.VISIBLE }
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    /**
     * Hands a callback to DataUsageHelper.requestPermission. When that callback runs, it opens the
     * app list or the usage-access screen depending on hasPermission.
     */
    @SensorsDataInstrumented
    private fun onPackageClick(frg: TrafficKingControlFrg, view: View) {
        DataUsageHelper.getInstance(frg.requireContext()).requestPermission(frg.requireActivity()) {
            openAppListOrRequestAccess(frg)
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    /**
     * Same permission request as onPackageClick, but its callback always goes to
     * requestUsageAccess.
     */
    @SensorsDataInstrumented
    private fun onRequestAccessClick(frg: TrafficKingControlFrg, view: View) {
        DataUsageHelper.getInstance(frg.requireContext()).requestPermission(frg.requireActivity()) {
            onUsageAccessRequested(frg)
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    /**
     * Bound to layoutUsageProgress. It shows the first tab's indicator and content and hides the
     * second's, the reverse of onTabClick.
     */
    @SensorsDataInstrumented
    private fun onBackClick(frg: TrafficKingControlFrg, view: View) {
        frg.binding?.ivFirstTabSelected?.visibility = View.VISIBLE
        frg.binding?.ivSecondTabSelected?.visibility = View.GONE
        frg.binding?.layoutFirstTabContent?.visibility = View.VISIBLE
        frg.binding?.layoutSecondTabContent?.visibility = View.GONE
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    /**
     * Starts DataUsageHelper for the activity, then switches the visible indicator and content to
     * the second tab.
     */
    @SensorsDataInstrumented
    private fun onTabClick(frg: TrafficKingControlFrg, view: View) {
        DataUsageHelper.getInstance(frg.requireContext()).start(frg.requireActivity())
        frg.binding?.ivFirstTabSelected?.visibility = View.GONE
        frg.binding?.ivSecondTabSelected?.visibility = View.VISIBLE
        frg.binding?.layoutFirstTabContent?.visibility = View.GONE
        frg.binding?.layoutSecondTabContent?.visibility = View.VISIBLE
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    /**
     * The non-null assertion holds because binding was assigned on the line before.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = inflateBinding(inflater, container)
        return binding!!.getRoot()
    }

    /**
     * Runs only after initView has set started. Each resume re-reads the Wi-Fi name, permission,
     * weekly chart and plan figures, and schedules another timer task. loadCash runs when
     * PrefsCache is not loaded or its flag is not visible.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    override fun onResume() {
        super.onResume()
        if (started) {
            updateWifiName()
            checkUsagePermission()
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                loadWeeklyChart()
            }
            updateTrafficUsage()
            showFloatWindowIfNeeded()
            startRefreshTimer()
            markNotReady()

            if (!PrefsCache.isLoaded() || !PrefsCache.isFlagVisible())
                loadCash()
        }
    }

    /**
     * Stops the periodic refresh while hidden. Nulling the field lets startRefreshTimer build a
     * fresh Timer on the next resume.
     */
    override fun onStop() {
        super.onStop()
        refreshTimer?.cancel()
        refreshTimer = null
    }

    private fun markNotReady() {
        ready = false
    }

    /**
     * Keeps the close and closed labels in step when the floating window is dismissed by something
     * other than tvCloseFloat.
     */
    private fun registerDismissListener() {
        FloatWindowHelper.setOnDismissListener(object : FloatWindowDismissListener() {
            override fun onDismiss() {
                binding?.tvCloseFloat?.visibility = View.GONE
                binding?.tvFloatClosed?.visibility = View.VISIBLE
            }
        })
    }

    /**
     * layoutCash is shown only when PrefsCache is both not loaded and its flag not visible. Every
     * listener forwards this fragment as frg to its handler.
     */
    private fun bindClickListeners() {
        if (!PrefsCache.isLoaded() && !PrefsCache.isFlagVisible()) {
            ViewVisibilityUtils.show(binding?.layoutCash)
        } else {
            ViewVisibilityUtils.hide(binding?.layoutCash)
        }
        binding?.apply {
            tvCloseFloat?.setOnClickListener { view -> this@TrafficKingControlFrg.onDismissTipClick(this@TrafficKingControlFrg, view) }
            ivAppList?.setOnClickListener { view -> this@TrafficKingControlFrg.onPackageClick(this@TrafficKingControlFrg, view) }
            tvRequestAccess?.setOnClickListener { view -> this@TrafficKingControlFrg.onRequestAccessClick(this@TrafficKingControlFrg, view) }
            layoutUsageProgress?.setOnClickListener { view -> this@TrafficKingControlFrg.onBackClick(this@TrafficKingControlFrg, view) }
            layoutSecondTab?.setOnClickListener { view -> this@TrafficKingControlFrg.onTabClick(this@TrafficKingControlFrg, view) }
            tvCourseSetting?.setOnClickListener { view -> this@TrafficKingControlFrg.onCourseSettingClick(this@TrafficKingControlFrg, view) }
            tvOpenPermission?.setOnClickListener { view -> this@TrafficKingControlFrg.onPermissionDialogClick(this@TrafficKingControlFrg, view) }
            ivClearCache?.setOnClickListener { view -> this@TrafficKingControlFrg.onClearCacheClick(this@TrafficKingControlFrg, view) }
            ivSettings?.setOnClickListener { view -> this@TrafficKingControlFrg.onSettingsClick(this@TrafficKingControlFrg, view) }
            layoutAppChooser?.setOnClickListener { view -> this@TrafficKingControlFrg.openAppChooser(view) }
        }
    }

    /**
     * Only reports an event through EventReporter.reportLaunch and records the click.
     */
    @SensorsDataInstrumented
    private fun onClearCacheClick(frg: TrafficKingControlFrg, view: View) {
        EventReporter.reportLaunch(frg.requireContext())
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    /**
     * Creates the dialog once and reuses it on later clicks. It is made non-cancelable, so it must
     * be closed from inside.
     */
    @SensorsDataInstrumented
    private fun onPermissionDialogClick(frg: TrafficKingControlFrg, view: View) {
        if (frg.permisDialog == null) {
            frg.permisDialog = TrafficPermisDialog()
        }
        frg.permisDialog?.show(frg.requireActivity().supportFragmentManager, " ")
        frg.permisDialog?.isCancelable = false
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    /**
     * Fetches the cash amount from the decoded API path. The text is written only while the
     * lifecycle is at least STARTED. Failures are ignored, so tvCash keeps its previous text.
     */
    private fun loadCash() {
        NetworkClient.prepare(ApiRequestHelper.prependApiUrl(StringLookup.decode("")))
            .execute(object : IResponse<Cash> {
                override fun onSuccess(data: Cash?) {
                    if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                       binding?.tvCash?.text = data?.money
                    }
                }

                override fun onFailure(code: String?, msg: String?) {}
            })
    }

    /**
     * Opens course settings for a result under requestCode 4.
     */
    @SensorsDataInstrumented
    private fun onCourseSettingClick(frg: TrafficKingControlFrg, view: View) {
        val intent = Intent(frg.activity, CourseSettingActivity::class.java)
        frg.startActivityForResult(intent, frg.requestCode)
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    /**
     * Navigates by ARouter path with an int extra of 0 and a boolean extra of true.
     */
    @SensorsDataInstrumented
    private fun openAppChooser(view: View) {
        ARouter.getInstance().build(StringLookup.decode("")).withInt(
            StringLookup.decode(""),
            0
        )
            .withBoolean(StringLookup.decode(""), true)
            .navigation()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    /**
     * Treats only MODE_ALLOWED as granted, so MODE_DEFAULT counts as denied. It returns early once
     * detached, because requireContext would throw. On grant it also calls loadNetworkStats, so
     * the usage labels refresh on every 5-second tick.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private fun checkUsagePermission() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) return
        if (isDetached) return
        val appOpsManager =
            requireContext().getSystemService(AppOpsManager::class.java) as AppOpsManager
        val mode = appOpsManager.checkOpNoThrow(
            StringLookup.decode(""),
            Process.myUid(), ContextUtil.getPackageName()
        )
        val isGranted = mode == AppOpsManager.MODE_ALLOWED
        if (isGranted) {
            binding?.tvOpenPermission?.visibility = View.GONE
            binding?.tvPermissionGranted?.visibility = View.VISIBLE
            hasPermission = true
            loadNetworkStats()
        } else {
            hasPermission = false
            binding?.tvOpenPermission?.visibility = View.VISIBLE
            binding?.tvPermissionGranted?.visibility = View.GONE
        }
    }

    /**
     * A null SSID and one specific decoded value both get placeholder text. Any other SSID is
     * shown as returned, in both labels.
     */
    private fun updateWifiName() {
        val wifiManager = requireContext().applicationContext
            .getSystemService(WifiManager::class.java) as WifiManager
        val wifiInfo = wifiManager.connectionInfo
        val wifiName = wifiInfo?.ssid
        if (wifiName == null) {
            binding?.tvWifiName?.text = StringLookup.decode("")
            binding?.tvWifiNameDetail?.text = StringLookup.decode("")
        } else if (wifiName == StringLookup.decode("")) {
            binding?.tvWifiName?.text = StringLookup.decode("")
            binding?.tvWifiNameDetail?.text = StringLookup.decode("")
        } else {
            binding?.tvWifiName?.text = wifiName
            binding?.tvWifiNameDetail?.text = wifiName
        }
    }

    /**
     * Opens the settings action for result under request code 10, but only while the app-op is not
     * allowed. When access is already granted, the call does nothing.
     */
    private fun requestUsageAccess() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) return
        val appOpsManager =
            requireContext().getSystemService(AppOpsManager::class.java) as AppOpsManager
        val mode = appOpsManager.checkOpNoThrow(
            StringLookup.decode(""), Process.myUid(),
            ContextUtil.getPackageName()
        )
        if (mode != AppOpsManager.MODE_ALLOWED) {
            startActivityForResult(Intent(StringLookup.decode("")), 10)
        }
    }

    /**
     * Only reports an event through EventReporter.reportLaunch2 and records the click.
     */
    @SensorsDataInstrumented
    private fun onSettingsClick(frg: TrafficKingControlFrg, view: View) {
        EventReporter.reportLaunch2(frg.requireContext())
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    /**
     * A stored plan of 0 hides tvRemaining and returns before any other label, including the reset
     * day, is touched. Otherwise remaining = plan bytes − mobile bytes since cycle start − manual
     * offset. For example, a 10 plan with 3 × 1024³ used and no offset leaves 7 × 1024³ bytes, a
     * ratio near 0.7, so the second color branch applies.
     */
    private fun updateTrafficUsage() {
        val isShow = MmkvStore.getFloatOrDefault(StringLookup.decode(""), 0f) == 0f
        if (isShow) {
            binding?.tvRemaining?.visibility = View.GONE
            return
        }
        binding?.tvPlanTitle?.text = StringLookup.decode("")
        totalTraffic = MmkvStore.getFloatOrDefault(StringLookup.decode(""), 0f)
        val decimalFormat = DecimalFormat(StringLookup.decode(""))
        var bytesManual = 0f
        if (MmkvStore.getFloatOrDefault(StringLookup.decode(""), 0f) != 0f) {
            // Offset converts like the plan. For example, 1.5 becomes 1.5 × 1073741824 =
            // 1610612736 bytes, held as Float.
            val extra = 1024 * 1024 * 1024 * MmkvStore.getFloatOrDefault(StringLookup.decode(""), 0f)
            bytesManual = extra
        }
        val monthStart = this.getMonthStartMillis()
        val totalBytes =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val networkStatsManager =
                    requireContext().getSystemService(NetworkStatsManager::class.java) as NetworkStatsManager?
                        ?: return
                NetworkStatsHelper.getInstance(networkStatsManager)
                    .getMobileBytesSince(requireContext(), monthStart)
            } else 0L
        val totalTrafficBytes =
            BigDecimal((totalTraffic * 1024f * 1024f * 1024f).toString()).toLong()
        val remain = (totalTrafficBytes - totalBytes - bytesManual).toLong()
        val nega = remain < 0
        val sizeString = SizeFormatUtils.formatSize((kotlin.math.abs(remain)), 1)
        if (nega) {
            binding?.tvRemaining?.setText(StringLookup.decode(""))
        } else {
            binding?.tvRemaining?.setText(sizeString[0] + sizeString[1])
        }
        binding?.tvRemaining?.visibility = View.VISIBLE
        if (!nega) {
            // ratio is Long divided by Float, giving a Float. ratioStr is that value formatted
            // with decimalFormat and parsed back, so the pattern sets its precision.
            val ratio = remain / (totalTrafficBytes * 1.0f)
            val ratioStr = decimalFormat.format(ratio.toDouble()).toFloat()
            // Above three quarters of the plan left picks the first label and color pair, and
            // anything from 0 to 0.75 picks the second.
            if (ratio > 0.75f) {
                binding?.layoutUsageProgress?.setProgress(
                    decimalFormat.format(ratioStr.toDouble()).toFloat(), StringLookup.decode("")
                )
                binding?.tvRemainingPercent?.setTextColor(Color.parseColor(StringLookup.decode("")))
            } else {
                binding?.layoutUsageProgress?.setProgress(
                    decimalFormat.format(ratioStr.toDouble()).toFloat(), StringLookup.decode("")
                )
                binding?.tvRemainingPercent?.setTextColor(Color.parseColor(StringLookup.decode("")))
            }
            binding?.tvRemainingPercent?.setText(
                (decimalFormat.format(ratioStr.toDouble()).toDouble() * 100).toString() + "%"
            )
        } else {
            // Overused plans show a full bar with fixed decoded label, color and text instead of a
            // percentage.
            binding?.layoutUsageProgress?.setProgress(1.0f, StringLookup.decode(""))
            binding?.tvRemainingPercent?.setTextColor(Color.parseColor(StringLookup.decode("")))
            binding?.tvRemainingPercent?.setText(StringLookup.decode(""))
        }
        val resetDay = MmkvStore.getIntOrDefault(StringLookup.decode(""), 0)
        binding?.tvResetDay?.setText("$resetDay")
        val nextReset = Calendar.getInstance()
        val currentDate = nextReset.getTime()
        val currentDay = nextReset.get(Calendar.DAY_OF_MONTH)
        val currentMonth = nextReset.get(Calendar.MONTH)
        // Past the reset day, the next reset falls in the following month. For example, with day
        // 15 and today the 20th, the target is the 15th of next month. On the 10th it is the 15th
        // of this month.
        if (currentDay > resetDay) {
            nextReset.add(Calendar.MONTH, 1)
        }
        // Clamps to the month's length, so a reset day of 31 lands on the 30th in a 30-day month.
        // A stored 0 yields day 0, which lenient Calendar rolls to the last day of the previous
        // month.
        nextReset.set(Calendar.DAY_OF_MONTH, Math.min(resetDay, nextReset.getActualMaximum(Calendar.DAY_OF_MONTH)))
        val daysUntil = DateUtil.daysBetween(currentDate, nextReset.getTime())
        binding?.tvDaysUntilReset?.setText("" + daysUntil)
    }

    /**
     * Makes the chart static: touch, zoom and highlights are off, the right axis is hidden, and
     * the left axis starts at 0 with BarLabelFormatter. The non-null assertions below throw if
     * this runs before onCreateView.
     */
    private fun setupChart() {
        binding?.barChart?.getDescription()?.setEnabled(false)
        binding?.barChart?.setMaxVisibleValueCount(40)
        binding?.barChart?.setDrawBorders(false)
        xAxis = binding?.barChart?.getXAxis()
        xAxis?.setPosition(XAxis.XAxisPosition.BOTTOM)
        leftAxis = binding?.barChart?.getAxisLeft()
        rightAxis = binding?.barChart?.getAxisRight()
        xAxis?.setDrawGridLines(false)
        leftAxis?.setDrawGridLines(false)
        rightAxis?.setDrawGridLines(false)
        xAxis?.setDrawAxisLine(false)
        xAxis?.setValueFormatter(ValueAxisFormatter())
        rightAxis?.enableGridDashedLine(10f, 10f, 0f)
        binding?.barChart?.setPinchZoom(false)
        binding?.barChart?.setDrawGridBackground(false)
        binding?.barChart?.setDrawBarShadow(false)
        binding?.barChart?.setScaleEnabled(false)
        binding?.barChart?.setTouchEnabled(false)
        binding?.barChart?.setDrawValueAboveBar(false)
        binding?.barChart?.setDrawMarkers(false)
        binding?.barChart?.setHighlightFullBarEnabled(false)
        val axisLEFT = binding?.barChart?.getAxisLeft()!!
        axisLEFT.setValueFormatter(BarLabelFormatter())
        axisLEFT.setAxisMinimum(0f)
        binding?.barChart?.getAxisRight()?.setEnabled(false)

        //01.设置比例图标签落于坐标轴的位置 底部 右侧
        val l = binding?.barChart?.getLegend()!!
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM)
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT)
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL)
        l.setDrawInside(false)
        l.setFormSize(8f)
        l.setTextSize(10f)
        l.setXEntrySpace(6f)
    }

    /**
     * Builds one stacked bar per day, mobile then Wi-Fi, both in MB. The chart's existing data set
     * is reused when present.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private fun loadWeeklyChart() {
        //获取默认的时间（先获取今天时间毫秒值，再根据国家找到一周的第一天）
        val getTime = Calendar.getInstance()
        val tag_week_day_first = getTime[Calendar.DAY_OF_WEEK] //获取今天是本周的第几天
        // Reading DAY_OF_WEEK right after setting it to SUNDAY always yields Calendar.SUNDAY,
        // which is 1. So week_first is 1 and the bars sit at x = 1..7.
        getTime[Calendar.DAY_OF_WEEK] = Calendar.SUNDAY
        val week_first = getTime[Calendar.DAY_OF_WEEK].toLong()

        val yValues = ArrayList<BarEntry>()

        var nStartTime: Long
        var nEndTime: Long
        var fltMobileDailyUsage: Float
        var fltWifiDailyUsage: Float

        var fltMobileUsage: Float
        var fltWifiUsage: Float
        val networkStatsManager =
            requireContext().getSystemService(NetworkStatsManager::class.java) as NetworkStatsManager?
                ?: return
        val dateText = formatDate(System.currentTimeMillis())
        val stringArrayList = TrafficWeekUtils.getWeekTimestamps(
            dateText.toString(),
            StringLookup.decode("")
        )
        // Expects at least seven timestamps from getWeekTimestamps. Fewer would make
        // stringArrayList[i] throw.
        for (i in 0..6) {
            // the last day of the week has no following timestamp, so it ends a day after its start
            if (i < stringArrayList.size - 1) {
                nStartTime = stringArrayList[i]
                nEndTime = stringArrayList[i + 1]
            } else {
                nStartTime = stringArrayList[i]
                nEndTime = stringArrayList[i] + 24 * 60 * 60 * 1000L
            }
            StringLookup.decode("")
            val s = (StringLookup.decode("")
                    + nStartTime + StringLookup.decode("") + nEndTime + StringLookup.decode("") + i)
            fltMobileUsage =
                NetworkStatsHelper.getInstance(networkStatsManager).getMobileUsage(requireContext(), nStartTime, nEndTime)

            fltWifiUsage =
                NetworkStatsHelper.getInstance(networkStatsManager).getWifiUsage(requireContext(), nStartTime, nEndTime)
            // every bar in MB, the one unit of the axis
            fltMobileDailyUsage = fltMobileUsage / (1024 * 1024)

            fltWifiDailyUsage = fltWifiUsage / (1024 * 1024)
            // Each entry stacks two values at x = i + 1, matched in order to the two colors and
            // stack labels set below.
            yValues.add(
                BarEntry(
                    (i + week_first).toFloat(),
                    floatArrayOf(fltMobileDailyUsage, fltWifiDailyUsage),
                    null
                )
            )
        }
        // When a data set already exists, only its values are swapped and both data and chart are
        // notified, so colors and labels set on the first load stay.
        val set1: BarDataSet
        if (binding?.barChart?.getData() != null &&
            binding?.barChart?.getData()!!.getDataSetCount() > 0
        ) {
            val o = binding?.barChart!!.getData().getDataSetByIndex(0)

            set1 = o as BarDataSet
            set1.setValues(yValues)
            binding?.barChart!!.getData().notifyDataChanged()
            binding?.barChart!!.notifyDataSetChanged()
        } else {
            set1 = BarDataSet(yValues, " ")
            set1.setDrawIcons(false)
            set1.setColors(
                ContextCompat.getColor(requireContext(), R.color.color_7291F3),
                ContextCompat.getColor(requireContext(), R.color.color_27DDCB)
            )
            // The first stack label is copied from tvMobileLabel's current text, so that view must
            // already hold its text.
            set1.setStackLabels(arrayOf(binding?.tvMobileLabel?.getText().toString(), StringLookup.decode("")))
            val dataSets: MutableList<BarDataSet> = ArrayList()
            dataSets.add(set1)
            val data = BarData(dataSets)
            data.setValueFormatter(BarLabelFormatter())
            data.setValueTextColor(-0x1)
            data.setDrawValues(false)
            binding?.barChart?.setData(data)
        }
        binding?.barChart?.setFitBars(true) // scale chart, make bars fit horizontally!

        // Value drawing is switched off for every set after either path. The assertion relies on
        // data having been set just above.
        val setsList = binding?.barChart?.getData()?.getDataSets()
        for (set in setsList!!) {
            (set as BarDataSet).setDrawValues(false)
        }
        binding?.barChart?.invalidate()
    }

    /**
     * The no-argument Handler binds to the creating thread's Looper. The timer thread sends
     * message 1 here so that permission and Wi-Fi UI work runs on that thread.
     */
    private val handler: Handler = object : Handler() {
        @RequiresApi(api = Build.VERSION_CODES.M)
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == 1) {
                checkUsagePermission()
                updateWifiName()
            }
        }
    }

    /**
     * First run is immediate, then one every 5000 ms, on the Timer's own thread. Messages are sent
     * only while the lifecycle is RESUMED.
     */
    private fun startRefreshTimer() {
        if (refreshTimer == null) {
            refreshTimer = Timer()
        }
        refreshTimer?.schedule(object : TimerTask() {
            override fun run() {
                if (lifecycle.currentState == Lifecycle.State.RESUMED) {
                    handler.sendEmptyMessage(1)
                }
            }
        }, 0, 5000)
    }

    /**
     * Reads four figures: mobile bytes since the cycle start plus the manual offset, mobile bytes
     * since midnight, Wi-Fi bytes since midnight into monthBytes, and then, through
     * updateMonthStats, Wi-Fi bytes since the cycle start.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private fun loadNetworkStats() {
        val time = toTimeMillis(System.currentTimeMillis())
        val manager =
            requireContext().getSystemService(NetworkStatsManager::class.java) as NetworkStatsManager?
                ?: return
        var bytesManual = 0f
        if (MmkvStore.getFloatOrDefault(StringLookup.decode(""), 0f) != 0f) {
            val extra = 1024 * 1024 * 1024 * MmkvStore.getFloat(StringLookup.decode(""))
            bytesManual = extra
        }

        val total = NetworkStatsHelper.getInstance(manager).getMobileBytesSince(requireContext(), getMonthStartMillis()) + bytesManual
        lastTotalBytes = total.toLong()
        binding?.tvMonthUsage?.text = formatBytes(lastTotalBytes)
        todayBytes = NetworkStatsHelper.getInstance(manager).getMobileBytesSince(requireContext(), time)
        binding?.tvTodayUsage?.text = formatBytes(todayBytes)
        monthBytes = NetworkStatsHelper.getInstance(manager).getWifiBytesSince(requireContext(), time)
        updateMonthStats(manager)
    }

    /**
     * Must run after loadNetworkStats has set monthBytes, because tvWifiToday shows that field.
     * Below API M, the cycle Wi-Fi figure is 0.
     */
    private fun updateMonthStats(networkStatsManager: NetworkStatsManager) {
        val monthStart = this.getMonthStartMillis()
        val wifiBytes =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) NetworkStatsHelper.getInstance(networkStatsManager)
                .getWifiBytesSince(requireContext(), monthStart) else 0L
        binding?.tvWifiUsage?.text = formatBytes(wifiBytes)
        binding?.tvWifiUsageDetail?.text = formatBytes(wifiBytes)
        binding?.tvWifiToday?.text = formatBytes(monthBytes)
    }

    /**
     * Returns midnight of the stored cycle day in this month, or in the previous month if that day
     * is still ahead. For example, with day 15, on the 20th it returns this month's 15th; on the
     * 10th, last month's 15th. Milliseconds are not cleared, so the current millisecond carries
     * over.
     */
    private fun getMonthStartMillis(): Long {
        val useDay = MmkvStore.getIntOrDefault(StringLookup.decode(""), 0)
        val cal = Calendar.getInstance()
        val dayOfMonth = cal.get(Calendar.DAY_OF_MONTH)
        cal.set(Calendar.DATE, Math.min(useDay, cal.getActualMaximum(Calendar.DAY_OF_MONTH)))
        cal.set(Calendar.HOUR_OF_DAY, 0)
        cal.set(Calendar.MINUTE, 0)
        cal.set(Calendar.SECOND, 0)
        if (dayOfMonth < useDay) {
            cal.add(Calendar.MONTH, -1)
            cal.set(Calendar.DATE, Math.min(useDay, cal.getActualMaximum(Calendar.DAY_OF_MONTH)))
        }
        return cal.getTimeInMillis()
    }

    /**
     * Relies on hasPermission from the last checkUsagePermission call. The app list starts for
     * result under request code 1.
     */
    private fun openAppListOrRequestAccess(frg: TrafficKingControlFrg) {
        if (frg.hasPermission) {
            val intent = Intent(frg.activity, ApplicationPackageListActivity::class.java)
            frg.startActivityForResult(intent, 1)
        } else {
            frg.requestUsageAccess()
        }
    }

    private fun onUsageAccessRequested(frg: TrafficKingControlFrg) {
        frg.requestUsageAccess()
    }

    /**
     * Truncates a timestamp to local midnight of the same day. For example, 14:35:20.123 becomes
     * 00:00:00.000, which is the start time for the today figures.
     */
    fun toTimeMillis(timestamp: Long): Long {
        val sdf = SimpleDateFormat(StringLookup.decode(""))
        val d = Date(timestamp)
        val cal = Calendar.getInstance()
        cal.setTime(d)
        cal.set(Calendar.HOUR_OF_DAY, 0)
        cal.set(Calendar.MINUTE, 0)
        cal.set(Calendar.SECOND, 0)
        cal.set(Calendar.MILLISECOND, 0)
        return cal.getTimeInMillis()
    }
}
