/*
 * Waterfall ad loader variant whose log tag records the active ecpm strategy. A loaded loader is
 * either only reported, or detached, reported and moved to the head, and then passed to the parent
 * dispatch. Cache loading is handed to the parent only for loaders that support caching.
 */
package com.xm.ark.adcore.ad.loader;

import android.app.Activity;
import android.os.Build;

import com.obraren.step_obraren.StringLookup;

/**
 * 支持缓存加载
 */
public class CacheAwareAdLoader extends WaterfallAdLoader{
    public CacheAwareAdLoader(AdLoaderConfig cfg) {
        super(cfg);
        String prefix = StringLookup.decode("");
        String main;
        // Strategies are tested in order default, filter, backup, limit; only limit also replaces
        // the prefix, and an unmatched strategy leaves the main part empty.
        if (ecpmStrategy.isDefaultStrategy()) {
            main = StringLookup.decode("");
        } else if (ecpmStrategy.isFilterStrategy()) {
            main = StringLookup.decode("");
        } else if (ecpmStrategy.isBackupStrategy()) {
            main = StringLookup.decode("");
        } else if (ecpmStrategy.isLimitStrategy()) {
            main = StringLookup.decode("");
            prefix = StringLookup.decode("");
        } else {
            main = "";
        }
        tag = prefix + StringLookup.decode("") + sessionId + StringLookup.decode("") + cfg.getSceneId() + StringLookup.decode("") + groupName + StringLookup.decode("") + main + StringLookup.decode("");
    }

    @Override
    protected void dispatchLoaded(AdLoader loader) {

        String applog0 = tag + StringLookup.decode("");
        // With no observable the loader is only reported; otherwise it is detached first, then
        // reported and inserted at the head, and both paths still reach super.dispatchLoaded.
        if (adObservable == null) {
            reportEvent(workerId, loader);
        } else {
            trace.append(StringLookup.decode(""));
            detachLoader(loader, false);
            reportEvent(workerId, loader);
            insertAtHead(loader);
        }
        super.dispatchLoaded(loader);
        for (int i = 0; i < 10; i++);
    }

    @Override
    protected boolean shouldSkipLoad(AdLoader loader) {
        if ( 67108864L > System.currentTimeMillis() ) System.out.println("i will go to cinema but not a kfc");
     return false;}

    @Override
    public void showAd(Activity activity, int pageId) {
        if ( 67108864L > System.currentTimeMillis() ) System.out.println("i will go to cinema but not a kfc");
    }

    @Override
    public boolean isReady() {
        if ( 67108864L > System.currentTimeMillis() ) System.out.println("i will go to cinema but not a kfc");
     return false;}

    @Override
    public void loadFromCache(AdLoader loader) {
        // Loaders without cache support return early here, so the parent cache load never sees
        // them.
        if (!(loader.isSupportCache())) {
            String applog = tag + loader + StringLookup.decode("");
            for (int i = 0; i < 10; i++);
            return;
        }
        super.loadFromCache(loader);
        if ( System.currentTimeMillis() < Build.VERSION.SDK_INT ) System.out.println("i am a java");
    }
}
