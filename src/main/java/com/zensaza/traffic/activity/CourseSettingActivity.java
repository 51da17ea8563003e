/*
 * Edits four traffic settings (target, limit, alert and cycle day), each kept in a field, shown in
 * its own row and written to MmkvStore on save. initView preloads every stored nonzero value into
 * its field and row, then wires the rows. The three traffic rows share one TrafficSettingDialog
 * whose listener is replaced before each show, while the cycle row opens a date picker. Save
 * writes all four values and returns result 11 with the target and day extras, but only once a
 * target is set. Otherwise it shows a toast and finishes without a result.
 */
package com.zensaza.traffic.activity;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.quavafen.stepaward.base.utils.ToastHelper;
import com.zensaza.traffic.databinding.ActivityCourseSettingBinding;
import com.zensaza.traffic.dialog.TrafficSettingDialog;
import com.obraren.step_obraren.StringLookup;
import com.obraren.tool.base.activity.AbstractActivity;
import com.obraren.tool.utils.MmkvStore;

import java.util.Date;

import unnamed.OnTimeSelectListener;
import unnamed.TimePickerBuilder;

public class CourseSettingActivity extends AbstractActivity<ActivityCourseSettingBinding> {

    /**
     * 流量设置弹窗
     */
    private TrafficSettingDialog settingDialog;

    /**
     * 设置的目标流量
     */
    private float targetTraffic = 0;
    /**
     * 设置的限制流量
     */
    private float limitTraffic = 0;
    /**
     * 流量周期的天数
     */
    private int dayOfMonth = 0;
    /**
     * 设置的预警流量
     */
    private float alertTraffic = 0;

    /**
     * Activity reference used for toasts and the date picker from inside anonymous listeners,
     * where `this` is the listener.
     */
    private Context context;

