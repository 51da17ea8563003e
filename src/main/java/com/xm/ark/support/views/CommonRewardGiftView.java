/*
 * Shows a full-screen dimmed overlay that plays a one-shot gift-opening animation and then hides
 * itself. The constructors inflate the gift layout as a centred square and leave the overlay
 * hidden. openGiftAnimation starts separate animations on five image views and makes the overlay
 * visible. When the top-left coin animation ends, it notifies the optional listener and hides the
 * overlay again.
 */
package com.xm.ark.support.views;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.xm.ark.adcore.utils.graphics.PxUtils;
import com.xm.ark.support.R;
import com.xm.ark.support.views.others.SimpleAnimationListener;

public class CommonRewardGiftView extends RelativeLayout {

    public CommonRewardGiftView(Context context) {
        this(context, null);
    }

    public CommonRewardGiftView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Starts hidden, so nothing shows until openGiftAnimation sets it visible.
        setVisibility(View.GONE);
        View view = LayoutInflater.from(context).inflate(R.layout.scenesdk_common_get_gift_layout, this, false);
        RelativeLayout.LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The WRAP_CONTENT values given to the constructor are overwritten here, so the inflated
        // content is always a 228dp square.
        layoutParams.width = PxUtils.dip2px(228);
        layoutParams.height = PxUtils.dip2px(228);
        layoutParams.addRule(CENTER_IN_PARENT);
        addView(view, layoutParams);
        // Semi-transparent black (alpha 0x88) dims whatever lies behind the overlay while the gift
        // content sits in the middle.
        setBackgroundColor(0x88000000);
    }

    public void openGiftAnimation(final IAnimationListener listener) {
        ImageView bg = findViewById(R.id.scene_ad_sdk_gift_anim_bg);
        bg.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.sceneadsdk_gift_anim_bg));
        ImageView gift = findViewById(R.id.scene_ad_sdk_gift_anim_gift);
        gift.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.sceneadsdk_gift_anim_gift));
        ImageView bigcoin = findViewById(R.id.scene_ad_sdk_gift_anim_big_coin);
        bigcoin.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.sceneadsdk_gift_anim_big_coin));
        ImageView topLeftCoin = findViewById(R.id.scene_ad_sdk_gift_anim_left_top_coin);
        // This animation is kept in a variable because its end marks the end of the whole
        // sequence; the other four animations are not awaited.
        Animation animSet = AnimationUtils.loadAnimation(getContext(), R.anim.sceneadsdk_gift_anim_left_top_coin);
        topLeftCoin.startAnimation(animSet);
        animSet.setAnimationListener(new SimpleAnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                // The listener may be null; when present it runs before the overlay is hidden.
                if (listener != null) {
                    listener.onEnd();
                }
                setVisibility(GONE);
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }
        });
        ImageView topRightCoin = findViewById(R.id.scene_ad_sdk_gift_anim_right_top_coin);
        topRightCoin.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.sceneadsdk_gift_anim_right_top_coin));
        setVisibility(VISIBLE);
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    /**
     * Called once, from the end of the top-left coin animation, just before the overlay goes back
     * to GONE.
     */
    public interface IAnimationListener {
        void onEnd();
    }
}
