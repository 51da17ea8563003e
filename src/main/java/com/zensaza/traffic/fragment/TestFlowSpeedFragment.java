/*
 * Runs a network speed test and shows its progress and result through a view binding with a
 * dashboard, a chart and several texts. The start button toggles between starting a new
 * SpeedTester and stopping the current one. The tester's delay callback stores a value in
 * speedValue, and its progress callbacks update the texts and the dashboard and collect scaled
 * samples. On finish, the chart is filled, and the average download sample and speedValue are
 * graded into a result line. Connectivity checks pick LTE or Wi-Fi grading bands.
 */
package com.zensaza.traffic.fragment;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.quavafen.stepaward.base.fragment.BaseFragment;
import com.quavafen.stepaward.base.utils.DeviceUtils;
import com.zensaza.traffic.activity.CoverageMapActivity;
import com.zensaza.traffic.activity.NearbySpeedActivity;
import com.zensaza.traffic.databinding.FragmentTestFlowSpeedBinding;
import com.zensaza.traffic.util.speed.SpeedTester;
import com.obraren.step_obraren.StringLookup;

import java.util.ArrayList;
import java.util.List;

import unnamed.ByteSizeFormatter;

@Route(path = "/traffic/TestFlowSpeedFragment")
public class TestFlowSpeedFragment extends BaseFragment {

    protected FragmentTestFlowSpeedBinding binding;

    private SpeedTester speedTester;
    private Handler handler;
    /**
     * True from a start click until a stop click, onFinish or onDestroyView; the start button
     * reads it to decide whether to start or stop.
     */
    boolean testing = false;
    /**
     * Last delay-callback value, truncated to int. It stays 200 until one arrives and becomes 460
     * when the callback reports null; showFinalResult grades it into bands.
     */
    private int speedValue = 200;
    /**
     * Per-progress samples, cleared in onStart and handed to the chart in showFinalResult.
     */
    private ArrayList<Float> downloadSamples = new ArrayList<>();
    private ArrayList<Float> uploadSamples = new ArrayList<>();


    /**
     * A null value means no measurement: a toast and fallback text are shown and speedValue
     * becomes 460, which falls in the top grading band. Otherwise the value must parse as a
     * double; it is shown formatted with 0 decimals and stored truncated, so 87.9 becomes 87.
     */
    private void showSpeedValue(String value) {
        if(value == null) {
            Toast.makeText(getContext(), StringLookup.lookup(""), Toast.LENGTH_SHORT).show();
            binding.delayText.setText(StringLookup.lookup(""));
            speedValue = 460;
        } else {
            String speedValue = ByteSizeFormatter.formatDecimal(Double.parseDouble(value),0);
            binding.delayText.setText(speedValue + StringLookup.lookup(""));
            this.speedValue = (int)Double.parseDouble(value);
        }
    }

    private void clearStatusText() {
        binding.startButton.setText(StringLookup.lookup(""));
    }

    @Override
    public void lazyLoadData(){
    }