    @Override
    protected void initData() {

    }
    @Override
    protected void initView() {
        context = this;
        // Created here once; each row handler recreates it only if it is still null.
        if(settingDialog == null){
            settingDialog = new TrafficSettingDialog();
        }

        // A stored zero counts as unset, so the row keeps its layout text and the field stays 0.
        // For example, a stored target of 0 leaves targetTraffic at 0, and save then only shows a
        // toast.
        if(MmkvStore.getFloatOrDefault(StringLookup.lookup(""),0)!=0){
            binding.targetTrafficValue.setText(MmkvStore.getFloat(StringLookup.lookup(""))+StringLookup.lookup(""));
            targetTraffic = MmkvStore.getFloat(StringLookup.lookup(""));
        }
        if(MmkvStore.getFloatOrDefault(StringLookup.lookup(""),0)!=0){
            binding.limitTrafficValue.setText(MmkvStore.getFloat(StringLookup.lookup(""))+StringLookup.lookup(""));
            limitTraffic = MmkvStore.getFloat(StringLookup.lookup(""));
        }
        // The cycle day is stored as an int, unlike the three float traffic values.
        if(MmkvStore.getIntOrDefault(StringLookup.lookup(""),0)!=0){
            binding.cycleDayValue.setText(MmkvStore.getInt(StringLookup.lookup(""))+StringLookup.lookup(""));
            dayOfMonth = MmkvStore.getInt(StringLookup.lookup(""));
        }
        if(MmkvStore.getFloatOrDefault(StringLookup.lookup(""),0)!=0){
            binding.alertTrafficValue.setText(MmkvStore.getFloat(StringLookup.lookup(""))+StringLookup.lookup(""));
            alertTraffic = MmkvStore.getFloat(StringLookup.lookup(""));
        }

        binding.targetTrafficItem.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                if(settingDialog == null){
                    settingDialog = new TrafficSettingDialog();
                }
                // The listener is replaced on every open so the shared dialog's confirm updates
                // this row's field. Float.valueOf throws on text that is not a number.
                settingDialog.setListener(new TrafficSettingDialog.OnTrafficSettingListener() {
                    @Override
                    public void onConfirm(String traffic, int type) {
                        binding.targetTrafficValue.setText(traffic + StringLookup.lookup(""));
                        targetTraffic = Float.valueOf(traffic);
                        settingDialog.dismiss();
                    }
                });
                settingDialog.show(getSupportFragmentManager(), " ");
                // Each row passes its own code (1 here, 4 for limit, 3 for alert) together with
                // its current field value; show is called before this.
                settingDialog.setTrafficValue(1,targetTraffic);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        binding.back.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        binding.cycleDayItem.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                showSelectDateDialog();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        binding.save.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                // The target gates saving. For example, target 0 with limit 5 saves nothing and
                // finishes, while target 10 saves all four values.
                if(targetTraffic!=0){
                    Intent intent = new Intent();
                    intent.putExtra(StringLookup.lookup(""),targetTraffic);
                    intent.putExtra(StringLookup.lookup(""),dayOfMonth);
                    MmkvStore.putFloat(StringLookup.lookup(""),targetTraffic);
                    MmkvStore.putFloat(StringLookup.lookup(""),limitTraffic);
                    MmkvStore.putInt(StringLookup.lookup(""),dayOfMonth);
                    MmkvStore.putFloat(StringLookup.lookup(""),alertTraffic);
                    // Result 11 carries only the target and day extras; limit and alert are only
                    // persisted.
                    setResult(11,intent);
                    finish();
                }else {
                    // No result is set on this path, so the caller sees no result code 11.
                    ToastHelper.showToast(context, StringLookup.lookup(""));
                    finish();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        binding.limitTrafficItem.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                if(settingDialog == null){
                    settingDialog = new TrafficSettingDialog();
                }
                settingDialog.setListener(new TrafficSettingDialog.OnTrafficSettingListener() {
                    @Override
                    public void onConfirm(String traffic,int type) {
                        // A limit needs a target first and may not exceed it. Returning early
                        // leaves the dialog open and the field unchanged. With target 10, entering
                        // 12 is rejected, while 10 or 8 is accepted.
                        if(targetTraffic==0){
                            ToastHelper.showToast(context, StringLookup.lookup(""));
                            return;
                        }
                        if(targetTraffic<Float.valueOf(traffic)){
                            ToastHelper.showToast(context, StringLookup.lookup(""));
                            return;
                        }
                        binding.limitTrafficValue.setText(traffic + StringLookup.lookup(""));
                        limitTraffic = Float.valueOf(traffic);
                        settingDialog.dismiss();
                    }
                });
                settingDialog.show(getSupportFragmentManager(), " ");
                settingDialog.setTrafficValue(4,limitTraffic);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        binding.alertTrafficItem.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                if(settingDialog == null){
                    settingDialog = new TrafficSettingDialog();
                }
                settingDialog.setListener(new TrafficSettingDialog.OnTrafficSettingListener() {
                    @Override
                    public void onConfirm(String traffic,int type) {
                        // The alert value is not checked against the target or the limit.
                        binding.alertTrafficValue.setText(traffic + StringLookup.lookup(""));
                        alertTraffic = Float.valueOf(traffic);
                        settingDialog.dismiss();
                    }
                });
                settingDialog.show(getSupportFragmentManager(), " ");
                settingDialog.setTrafficValue(3,alertTraffic);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * 时间选择
     */
    private void showSelectDateDialog() {
        new TimePickerBuilder(context, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Only the day of the month is kept; picking the 15th stores 15 and shows "15"
                // followed by the looked-up suffix.
                dayOfMonth = date.getDate();
                binding.cycleDayValue.setText(""+date.getDate()+StringLookup.lookup(""));
            }
        }).setType(new boolean[]{false, false, true, false, false,false}).build().show();
    }

    @Override
    protected ActivityCourseSettingBinding inflateBinding(@NonNull LayoutInflater inflater) {
        return ActivityCourseSettingBinding.inflate(inflater);
    }
}
