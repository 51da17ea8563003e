/*
 * A JavaScript bridge for a WebView inside a container. Page script can call close to close the
 * container. It can call reward to set the shared RewardState.rewarded flag.
 */
package com.xm.ark.adcore.ad.loader.tuia;

import android.content.Context;
import android.os.Build;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import androidx.annotation.Keep;

import com.xm.ark.base.common.BaseWebInterface;
import com.xm.ark.base.common.IBaseWebViewContainer;
import com.obraren.step_obraren.StringDecoder;

import unnamed.RewardState;

/**
 * 推啊HD js交互
 */
@Keep
public class TuiAHdWebInterface extends BaseWebInterface {

    public static final String NAME_INTERFACE = StringDecoder.decode("");

    public TuiAHdWebInterface(Context context, WebView webView, IBaseWebViewContainer container) {
        super(context, webView, container);
    }

    /**
     * 关闭弹框
     */
    @JavascriptInterface
    public void close() {
        // getContainer() may return null, and in that case close only skips the container call.
        IBaseWebViewContainer container = getContainer();
        if (container != null) {
            container.close();
        }
        StringDecoder.decode("");
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @JavascriptInterface
    public void reward(String rewardText) {
        // The flag is static, so it is shared by every instance. It is set whatever rewardText
        // holds, including null, and nothing here sets it back to false.
        RewardState.rewarded = true;
        String errorMsg = StringDecoder.decode("") + rewardText;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }
}
