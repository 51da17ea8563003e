/*
 * Shows a vertical list of app entries loaded from Hawk and lets the user tick entries and remove
 * them. initView builds the adapter over the `list` field, and onResume reloads from Hawk each
 * time the screen comes back, for example after ApplicationPackageListActivity (opened by the add
 * button) returns. toggleEditMode works in two presses: the first turns on the edit flag for every
 * bean, and the second removes ticked beans, saves the rest and finishes. Both the back button and
 * the end of edit mode finish with result code 5.
 */
package com.zensaza.traffic.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.orhanobut.hawk.Hawk;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.zensaza.traffic.R;
import com.zensaza.traffic.adapter.ApplicationControlAdapter;
import com.zensaza.traffic.bean.ApplicationPackAgeBean;
import com.zensaza.traffic.databinding.ActivityApplicationControlBinding;
import com.obraren.step_obraren.StringLookup;
import com.obraren.tool.base.activity.AbstractActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 软件流量管理页面
 */
public class ApplicationControlActivity extends AbstractActivity<ActivityApplicationControlBinding> {

    private ApplicationControlAdapter adapter;
    /**
     * 编辑模式
     */
    private boolean isEdit = false;
    /**
     * Backing list given to the adapter in initView; toggleEditMode removes selected beans from it
     * before writing it back to Hawk.
     */
    private List<ApplicationPackAgeBean> list = new ArrayList<>();

    @Override
    protected void initData() {

    }


    @Override
    protected ActivityApplicationControlBinding inflateBinding(@NonNull LayoutInflater inflater) {
        return ActivityApplicationControlBinding.inflate(inflater);
    }

    @Override
    protected void initView() {
        binding.back.setOnClickListener(view -> finishWithResult(view));
        // Created only once, so a repeated initView call reuses the same adapter.
        if(adapter==null){
            adapter = new ApplicationControlAdapter();
        }
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this,RecyclerView.VERTICAL,false));
        binding.recyclerView.setAdapter(adapter);
        // The contains check keeps a first run with nothing stored from adding a missing value, so
        // the list simply stays empty.
        if(Hawk.contains(StringLookup.lookup(""))){
            List<ApplicationPackAgeBean> app = Hawk.get(StringLookup.lookup(""));
            list.addAll(app);
        }
        adapter.setList(list);
        // Only child views the adapter registers for child clicks reach here; toggleSelect narrows
        // this further to the check icon.
        adapter.setOnItemChildClickListener((adapter, view, position) -> toggleSelect(adapter,view,position));
        binding.addApp.setOnClickListener(view -> openPackageList(view));
        binding.edit.setOnClickListener(view -> toggleEditMode(view));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Skips the reload until the adapter exists.
        if(adapter!=null&&Hawk.contains(StringLookup.lookup(""))){
            List<ApplicationPackAgeBean> app = Hawk.get(StringLookup.lookup(""));
            StringLookup.lookup("");
            String sizeText = "" + app.size();
            // Clearing before addAll keeps the field equal to what is stored, so repeated resumes
            // do not duplicate entries.
            list.clear();
            list.addAll(app);
            adapter.setList(app);
        }
    }

    /**
     * 进入需要管理的应用列表
     */
    @SensorsDataInstrumented
    private void openPackageList(View view) {
        startActivity(new Intent(this, ApplicationPackageListActivity.class));
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * 切换条目的选中状态
     */
    private void toggleSelect(BaseQuickAdapter adapter, View view, int i) {
        // Clicks on other child views are ignored. The bean is flipped in place, and
        // notifyItemChanged redraws just that row.
        if (view.getId() == R.id.iv_check) {
            ApplicationControlActivity.this.adapter.getData().get(i).setSelect(!ApplicationControlActivity.this.adapter.getData().get(i).isSelect());
            ApplicationControlActivity.this.adapter.notifyItemChanged(i);
        }
    }

    @SensorsDataInstrumented
    private void finishWithResult(View view) {
        // Result code 5 is set before finishing, the same code used when edit mode closes.
        setResult(5);
        finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void toggleEditMode(View view) {
        // Each press flips the mode: entering edit mode only redraws, and leaving it saves and
        // closes the screen.
        isEdit = !isEdit;
        if (isEdit) {
            // Sets the edit flag on every bean so each row can draw its edit state;
            // notifyDataSetChanged then redraws all rows.
            for (int i = 0;i<adapter.getData().size();i++){
                adapter.getData().get(i).setEdit(isEdit);
            }
            adapter.notifyDataSetChanged();
            binding.edit.setText(StringLookup.lookup(""));
        } else {
            for (int i = 0;i<adapter.getData().size();i++){
                adapter.getData().get(i).setEdit(isEdit);
            }
            // Beans are removed from `list` with List.remove(Object), which matches by equals. A
            // selected bean in the adapter data is dropped only where `list` holds an equal one.
            for (int i = 0;i<adapter.getData().size();i++){
                if(adapter.getData().get(i).isSelect()){
                    list.remove(adapter.getData().get(i));
                }
            }
            // Persists the trimmed list before the screen finishes with result 5.
            Hawk.put(StringLookup.lookup("") , list);
            adapter.notifyDataSetChanged();
            setResult(5);
            finish();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

}
