/*
 * Base type for ad sources. Subclasses give the source type and the init step. Readiness is a flag
 * that stays false until initSucceed() is called, and initFailed() clears it. Other methods return
 * defaults that subclasses may override.
 */
package com.xm.ark.adcore.ad.source;

import android.app.Activity;
import android.content.Context;

import com.xm.ark.adcore.core.SceneAdParams;
import com.obraren.step_obraren.StringDecoder;

public abstract class AdSource {

    /**
     * 是否需要处理activity.onStart
     */
    protected boolean needHandleActivityStart = true;

    /**
     * volatile lets a value written on the thread running init be seen by threads calling
     * isReady(). It stays false until initSucceed() runs.
     */
    private volatile boolean ready;

    public abstract String getSourceType();

    public abstract void init(Context context, SceneAdParams sceneAdParams);

    /**
     * Default version values are 0 and null for sources that do not report a version.
     */
    public int getVersionCode() {
        return 0;
    }

    public String getVersionName() {
        return null;
    }

    protected void initFailed() {
        ready = false;
    }

    public void initSucceed() {
        ready = true;
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * 是否为视频广告
     *
     * @param adType 广告类型
     */
    @Deprecated
    public boolean isVideoAd(int adType) {
        return false;
    }



    /**
     * 是否可以缓存
     *
     * @param adType 广告类型
     */
    @Deprecated
    public boolean canCache(int adType) {
        return true;
    }

    /**
     * 接口返回的类型
     */
    public String getRealSourceType() {
        // Returns getSourceType() unless overridden. setRealSourceType does nothing in this class,
        // so calling it leaves this result unchanged.
        return getSourceType();
    }


    public void setRealSourceType(String realSourceType) {
    }

    /**
     * Activity onStart时处理第三方广告源
     */
    public void initWhenActivityStart(Activity activity) {

    }

    /**
     * 广告源个性化设置开关
     *
     * @param switchOn 是否开启
     */
    public void personalEnable(boolean switchOn) {
        String tag = getSourceType() + StringDecoder.decode("");
    }

}
