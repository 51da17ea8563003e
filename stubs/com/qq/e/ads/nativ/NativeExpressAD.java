// Stand-in for the Tencent GDT ad SDK's com.qq.e.ads.nativ.NativeExpressAD: a load answers onADLoaded with
// plain express views built from the position id, or onNoAD.
package com.qq.e.ads.nativ;

import android.content.Context;

import com.qq.ads.comm.util.AdError;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.util.StandInAd;

import java.util.ArrayList;
import java.util.List;

public class NativeExpressAD {

    public interface NativeExpressADListener {
        void onADLoaded(List<NativeExpressADView> adList);

        void onRenderFail(NativeExpressADView adView);

        void onRenderSuccess(NativeExpressADView adView);

        void onADExposure(NativeExpressADView adView);

        void onADClicked(NativeExpressADView adView);

        void onADClosed(NativeExpressADView adView);

        void onADLeftApplication(NativeExpressADView adView);

        void onNoAD(AdError adError);
    }

    private final Context context;
    /**
     * Kept but never applied, so views take their own size here rather than the ADSize asked for,
     * as in the SDK.
     */
    private final ADSize size;
    private final String posId;
    private final String token;
    private final NativeExpressADListener listener;
    private VideoOption videoOption;

    public NativeExpressAD(Context context, ADSize size, String posId, NativeExpressADListener listener) {
        this(context, size, posId, listener, null);
    }

    public NativeExpressAD(Context context, ADSize size, String posId, NativeExpressADListener listener, String token) {
        this.context = context;
        this.size = size;
        this.posId = posId;
        this.token = token;
        this.listener = listener;
    }

    public void setVideoOption(VideoOption option) {
        videoOption = option;
    }

    public void loadAD(int count) {
        StandInAd.post(() -> {
            if (listener == null) {
                return;
            }
            StandInAd first = new StandInAd(posId, token);
            AdError error = first.checkLoad();
            if (error != null) {
                listener.onNoAD(error);
                return;
            }
            List<NativeExpressADView> views = new ArrayList<>();
            views.add(new NativeExpressADView(context, first, listener));
            for (int i = 1; i < count; i++) {
                views.add(new NativeExpressADView(context, new StandInAd(posId, token), listener));
            }
            listener.onADLoaded(views);
        });
    }
}
