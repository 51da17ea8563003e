// Stand-in for the Baidu Mobads SDK's com.baidu.mobads.sdk.api.ExpressResponse: a template ad; render()
// makes a plain placeholder from the ad place id; exposure when attached, clicks reported.
package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.content.Context;
import android.view.View;

public class ExpressResponse extends StandInAd {

    public interface ExpressInteractionListener {
        void onAdExposed();

        void onAdClick();

        void onAdUnionClick();

        void onAdRenderSuccess(View view, float width, float height);

        void onAdRenderFail(View view, String reason, int code);
    }

    private final Context context;
    private final int width;
    private final int height;
    private ExpressInteractionListener listener;
    private View expressView;
    private Activity interactionActivity;

    ExpressResponse(Context context, String adPlaceId, RequestParameters params) {
        super(adPlaceId);
        this.context = context;
        this.width = params == null ? 0 : params.getWidth();
        this.height = params == null ? 0 : params.getHeight();
    }

    public void setInteractionListener(ExpressInteractionListener listener) {
        this.listener = listener;
    }

    public void render() {
        expressView = body(context, adPlaceId, () -> {
            if (listener != null) {
                listener.onAdClick();
            }
        });
        expressView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (listener != null) {
                    listener.onAdExposed();
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        if (listener != null) {
            listener.onAdRenderSuccess(expressView, width, height);
        }
    }

    public boolean isAdAvailable() {
        return expressView != null;
    }

    public View getExpressAdView() {
        return expressView;
    }

    /**
     * Always 0 in this stub, whereas the SDK reports the template style of the ad it returned.
     */
    public int getStyleType() {
        return 0;
    }

    public void bindInteractionActivity(Activity activity) {
        interactionActivity = activity;
    }
}
