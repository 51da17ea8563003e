/*
 * Shows total download and upload traffic, live transfer speeds and the traffic of a picked day,
 * plus a button that opens a usage-permission dialog. initView sets selectedDate to today and
 * wires the clicks. initData starts two collectors in lifecycleScope: one on trafficFlow, which
 * also re-queries the picked day on each emission, and one on speedFlow. onResume refreshes
 * NetStatsManager and then sets the button from the permission state. Two helpers turn byte counts
 * into spannable text with a smaller, normal-weight unit suffix.
 */
package com.xm.trafficyouxi

import android.app.DatePickerDialog
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.alibaba.android.arouter.facade.annotation.Route
import com.quavafen.stepaward.base.utils.ext.dayText
import com.quavafen.stepaward.base.utils.ext.monthText
import com.xm.netstat.NetSpeed
import com.xm.netstat.NetStat
import com.xm.netstat.NetStatsManager
import com.xm.trafficyouxi.databinding.FragmentYouxiTrafficBinding
import com.xm.trafficyouxi.dialog.YouxiUsagePermissionDialog
import com.obraren.tool.base.fragment.AbstractFragment
import java.util.Calendar
import kotlinx.coroutines.launch
import unnamed.FileSizeFormatter.format as formatFileSize

@Route(path = "/youxi/YouxiTrafficFragment")
class YouxiTrafficFragment : AbstractFragment<FragmentYouxiTrafficBinding>() {

    /**
     * The one Calendar shared by the date picker, the date label and the daily query; the picker
     * changes it in place. It is set in initView, and while it is null the daily query is skipped.
     */
    private var selectedDate: Calendar? = null

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentYouxiTrafficBinding {
        return FragmentYouxiTrafficBinding.inflate(inflater)
    }

    override fun initView() {
        // 初始化日期
        selectedDate = Calendar.getInstance()
        updateDateText()

        // 设置按钮点击事件
        binding.tvStartMonitor.setOnClickListener { view: View? ->
            YouxiUsagePermissionDialog.show(childFragmentManager)
        }

        // 设置日期点击事件
        binding.layoutDatePicker.setOnClickListener { view: View? -> showDatePicker() }
    }

    override fun initData() {
        // 收集流量数据
        lifecycleScope.launch {
            NetStatsManager.trafficFlow(this@YouxiTrafficFragment)
                .collect { stat: NetStat ->
                    binding.tvDownloadTraffic.setText(formatTraffic(stat.downloadBytes()))
                    binding.tvUploadTraffic.setText(formatTraffic(stat.uploadBytes()))
                    // 查询所选日期的流量
                    selectedDate?.let {
                        NetStatsManager.queryDailyTraffic(this@YouxiTrafficFragment, it) { dailyTraffic ->
                            binding.tvDateTraffic.setText(formatTraffic(dailyTraffic))
                        }
                    }
                }
        }

        // 收集网速数据
        lifecycleScope.launch {
            NetStatsManager.speedFlow()
                .collect { speed: NetSpeed ->
                    binding.tvDownloadSpeed.setText(formatSpeed(speed.downloadSpeed()))
                   binding.tvUploadSpeed.setText(formatSpeed(speed.uploadSpeed()))
                }
        }
    }

    override fun onResume() {
        super.onResume()

        // Refresh runs before the button update on every resume, so a permission granted while the
        // fragment was in the background is seen when the user comes back.
        NetStatsManager.refresh(requireContext())
        // 更新按钮文字和状态
        updateButtonState()
    }

      // 数据格式化方法
    private fun formatTraffic(bytes: Long): SpannableString {
        val text = formatFileSize(bytes)
        val spannableString = SpannableString(text)

        // 找到单位的起始位置
        val unitStart = if (bytes > 1024) text.length - 2 else text.length - 1
        val unitEnd = text.length

        // 设置单位字体大小为14dp
        spannableString.setSpan(
                AbsoluteSizeSpan(14, true),  // 14dp
                unitStart,
                unitEnd,
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE
        )

        // 设置单位字体样式为常规（默认样式）
        spannableString.setSpan(
                StyleSpan(Typeface.NORMAL),
                unitStart,
                unitEnd,
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE
        )

        return spannableString
    }

    private fun formatSpeed(bytesPerSecond: Long): SpannableString {
        val result = formatFileSize(bytesPerSecond)
        val text = "$result/s"

        val spannableString = SpannableString(text)

        // 找到单位的起始位置
        val unitStart = if (bytesPerSecond > 1024) text.length - 4 else text.length - 3
        val unitEnd = text.length

        // 设置单位字体大小为14dp
        spannableString.setSpan(
            AbsoluteSizeSpan(14, true),  // 14dp
            unitStart,
            unitEnd,
            Spanned.SPAN_EXCLUSIVE_INCLUSIVE
        )

        // 设置单位字体样式为常规
        spannableString.setSpan(
            StyleSpan(Typeface.NORMAL),
            unitStart,
            unitEnd,
            Spanned.SPAN_EXCLUSIVE_INCLUSIVE
        )

        return spannableString
    }

    private fun showDatePicker() {
        val currentDate = Calendar.getInstance()
        // The earliest allowed day is the first of the month three months back, keeping the
        // current time of day. From 20 May it is 1 February.
        val threeMonthsAgo = Calendar.getInstance().apply {
            add(Calendar.MONTH, -3)
            set(Calendar.DAY_OF_MONTH, 1)
        }

        // The dialog opens on the selected date. Calendar months are zero-based, and
        // DatePickerDialog uses the same numbering both ways, so no conversion is needed.
        selectedDate?.let { calendar ->
            DatePickerDialog(
                requireContext(),
                { _, year, month, dayOfMonth ->
                    calendar.set(year, month, dayOfMonth)
                    // calendar is the selectedDate instance itself, so the traffic collector reads
                    // the new day without any further assignment. Its time-of-day fields are the
                    // ones set in initView.
                    NetStatsManager.setSelectedDate(calendar)
                    updateDateText()
                },
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)
            ).apply {
                datePicker.maxDate = currentDate.timeInMillis
                datePicker.minDate = threeMonthsAgo.timeInMillis
            }.show()
        }
    }

    private fun updateDateText() {
        binding.tvDate.text = "${selectedDate?.get(Calendar.YEAR)}/${
            selectedDate?.let { monthText(it) }
        }/${
            selectedDate?.let { dayText(it) }
        }"
    }

    private fun updateButtonState() {
        // When permission is held, the button is dimmed and disabled. Otherwise it stays
        // clickable, so the permission dialog can be opened again.
        if (NetStatsManager.hasUsagePermission(requireContext())) {
            // 正在监控时按钮置灰且不可点击
            binding.tvStartMonitor.alpha = 0.6f
            binding.tvStartMonitor.isEnabled = false
            binding.tvStartMonitor.text="正在监控流量使用数据"
        } else {
            // 未监控时按钮可点击
            binding.tvStartMonitor.alpha = 1f
            binding.tvStartMonitor.isEnabled = true
            binding.tvStartMonitor.text="点击开始查看流量数据"
        }
    }

}
