// Stand-in for the Tencent GDT ad SDK's com.qq.e.ads.nativ.NativeUnifiedAD: loadData answers onADLoaded
// with plain ads built from the position id, or onNoAD.
package com.qq.e.ads.nativ;

import android.content.Context;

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

        Data(String posId, String token) {
            super(posId, token);
        }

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
