/*
 * Lists the installed packages and lets the user set a traffic amount for one of them, which is
 * saved in a list stored with Hawk. initView calls loadPackages, which attaches the adapter and
 * starts a background thread. That thread wraps each PackageInfo in a bean and posts message 1,
 * and the main-thread handler then fills the adapter. Tapping a row opens AppTrafficSetDialog for
 * that bean. Its confirm callback runs saveTraffic, which updates or inserts the entry by uid,
 * sets result 2 with the bean attached, and finishes. onDestroy interrupts the loader thread and
 * clears the field.
 */
package com.zensaza.traffic.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.orhanobut.hawk.Hawk;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.quavafen.stepaward.base.utils.PackageHelper;
import com.zensaza.traffic.adapter.ApplicationPackageAdapter;
import com.zensaza.traffic.bean.ApplicationPackAgeBean;
import com.zensaza.traffic.databinding.ActivityApplicationPackListBinding;
import com.zensaza.traffic.dialog.AppTrafficSetDialog;
import com.obraren.step_obraren.StringLookup;
import com.obraren.tool.base.activity.AbstractActivity;

import java.util.ArrayList;
import java.util.List;

public class ApplicationPackageListActivity extends AbstractActivity<ActivityApplicationPackListBinding> {

    private ApplicationPackageAdapter packageAdapter;

    /**
     * 设置流量弹窗
     */
    private AppTrafficSetDialog trafficDialog;

    /**
     * 加载应用线程
     */
    private Thread loadThread;

    /**
     * 软件集合
     */
    private List<ApplicationPackAgeBean> packageList = new ArrayList<>();

    /**
     * 线程加载应用
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // Message 1 is posted by the loader thread once packageList is filled. setList runs
            // here because this Handler was created on the main thread, which is the only thread
            // allowed to touch the views.
            if (msg.what == 1) {
                packageAdapter.setList(packageList);
            }
        }
    };
    /**
     * Set in initView before loadPackages, because the loader thread reads it for the package
     * query.
     */
    private Context context;


    /**
     * 读取所有已安装的应用并显示在列表中
     */
    private void loadPackages() {
        // Created only once, so calling loadPackages again reuses the same adapter.
        if(packageAdapter==null){
            packageAdapter = new ApplicationPackageAdapter();
        }
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this,RecyclerView.VERTICAL,false));
        binding.recyclerView.setAdapter(packageAdapter);
        // The thread is started only while the field is null; onDestroy nulls it again.
        if(loadThread==null){
        loadThread = new Thread(new Runnable() {
            @Override
            public void run() {
                List<PackageInfo> packageInfo = PackageHelper.getInstalledPackages(context);
                List<PackageInfo> thread = new ArrayList<>(packageInfo);
                for (int i = 0;i<thread.size();i++){
                    // Each PackageInfo becomes one bean appended to packageList, so the adapter
                    // shows packages in the order the helper returned them.
                    ApplicationPackAgeBean a = new ApplicationPackAgeBean();
                    a.setPackageInfo(thread.get(i));
                    packageList.add(a);
                }
                handler.sendEmptyMessage(1);
                // onDestroy may already have cleared the field
                Thread current = loadThread;
                if (current != null) {
                    current.interrupt();
                }
            }
        });
        loadThread.start();
        }
        // The row tap handler is attached on each call, whether or not a new thread was started.
        packageAdapter.setOnItemClickListener((adapter, view, position) -> showTrafficDialog(adapter, view, position));
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        context = this;
        binding.back.setOnClickListener(view -> onBackClick(view));
        binding.title.setText(StringLookup.lookup(""));
        loadPackages();
    }

    @Override
    protected ActivityApplicationPackListBinding inflateBinding(@NonNull LayoutInflater inflater) {
        return ActivityApplicationPackListBinding.inflate(inflater);
    }

    @SensorsDataInstrumented
    private void onBackClick(View view) {
        finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void showTrafficDialog(BaseQuickAdapter adapter, View view, int position) {
        // One dialog is reused across taps. Its listener is set again each time so the callback
        // always reaches saveTraffic.
        if(trafficDialog==null){
            trafficDialog = new AppTrafficSetDialog();
        }
        trafficDialog.setListener((traffic, applicationPackAgeBean) -> saveTraffic(traffic,applicationPackAgeBean));
        trafficDialog.show(getSupportFragmentManager()," ");
        // The bean at the tapped position is handed to the dialog after show has been requested.
        ApplicationPackAgeBean data = packageAdapter.getData().get(position);
        trafficDialog.setAppInfo(data);
    }

    /**
     * 保存流量使用量
     */
    private void saveTraffic(String traffic, ApplicationPackAgeBean applicationPackAgeBean) {
        Intent intent = new Intent();
        // Float.valueOf throws NumberFormatException on text that is not a number, so nothing is
        // stored or returned in that case.
        applicationPackAgeBean.setTraffic(Float.valueOf(traffic));
        intent.putExtra(StringLookup.lookup(""),applicationPackAgeBean);
        // Result code 2 carries the bean as an extra and is set before finish so the caller
        // receives it.
        setResult(2,intent);
        if(Hawk.contains(StringLookup.lookup(""))){
             List<ApplicationPackAgeBean> list = Hawk.get(StringLookup.lookup(""));
           boolean isN = false;
            // Matching is by ApplicationInfo uid, and entries with null info are skipped. Every
            // matching entry is updated, not just the first. For example, with stored [A uid 10],
            // saving uid 10 updates A in place, while saving uid 20 inserts B first, giving [B,
            // A].
            for (int i = 0;i<list.size();i++){
                if(list.get(i).getApplicationInfo()!=null && list.get(i).getApplicationInfo().uid==applicationPackAgeBean.getApplicationInfo().uid){
                    list.get(i).setApplicationInfo(applicationPackAgeBean.getApplicationInfo());
                    list.get(i).setTraffic(applicationPackAgeBean.getTraffic());
                    isN = true;
                }
            }
            if(!isN){
                list.add(0,applicationPackAgeBean);
            }
            Hawk.put(StringLookup.lookup("") , list);
        }else {
            // On a first save nothing is stored yet, so a new one-item list is written.
            List<ApplicationPackAgeBean> list = new ArrayList<>();
            list.add(applicationPackAgeBean);
            Hawk.put(StringLookup.lookup("") , list);
        }
        trafficDialog.dismiss();
        // The dialog is dismissed first, then the screen closes with the result set above.
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Interrupting and nulling lets a later loadPackages start a fresh thread. The loader
        // re-reads this field and may find it null.
        if(loadThread!=null){
            loadThread.interrupt();
            loadThread = null;
        }
    }
}
