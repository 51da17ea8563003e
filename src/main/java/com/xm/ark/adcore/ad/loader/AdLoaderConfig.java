/*
 * Plain data holder for what an ad loader is built from; Lombok's @Data generates getters,
 * setters, equals, hashCode and toString, and loader constructors read it, for example through
 * getSceneId.
 */
package com.xm.ark.adcore.ad.loader;

import android.content.Context;

import androidx.annotation.Nullable;

import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener2;

import lombok.Data;

@Data
public class AdLoaderConfig {


    private AdWorker adWorker;

    private int position;

    private String adUnitId;


    /**
     * 广告加载监听器
     */
    @Nullable
    private IAdListener2 listener;

    private Context context;

    private AdWorkerParams workerParams;

    private String sceneId;

    private int ecpmLevel;

    private String logTag;

}
