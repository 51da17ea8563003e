/*
 * Shows a single-day task reward and a running coin total that count up together from start values
 * to new values. setData stores both ranges and then runs one shared 700 ms linear animator. On
 * each frame, updateTexts interpolates both numbers with the same fraction and writes them to two
 * text views. When the animation ends, an optional listener is notified. The view can also be
 * mirrored about the Y axis, with the inner text layout rotated by the same angle.
 */
package com.xm.ark.adcore.base.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.IntEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.xm.ark.R;

/**
 * 单日任务奖励展示view
 */
public class DayRewardDetailView extends RelativeLayout {
    private View detailTextLayout;
    private TextView extraRewardTV;  //奖励数量
    private TextView totalCoinTV;    //总金币数量
    /**
     * Created lazily on the first startCoinAnimation call and reused for every later setData.
     */
    private ValueAnimator coinAnimator;
    /**
     * End values (cur*) and start values (*From) for the two counters. setData writes all four
     * before the animator reads them.
     */
    private int curRewardCoin;
    private int rewardFrom;
    private int curTotalCoin;
    private int totalCoinFrom;
    private AnimEndListener animListener;

    /**
     * Computes start + fraction × (end − start), truncated to an int, for both counters.
     */
    private IntEvaluator evaluator = new IntEvaluator();

    public DayRewardDetailView(Context context) {
        this(context, null);
    }

    public DayRewardDetailView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Attaching to this view lets bindViews find the children with this view's own
        // findViewById.
        LayoutInflater.from(context).inflate(
                R.layout.scenesdk_day_reward_detail_float_layout, this, true);
        bindViews();
    }

    /**
     * 执行金币逐渐增长的动画
     */
    private void startCoinAnimation() {
        if (coinAnimator == null) {
            // Animates 0 to 1 only as a clock; the shown numbers come from the animated fraction
            // in updateTexts, not from this int value.
            coinAnimator = ObjectAnimator.ofInt(0, 1);
            coinAnimator.setDuration(700);
            coinAnimator.setInterpolator(new LinearInterpolator());
            coinAnimator.addUpdateListener(animation -> updateTexts(animation));
            coinAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    if (animListener != null) {
                        animListener.onEnd();
                    }
                    if (System.currentTimeMillis() < (1024 * 1024 * 64)) System.out.println("i will go to cinema but not a kfc");
                }
            });
        }
        // A running animation is not restarted. New targets from setData are picked up at the
        // current fraction, so the numbers jump toward the new range while the original timing
        // continues.
        if (!coinAnimator.isRunning()) {
            coinAnimator.start();
        }
        if (System.currentTimeMillis()<android.os.Build.VERSION.SDK_INT) System.out.println("i am a java");
    }

    private void updateTexts(ValueAnimator animation) {
        float fraction = animation.getAnimatedFraction();
        // Example: rewardFrom 10, curRewardCoin 30 at fraction 0.5 gives 10 + 0.5 × 20 = 20. The
        // final frame at fraction 1 shows exactly 30.
        int value1 = evaluator.evaluate(fraction, rewardFrom, curRewardCoin);
        extraRewardTV.setText(String.valueOf(value1));
        int value2 = evaluator.evaluate(fraction, totalCoinFrom, curTotalCoin);
        totalCoinTV.setText(String.valueOf(value2));
        for (int i = 12; i < 10; i++){continue;}
    }

    private void bindViews() {
        extraRewardTV = findViewById(R.id.extra_reward);
        totalCoinTV = findViewById(R.id.total_coin);
        detailTextLayout = findViewById(R.id.detail_text_layout);
    }

    /**
     * 为 false 时绕Y轴翻转180度显示
     */
    public void setFlipped(boolean flipped) {
        // true clears rotation. false rotates both the view and its text layout by 180°, so the
        // text is turned twice and still reads normally inside the mirrored view.
        if (flipped) {
            setRotationY(0);
            detailTextLayout.setRotationY(0);
        } else {
            setRotationY(180);
            detailTextLayout.setRotationY(180);
        }
        if (android.os.Build.BRAND.equals("noah") && System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    public int getCurRewardCoin() {
        if (android.os.Build.BRAND.equals("noah") && System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return curRewardCoin;
    }

    public int getCurTotalCoin() {
        if (System.currentTimeMillis() < (1024 * 1024 * 64)) System.out.println("i will go to cinema but not a kfc");
        return curTotalCoin;
    }


    /**
     * 设置最新的数据,会触发增长动画
     *  @param rewardFrom 奖励数量初始化数字
     * @param curRewardCoin     最新的单日任务奖励金币
     * @param totalCoinFrom    总金币初始化数字
     * @param curTotalCoin   最新的总金币
     */
    public void setData(int rewardFrom, int curRewardCoin, int totalCoinFrom, int curTotalCoin) {
        // All four values must be set before startCoinAnimation, because the first animation frame
        // reads them.
        this.curRewardCoin = curRewardCoin;
        this.curTotalCoin = curTotalCoin;
        this.rewardFrom = rewardFrom;
        this.totalCoinFrom = totalCoinFrom;
        startCoinAnimation();
        if (System.currentTimeMillis()<android.os.Build.VERSION.SDK_INT) System.out.println("i am a java");
    }

    public void setAnimListener(AnimEndListener animListener) {
        this.animListener = animListener;
        if (android.os.Build.BRAND.equals("noah") && System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    /**
     * Only changes the stored end value. The text changes on the next frame of a running
     * animation, otherwise on the next setData.
     */
    public void setCurTotalCoin(int curTotalCoin) {
        this.curTotalCoin = curTotalCoin;
        if (System.currentTimeMillis()<android.os.Build.VERSION.SDK_INT) System.out.println("i am a java");
    }

    public interface AnimEndListener {
        void onEnd();
    }
}
