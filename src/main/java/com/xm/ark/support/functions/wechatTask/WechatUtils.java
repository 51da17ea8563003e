/*
 * Static helpers for the WeChat SDK. One launches a mini program directly. The other loads a
 * thumbnail image and then shares a mini program card to a WeChat chat. Both return at once when
 * the mini program id is empty, and otherwise create an IWXAPI with the app id from
 * AdSdkInitializer.
 */
package com.xm.ark.support.functions.wechatTask;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.xm.ark.adcore.core.AdSdkInitializer;
import com.xm.ark.base.net.imageLoader.ImageOptionUtils;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.obraren.step_obraren.StringLookup;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public class WechatUtils {
    /**
     * 打开小程序
     */
    public static void launchMiniProgram(Context context, String ghId, String path, boolean isRelease) {
        // With no mini program id there is nothing to open, so the call returns silently.
        if (TextUtils.isEmpty(ghId)) {
            return;
        }
        final IWXAPI api = WXAPIFactory.createWXAPI(context, AdSdkInitializer.getWxAppId());

        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = ghId;
        // An empty path is left unset, so WeChat receives no path rather than an empty one.
        if (!TextUtils.isEmpty(path)) {
            req.path = path;
        }
        // 正式版:0，体验版:2
        req.miniprogramType = isRelease ? 0 : 2;
        api.sendReq(req);
    }

    /**
     * 分享小程序到微信会话
     */
    public static void shareMiniProgram(Context context, String ghId, String path, String imgUrl, String title,
                                        boolean isRelease) {
        if (TextUtils.isEmpty(ghId)) {
            return;
        }
        // Sharing happens only in onLoadingComplete; if the image fails or is cancelled, the other
        // SimpleImageLoadingListener callbacks do nothing and no share is sent.
        ImageLoader.getInstance().loadImage(imgUrl, ImageOptionUtils.getDefaultOption(), new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
                // The SDK call runs on a global worker thread rather than on the image loader's
                // callback thread.
                ThreadUtils.runInGlobalWorkThread(() -> {
                    IWXAPI api = WXAPIFactory.createWXAPI(context, AdSdkInitializer.getWxAppId());
                    WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
                    miniProgramObj.webpageUrl = StringLookup.lookup("");
                    // 正式版:0，体验版:2
                    miniProgramObj.miniprogramType = isRelease ? 0 : 2;
                    miniProgramObj.userName = ghId;
                    miniProgramObj.path = path;

                    WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
                    msg.title = title;
                    // The loaded bitmap is used as the card thumbnail as it is, with no resizing
                    // here.
                    msg.setThumbImage(bitmap);

                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    // An empty transaction id is sent, so replies cannot be told apart by
                    // transaction.
                    req.transaction = "";
                    req.message = msg;
                    // 会话
                    req.scene = 0;

                    api.sendReq(req);
                });
            }
        });
    }
}
