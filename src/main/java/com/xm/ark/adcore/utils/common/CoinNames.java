package com.xm.ark.adcore.utils.common;

import android.text.TextUtils;
import android.widget.TextView;

import com.xm.ark.adcore.core.AdSdkInitializer;
import com.xm.ark.adcore.core.SceneAdParams;

/**
 * The name the app gives its reward coins (the reward unit of the SDK's start parameters).
 */
public class CoinNames {

    /** Used while the app has named no unit. */
    public static final String DEFAULT_NAME = "coins";

    public static String getCoinName() {
        SceneAdParams params = AdSdkInitializer.getSceneParams();
        String unit = params != null ? params.getRewardUnit() : null;
        return TextUtils.isEmpty(unit) ? DEFAULT_NAME : unit;
    }

    public static String getName() {
        return getCoinName();
    }

    /** Shows the coin name in the view. */
    public static void setCoinName(TextView view) {
        if (view != null) {
            view.setText(getCoinName());
        }
    }

    public static void applyUnitText(TextView view) {
        setCoinName(view);
    }
}
