// Stand-in for the Tencent GDT ad SDK's com.qq.e.ads.nativ.NativeUnifiedAD: loadData answers onADLoaded
// with plain ads built from the position id, or onNoAD.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qq.ads.comm.util.AdError;
import com.qq.e.comm.util.StandInAd;

import java.util.ArrayList;
import java.util.List;

public class NativeUnifiedAD {
    private final String posId;
    private final String token;
    private final NativeADUnifiedListener listener;

    public NativeUnifiedAD(Context context, String posId, NativeADUnifiedListener listener) {
        this(context, posId, listener, null);
    }

    public NativeUnifiedAD(Context context, String posId, NativeADUnifiedListener listener, String token) {
        this.posId = posId;
        this.token = token;
        this.listener = listener;
    }

    public void loadData(int count) {
        StandInAd.post(() -> {
            if (listener == null) {
                return;
            }
            AdError error = new StandInAd(posId, token).checkLoad();
            if (error != null) {
                listener.onNoAD(error);
                return;
            }
            List<NativeUnifiedADData> ads = new ArrayList<>();
            for (int i = 0; i < Math.max(1, count); i++) {
                ads.add(new Data(posId, token));
            }
            listener.onADLoaded(ads);
        });
    }

    private static final class Data extends StandInAd implements NativeUnifiedADData {
        private boolean destroyed;
        private boolean exposed;
        private NativeADEventListener eventListener;

        Data(String posId, String token) {
            super(posId, token);
        }

        @Override
        public void setNativeAdEventListener(NativeADEventListener listener) {
            eventListener = listener;
        }

        /**
         * The context and logoParams are ignored and no platform logo is added to the container,
         * unlike the SDK, which places its logo there by those params.
         */
        @Override
        public void bindAdToView(Context context, ViewGroup container, FrameLayout.LayoutParams logoParams,
                                 List<View> clickViews) {
            if (clickViews != null) {
                for (View v : clickViews) {
                    v.setOnClickListener(view -> {
                        if (eventListener != null && !destroyed) {
                            eventListener.onADClicked();
                        }
                    });
                }
            }
            Runnable expose = () -> {
                if (!exposed && eventListener != null && !destroyed) {
                    exposed = true;
                    eventListener.onADExposed();
                }
            };
            container.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    expose.run();
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
            if (container.isAttachedToWindow()) {
                expose.run();
            }
        }

        /**
         * Null in this stub, unlike the SDK, which gives the ad's image link; callers get no image
         * to load.
         */
        @Override
        public String getImgUrl() {
            return null;
        }

        @Override
        public String getIconUrl() {
            return null;
        }

        @Override
        public boolean isAppAd() {
            return false;
        }

        @Override
        public NativeUnifiedADAppMiitInfo getAppMiitInfo() {
            return new NativeUnifiedADAppMiitInfo();
        }

        @Override
        public void resume() {
        }

        @Override
        public void destroy() {
            destroyed = true;
        }
    }
}
