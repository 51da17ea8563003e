/*
 * Drives the safety scan screen. initView creates the view model, observes its loading flag, fills
 * the scan list, starts ad loading and spins two scan rings before hiding the scan layer. When
 * startDetect runs, the detect panel slides up in place of the start panel, and the preloaded page
 * ad is shown 800 ms later. The view model's ad callbacks later post true to the loading flag,
 * which swaps the loading layout for the result layout. Item callbacks update the current-item
 * label and ask ScrollHelper whether to scroll.
 */
package com.xm.wifi.safedetect;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.SizeUtils;
import com.quavafen.stepaward.base.utils.ext.EnvCheckKt;
import com.xm.wifi.activity.ARouterShellActivity;
import com.xm.wifi.databinding.FragmentSafeDetectBinding;
import com.xm.wifi.fragment.BaseBindingFragment;
import com.xm.wifi.safedetect.data.DetectListAdapter;
import com.obraren.step_obraren.StringLookup;

import unnamed.ShortcutLauncher;
import unnamed.ThreadHelper;

@Route(path = "/wifi/SafetyDetectFragment")
public class SafeDetectFragment extends BaseBindingFragment<FragmentSafeDetectBinding> implements
        DetectListAdapter.OnItemActionListener {

    private DetectListAdapter adapter;
    private SafeDetectViewModel viewModel;
    /**
     * Static flag read only on back press: when it is set, that back press skips the page event
     * log once and clears the flag. Nothing in this class sets it to true.
     */
    public static boolean exitAdShown;

    private void showPreloadedAd() {
        viewModel.showPageAd();
    }

    private void startRotationAnimations() {
        ObjectAnimator rotationAnim1 = ObjectAnimator.ofFloat(binding.scanRingOuter, StringLookup.decode(""), 0F, 360F);
        ObjectAnimator rotationAnim2 = ObjectAnimator.ofFloat(binding.scanRingInner, StringLookup.decode(""), 0F, -360F);
        rotationAnim1.setDuration(1000);
        rotationAnim2.setDuration(1000);
        // A repeat count of 9 gives 10 runs of 1000 ms each, so both rings turn for about 10 s;
        // the outer one goes from 0 to 360 and the inner one from 0 to -360.
        rotationAnim1.setRepeatCount(9);
        rotationAnim2.setRepeatCount(9);
        rotationAnim1.setInterpolator(new LinearInterpolator());
        rotationAnim2.setInterpolator(new LinearInterpolator());
        rotationAnim1.setRepeatMode(ObjectAnimator.RESTART);
        rotationAnim2.setRepeatMode(ObjectAnimator.RESTART);
        // Only the outer animator has an end listener. Both animators share the same duration and
        // repeat count, so its end is used to stop both and hide the scan layer.
        rotationAnim1.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                binding.scanRingOuter.clearAnimation();
                rotationAnim1.cancel();
                rotationAnim1.removeAllListeners();
                rotationAnim2.cancel();
                rotationAnim2.removeAllListeners();
                binding.scanRingInner.clearAnimation();
                binding.scanLayout.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        rotationAnim1.start();
        rotationAnim2.start();
    }

    private void updateLoadingState(Boolean state) {
        // Only true switches the layouts; false is ignored, so the result layout is never hidden
        // again from here.
        if (state) {
            binding.loadingLayout.setVisibility(View.GONE);
            binding.resultLayout.setVisibility(View.VISIBLE);
        }
    }

    private void setupRecyclerView() {
        adapter = new DetectListAdapter(false, this);
        binding.detectList.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.detectList.setAdapter(adapter);

        binding.detectList.setNestedScrollingEnabled(false);

        binding.detectList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                                       @NonNull RecyclerView parent,
                                       @NonNull RecyclerView.State state) {
                // Adds 4 dp above and below every row, so neighbouring rows end up 8 dp apart.
                outRect.top = SizeUtils.dp2px(4);
                outRect.bottom = SizeUtils.dp2px(4);
            }
        });

        // The provider builds a new list of six items on each call, so the adapter gets its own
        // list.
        adapter.setItems(viewModel.getItemProvider().getItems());
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        ARouterShellActivity.trackName = StringLookup.decode("");
        ShortcutLauncher.logEvent(StringLookup.decode(""));
        // The view model must exist before its flag is observed and its ads are loaded. loadAds
        // receives the container in which the banner ad render draws.
        viewModel = createViewModel(this, SafeDetectViewModel.class);
        viewModel.getLoadingState().observe(this, this::updateLoadingState);
        setupRecyclerView();
        viewModel.loadAds(binding.adContainer);
        // 模拟加载过程的动画效果
        // 旋转动画
        startRotationAnimations();
    }

    @Override
    protected FragmentSafeDetectBinding createBinding(@NonNull LayoutInflater inflater, ViewGroup container) {
        return FragmentSafeDetectBinding.inflate(inflater);
    }

    @Override
    public void startDetect() {
        ARouterShellActivity.trackName = StringLookup.decode("");
        ShortcutLauncher.logEvent(StringLookup.decode(""));

        // The Y delta starts at 1.0 of the panel's own height and ends at 0, so the panel slides
        // up from one full height below its place over 500 ms.
        TranslateAnimation translateAnim =
                new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.f, Animation.RELATIVE_TO_SELF, 0.f, Animation.RELATIVE_TO_SELF, 1.f, Animation.RELATIVE_TO_SELF, 0f);
        translateAnim.setDuration(500);
        binding.detectPanel.setVisibility(View.VISIBLE);
        binding.startPanel.setVisibility(View.GONE);

        // On unsupported devices the optional section is hidden before the panel animates in.
        if (!EnvCheckKt.isDeviceSupported()) {
            binding.optionalLayout.setVisibility(View.GONE);
        }

        binding.detectPanel.startAnimation(translateAnim);

        // The 800 ms delay falls after the 500 ms slide has ended.
        ThreadHelper.postDelayed(() -> {
            showPreloadedAd();
        }, 800);
    }

    @Override
    public void onItemAction(int index, String title) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) binding.detectList.getLayoutManager();
        // Without a layout manager no position can be read, so the callback returns without
        // updating the title either.
        if (null == layoutManager) {
            return;
        }

        // The last fully visible position from the first usable call becomes the anchor;
        // ScrollHelper decides whether this index causes a scroll.
        ScrollHelper.getInstance()
                .setAnchor(layoutManager.findLastCompletelyVisibleItemPosition())
                .smoothScrollNearAnchor(index, binding.detectList, adapter.getItems().size());

        binding.tvCurrentItem.setText(title);
    }

    @Override
    public void onExit() {
    }

    @Override
    public boolean onBackPressed() {
        // Logs a page event on back unless an exit ad was flagged, in which case only the flag is
        // reset. The base class decides the return value in both cases.
        if(!exitAdShown){
            ShortcutLauncher.logPageEvent(ARouterShellActivity.trackName, StringLookup.decode(""));
        }else{
            exitAdShown = false;
        }
        return super.onBackPressed();
    }

    @Override
    protected void onDataReady() {

    }

}
