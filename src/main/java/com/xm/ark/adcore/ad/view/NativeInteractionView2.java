/*
 * Builds a native interstitial ad view. initView creates a VideoDrawStyle render on this layout
 * and lets subclasses wrap it through wrapRender. It adds the render's container at full width and
 * fills it with the ad. It then puts a close button at the top end that reports onAdClosed, and
 * finally reports onAdShowed. The countdown must be set before initView, because initView is the
 * only place that reads it.
 */
package com.xm.ark.adcore.ad.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.xm.ark.adcore.ad.data.result.NativeAd;
import com.xm.ark.adcore.ad.view.style.IInteractionAdRender;
import com.xm.ark.adcore.ad.view.style.VideoDrawStyle;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;

/**
 * 原生插屏广告视图：素材渲染加一个倒计时结束后出现的关闭按钮
 */
public class NativeInteractionView2 extends FrameLayout {

    protected final int adStyle;
    protected final AdWorkerParams params;
    protected final NativeAd<?> nativeAd;
    protected final IAdListener listener;
    private int errorClickRate;
    /**
     * Seconds the close button stays hidden after initView. Zero or less shows the button at once.
     */
    private int totalCountdownTime;
    private IInteractionAdRender render;
    private TextView closeBtn;

    public NativeInteractionView2(Context context, int adStyle, AdWorkerParams params, NativeAd<?> nativeAd, IAdListener listener) {
        super(context);
        this.adStyle = adStyle;
        this.params = params;
        this.nativeAd = nativeAd;
        this.listener = listener;
    }

    public void setErrorClickRate(int errorClickRate) {
        this.errorClickRate = errorClickRate;
    }

    public int getErrorClickRate() {
        return errorClickRate;
    }

    public void setTotalCountdownTime(int totalCountdownTime) {
        this.totalCountdownTime = totalCountdownTime;
    }

    /**
     * Hook for subclasses to decorate or replace the render. The default returns it unchanged.
     */
    protected IInteractionAdRender wrapRender(IInteractionAdRender interactionRender) {
        return interactionRender;
    }

    public void initView() {
        VideoDrawStyle style = new VideoDrawStyle(getContext(), this);
        style.setAdStyle(adStyle);
        render = wrapRender(style);
        addView(render.getAdContainer(), LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        render.setNativeDate(nativeAd);

        closeBtn = new TextView(getContext());
        closeBtn.setText("\u00D7");
        closeBtn.setTextSize(22);
        closeBtn.setPadding(24, 8, 24, 8);
        closeBtn.setOnClickListener(v -> {
            if (listener != null) {
                listener.onAdClosed();
            }
        });
        addView(closeBtn, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        // Example: a value of 5 makes the button INVISIBLE and posts it back to VISIBLE after 5000
        // ms. INVISIBLE rather than GONE keeps its space in the layout.
        if (totalCountdownTime > 0) {
            closeBtn.setVisibility(View.INVISIBLE);
            postDelayed(() -> closeBtn.setVisibility(View.VISIBLE), totalCountdownTime * 1000L);
        }
        if (listener != null) {
            // Reported at the end of initView, after the views are added, not when they are first
            // drawn.
            listener.onAdShowed();
        }
    }

    public IInteractionAdRender getRender() {
        return render;
    }
}
