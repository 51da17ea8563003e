/*
 * Base for per-network native ad wrappers. It holds the network's ad object and one IAdListener,
 * turns show, click and show-failure events into listener calls, and sends both registerView forms
 * to the subclass doRegister methods. Subclasses supply the text fields, and toJSONData gathers
 * them into one JSON object together with the image list and the ad tag defaults.
 */
package com.xm.ark.adcore.ad.data.result;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.adcore.core.IAdListener2;
import com.xm.ark.adcore.core.bean.ErrorInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 信息流广告的素材数据，包装广告源返回的原生广告对象
 *
 * @param <T> 广告源的原生广告对象
 */
public abstract class NativeAd<T> {

    protected T mNativeAdObj;
    protected IAdListener mAdListener;
    /**
     * Starts empty and is returned as is by getImageUrlList; subclasses may fill it, and callers
     * get the live list, not a copy.
     */
    protected List<String> mImageUrlList = new ArrayList<>();

    public NativeAd(T nativeAdObj, IAdListener adListener) {
        this.mNativeAdObj = nativeAdObj;
        this.mAdListener = adListener;
    }

    public void setAdListener(IAdListener adListener) {
        this.mAdListener = adListener;
    }

    public IAdListener getAdListener() {
        return mAdListener;
    }

    public T getNativeAdObj() {
        return mNativeAdObj;
    }

    /**
     * 广告源告知曝光、点击、展示失败时转告监听
     */
    protected void notifyAdShow() {
        if (mAdListener != null) {
            mAdListener.onAdShowed();
        }
    }

    protected void notifyAdClick() {
        if (mAdListener != null) {
            mAdListener.onAdClicked();
        }
    }

    protected void notifyAdShowFailed(ErrorInfo errorInfo) {
        // A listener implementing IAdListener2 gets the error details and a plain IAdListener gets
        // the no-argument call. A null listener fails both the instanceof test and the null check,
        // so nothing is called.
        if (mAdListener instanceof IAdListener2) {
            ((IAdListener2) mAdListener).onAdShowFailed(errorInfo);
        } else if (mAdListener != null) {
            mAdListener.onAdShowFailed();
        }
    }

    /**
     * Both registerView forms only forward to the matching doRegister; each subclass decides how
     * the views are bound to its network SDK.
     */
    public void registerView(@NonNull ViewGroup rootView, @NonNull View clickView) {
        doRegister(rootView, clickView);
    }

    public void registerView(@NonNull ViewGroup rootView, @NonNull List<View> clickViews) {
        doRegister(rootView, clickViews);
    }

    protected abstract void doRegister(@NonNull ViewGroup rootView, @NonNull View clickView);

    protected abstract void doRegister(@NonNull ViewGroup rootView, @NonNull List<View> clickViews);

    public abstract void unRegisterView();

    public abstract String getTitle();

    public abstract String getDescription();

    public abstract String getIconUrl();

    public List<String> getImageUrlList() {
        return mImageUrlList;
    }

    public abstract String getBtnText();

    public abstract String getSource();

    public abstract String getSourceType();

    public abstract boolean isIsApp();

    /**
     * Defaults for networks without ad tags or an advanced view are tag 0 and a null URL and view;
     * subclasses may override them.
     */
    public int getAdTag() {
        return 0;
    }

    public String getAdTagUrl() {
        return null;
    }

    public View getAdvancedView() {
        return null;
    }

    /**
     * 素材数据转换成给网页用的 json
     */
    public JSONObject toJSONData() {
        JSONObject json = new JSONObject();
        // Keys are filled in order, so a JSONException leaves the keys written before it in place,
        // and the partly filled object is still returned.
        try {
            // org.json removes the key when put is given a null value, so any getter returning
            // null leaves its key out; for example, iconUrl is absent for TouTiaoNativeAd.
            json.put("title", getTitle());
            json.put("description", getDescription());
            json.put("iconUrl", getIconUrl());
            json.put("btnText", getBtnText());
            json.put("source", getSource());
            json.put("sourceType", getSourceType());
            json.put("isApp", isIsApp());
            json.put("adTag", getAdTag());
            json.put("adTagUrl", getAdTagUrl());
            List<String> images = getImageUrlList();
            // A null image list is sent as an empty array rather than being left out.
            json.put("imageUrlList", new org.json.JSONArray(images != null ? images : new ArrayList<String>()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