    @SensorsDataInstrumented
    private void onCoverageClick(View v) {
        CoverageMapActivity.start(requireContext());
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Skips the update only when both speeds are -1, so a single valid value still refreshes all
     * texts and the dashboard. The dashboard scale is half of speed × 8 / 1024 / 1024: 2621440
     * gives 20971520 / 1048576 = 20, so the scale is 10.
     */
    private void updateSpeedTexts(Long downloadSpeed, Long uploadSpeed) {
        // 只有有一项是获取到有效值
        if (downloadSpeed != -1L || uploadSpeed!=-1L){
            String[] dataDown = ByteSizeFormatter.formatSize(downloadSpeed);
            binding.downloadSpeedText.setText(dataDown[0] + StringLookup.lookup(""));
            // The current-speed text mirrors the download figure.
            binding.currentSpeedText.setText(dataDown[0] + StringLookup.lookup(""));
            double currentDownloadSpeed = downloadSpeed * 8 / 1024.0 / 1024;
            float newScale = (float) currentDownloadSpeed / 2.0f;
            binding.speedDashboard.setCurScale(newScale);
            String[] dataUp = ByteSizeFormatter.formatSize(uploadSpeed);
            binding.uploadSpeedText.setText(dataUp[0] + StringLookup.lookup(""));
        }
    }

    protected FragmentTestFlowSpeedBinding inflateBinding(@NonNull LayoutInflater inflater, ViewGroup viewGroup) {
        return FragmentTestFlowSpeedBinding.inflate(inflater);
    }

    private void resetTexts(){
        binding.startButton.setText(StringLookup.lookup(""));
        binding.currentSpeedText.setText(StringLookup.lookup(""));
        binding.downloadSpeedText.setText(StringLookup.lookup(""));
        binding.uploadSpeedText.setText(StringLookup.lookup(""));
        binding.delayText.setText(StringLookup.lookup(""));
    }

    /**
     * Sums in double to limit float rounding over many samples; the only caller first checks that
     * both lists are non-empty.
     */
    private static float averageOf(List<Float> values) {
        double result = 0;
        int size = values.size();
        for (float a : values) {
            result += a;
        }
        return (float) (result / size);
    }

    /**
     * 网络测试结果页
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void showFinalResult(){
        binding.startButton.setText(StringLookup.lookup(""));
        binding.speedChart.setData(downloadSamples,uploadSamples);
        // LTE is checked first, then Wi-Fi; any other connection leaves the network label
        // unchanged.
        if (isMobileLte()){
            binding.networkTypeText.setText(StringLookup.lookup(""));
        }else if (isWifiConnected()){
            binding.networkTypeText.setText(StringLookup.lookup(""));
        }
        // Grading needs at least one sample in each direction. level keeps its default text unless
        // the LTE or Wi-Fi bands below replace it.
        if(downloadSamples.size()!=0 && uploadSamples.size()!=0){
            String level = StringLookup.lookup("");
            String five_g = StringLookup.lookup("");
            float download = averageOf(downloadSamples);
            // LTE bands on the average download sample: at least 30, 20 to under 30, 5 to under
            // 20, and under 5. An average of 25 lands in the second band.
            if (isMobileLte()) {
                if (download >= 30) {
                    level = StringLookup.lookup("");
                } else if (download >= 20 && download < 30) {
                    level = StringLookup.lookup("");
                } else if (download >= 5 && download < 20) {
                    level = StringLookup.lookup("");
                } else if (download < 5) {
                    level = StringLookup.lookup("");
                }
            }
            // Wi-Fi uses higher bands: at least 200, 99 to under 200, 20 to under 99, and under
            // 20.
            if (isWifiConnected()) {
                if (download >= 200) {
                    level = StringLookup.lookup("");
                } else if (download >= 99 && download < 200) {
                    level = StringLookup.lookup("");
                } else if (download >= 20 && download < 99) {
                    level = StringLookup.lookup("");
                } else if (download < 20) {
                    level = StringLookup.lookup("");
                }
            }
            // speedValue bands: under 60, 60 to under 100, 100 to under 200, 200 to under 300, and
            // everything else. The initial 200 lands in 200 to under 300, while the 460 set on a
            // null delay goes to the last band.
            if(speedValue <60){
                five_g = StringLookup.lookup("");
            }else if(speedValue >=60 && speedValue <100){
                five_g = StringLookup.lookup("");
            }else if(speedValue >=100 && speedValue <200){
                five_g = StringLookup.lookup("");
            }
            else if(speedValue >=200 && speedValue <300){
                five_g = StringLookup.lookup("");
            }
            else
            {
                five_g = StringLookup.lookup("");
            }
            binding.resultText.setText(StringLookup.lookup("") + level + StringLookup.lookup("") + five_g);
        }
    }

    protected void initView() {
        // The coverage-map entry is hidden when the device info string equals a looked-up value.
        if (binding.coverageMapEntry != null) {
            if (DeviceUtils.getDeviceInfo(getContext()).equals(StringLookup.lookup(""))) {
                binding.coverageMapEntry.setVisibility(View.GONE);
            }
        }
        binding.nearbySpeedEntry.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                NearbySpeedActivity.start(requireContext());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        binding.coverageMapEntry.setOnClickListener(this::onCoverageClick);
        binding.speedDashboard.reset();
        // A click while testing stops the tester and resets the dashboard; otherwise it clears the
        // texts and starts a new run.
        binding.startButton.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                if (testing) {
                    testing = false;
                    if(speedTester != null) {
                        speedTester.stop();
                    }
                    clearStatusText();
                    binding.speedDashboard.reset();
                } else {
                    testing = true;
                    resetTexts();
                    binding.speedDashboard.reset();
                    startSpeedTest();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Any running tester is stopped before a new one replaces the field, so only one run feeds
     * these callbacks. The builder passes an update interval of 100 and a timeout of 2 × 1000 =
     * 2000 to SpeedTester.
     */
    public void startSpeedTest() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (speedTester != null) {
            speedTester.stop();
        }
        //构造SpeedTester
        speedTester = new SpeedTester.Builder()
                 .delayListener(value -> {
                    showSpeedValue(value);
                }).speedListener(new SpeedTester.SpeedListener() {  //测速 download upload 回调
                    @RequiresApi(api = Build.VERSION_CODES.M)
                    @Override
                    public void onFinish(long downloadSpeed, long uploadSpeed) {
                        updateSpeedTexts(downloadSpeed, uploadSpeed);
                        testing = false;
                        showFinalResult();
                        binding.speedDashboard.complete();
                    }

                    @Override
                    public void onProgress(long downloadSpeed, long uploadSpeed) {
                        updateSpeedTexts(downloadSpeed, uploadSpeed);
                        // Uses the same × 8 / 1024 / 1024 scaling as the dashboard: a speed of
                        // 131072 gives 1048576 / 1048576 = 1.0.
                        float download = downloadSpeed * 8f / 1024f / 1024;
                        float upload = uploadSpeed * 8f / 1024f / 1024;
                        downloadSamples.add(download);
                        uploadSamples.add(upload);
                    }

                    @Override
                    public void onStart() {
                        downloadSamples.clear();
                        uploadSamples.clear();
                    }
                })
                 .updateInterval(100)
                 .timeout(2 * 1000L)
                 .build();
        speedTester.start();
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = inflateBinding(inflater, container);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView relies on the binding created in onCreateView.
        initView();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears testing so that a recreated view on the same fragment starts idle, and stops any
        // run in progress.
        testing = false;
        if (speedTester != null) {
            speedTester.stop();
        }
    }

    /**
     * True only when the active network is of mobile type and the telephony network type is LTE;
     * no active network returns false.
     */
    public boolean isMobileLte() {
        ConnectivityManager connMgr = getActivity().getSystemService(ConnectivityManager.class);
        NetworkInfo mMobileNetworkInfo = connMgr.getActiveNetworkInfo();
        if (mMobileNetworkInfo != null) {
            if (mMobileNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                //正在使用移动数据
                TelephonyManager mTelephonyManager = getActivity().getSystemService(TelephonyManager.class);
                if(mTelephonyManager.getNetworkType()==TelephonyManager.NETWORK_TYPE_LTE){
                    return true;
                }
            }
        }
        return false;
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    public boolean isWifiConnected() {
        ConnectivityManager connMgr = getActivity().getSystemService(ConnectivityManager.class);
        NetworkInfo mWifiNetworkInfo = connMgr.getActiveNetworkInfo();
        if (mWifiNetworkInfo != null) {
            if (mWifiNetworkInfo.isConnected() && mWifiNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                return true;
            }
        }
        return false;
    }
}
