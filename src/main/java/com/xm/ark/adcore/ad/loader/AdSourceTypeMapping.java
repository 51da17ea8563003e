/*
 * Classifies ads into shared AdSourceType categories by looking up the ad network's source-type
 * string and that network's own integer ad type. The static block builds the nested table once,
 * when the class loads. Each block creates a fresh inner map, registers it in the outer map and
 * then fills it. This order works because the outer map holds a reference to the same inner map
 * that later puts modify. resolveSourceType reads the table and falls back to OTHER whenever the
 * source, network or ad type has no entry.
 */
package com.xm.ark.adcore.ad.loader;

import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.ad.source.DefaultAdSource;
import com.xm.ark.adcore.global.AdSourceType;
import com.xm.ark.baiducore.baiduSource;
import com.xm.ark.csjcore.CSJSource;
import com.xm.ark.gdtcore.GDTSource;
import com.xm.ark.kuaishoucore.KuaiShouSource;
import com.obraren.step_obraren.StringLookup;

import java.util.HashMap;
import java.util.Map;

public class AdSourceTypeMapping {
    /**
     * Outer key is a network's source-type string; inner key is the integer that the network's
     * loader reports through getAdType(); the value is the shared category. Several integers may
     * map to one category, and any integer that is absent resolves to OTHER.
     */
    public static final Map<String, Map<Integer, AdSourceType>>
            sourceTypeMap = new HashMap<>();

    static {
        Map<Integer, AdSourceType> sls = new HashMap<>();
        // The key comes from the same sourceTypeOf call that resolveSourceType applies to
        // source.getClass(), so the two sides match for this class. For example, GDT types 3, 5
        // and 7 all mean FEED, while 1, 2 and 4 have no entry and become OTHER.
        sourceTypeMap.put(AdComponentLoaderFactory.sourceTypeOf(GDTSource.class), sls);
        sls.put(3, AdSourceType.FEED);
        sls.put(5, AdSourceType.FEED);
        sls.put(6, AdSourceType.REWARD_VIDEO);
        sls.put(7, AdSourceType.FEED);
        sls.put(8, AdSourceType.SPLASH);
        sls.put(9, AdSourceType.INTERACTION);
        sls.put(10, AdSourceType.BANNER);
        sls.put(11, AdSourceType.INTERACTION);
        sls.put(12, AdSourceType.FULL_VIDEO);

        // Reassigning sls only starts the next inner map; the previous map stays reachable through
        // sourceTypeMap, so it is not lost.
        sls = new HashMap<>();
        sourceTypeMap.put(AdComponentLoaderFactory.sourceTypeOf(CSJSource.class), sls);
        sls.put(1, AdSourceType.INTERACTION);
        sls.put(2, AdSourceType.REWARD_VIDEO);
        sls.put(4, AdSourceType.FEED);
        sls.put(5, AdSourceType.FULL_VIDEO);
        sls.put(6, AdSourceType.INTERACTION);
        sls.put(7, AdSourceType.SPLASH);
        sls.put(8, AdSourceType.FEED);
        sls.put(12, AdSourceType.INTERACTION);
        sls.put(15, AdSourceType.INTERACTION);
        sls.put(16, AdSourceType.FEED);
        sls.put(17, AdSourceType.FEED);
        sls.put(20, AdSourceType.BANNER);
        sls.put(21, AdSourceType.BANNER);
        sls.put(23, AdSourceType.BANNER);

        sls = new HashMap<>();
        sourceTypeMap.put(AdComponentLoaderFactory.sourceTypeOf(baiduSource.class), sls);
        sls.put(2, AdSourceType.SPLASH);
        sls.put(3, AdSourceType.FEED);
        sls.put(9, AdSourceType.FEED);
        // Insertion order inside a block has no effect, because each integer appears once per
        // block; here 9 is put before 4 with no change in meaning.
        sls.put(4, AdSourceType.FEED);
        sls.put(5, AdSourceType.FEED);
        sls.put(6, AdSourceType.REWARD_VIDEO);
        sls.put(7, AdSourceType.BANNER);
        sls.put(8, AdSourceType.INTERACTION);
        sls.put(10, AdSourceType.INTERACTION);

        sls = new HashMap<>();
        sourceTypeMap.put(AdComponentLoaderFactory.sourceTypeOf(KuaiShouSource.class), sls);
        sls.put(1, AdSourceType.REWARD_VIDEO);
        sls.put(2, AdSourceType.FEED);
        sls.put(3, AdSourceType.INTERACTION);
        sls.put(4, AdSourceType.BANNER);
        sls.put(5, AdSourceType.FULL_VIDEO);
        sls.put(6, AdSourceType.SPLASH);
        sls.put(7, AdSourceType.INTERACTION);

        sls = new HashMap<>();
        // From here on, keys come from StringLookup.decode rather than from a source class. If a
        // put uses a key already present, HashMap replaces the whole inner map; it does not merge
        // the two.
        sourceTypeMap.put(StringLookup.decode(""), sls);
        sls.put(1, AdSourceType.FEED);

        sls = new HashMap<>();
        sourceTypeMap.put(StringLookup.decode(""), sls);
        sls.put(1, AdSourceType.SPLASH);
        sls.put(2, AdSourceType.FEED);
        sls.put(3, AdSourceType.INTERACTION);
        sls.put(4, AdSourceType.REWARD_VIDEO);
        sls.put(5, AdSourceType.FULL_VIDEO);

        sls = new HashMap<>();
        sourceTypeMap.put(StringLookup.decode(""), sls);
        sls.put(1, AdSourceType.BANNER);
        sls.put(2, AdSourceType.FEED);

        sls = new HashMap<>();
        sourceTypeMap.put(StringLookup.decode(""), sls);
        sls.put(1, AdSourceType.REWARD_VIDEO);
        // An explicit OTHER gives the same result as a missing entry, but it documents that type 2
        // is known and deliberately unclassified.
        sls.put(2, AdSourceType.OTHER);
        sls.put(3, AdSourceType.FEED);

        sls = new HashMap<>();
        sourceTypeMap.put(StringLookup.decode(""), sls);
        sls.put(1, AdSourceType.REWARD_VIDEO);
        sls.put(2, AdSourceType.OTHER);
        sls.put(3, AdSourceType.FEED);
        sls.put(4, AdSourceType.INTERACTION);
        sls.put(5, AdSourceType.OTHER);
        sls.put(6, AdSourceType.REWARD_VIDEO);

        sls = new HashMap<>();
        sourceTypeMap.put(StringLookup.decode(""), sls);
        sls.put(1, AdSourceType.FEED);
        sls.put(2, AdSourceType.INTERACTION);
        sls.put(3, AdSourceType.FEED);
        sls.put(4, AdSourceType.SPLASH);
        sls.put(5, AdSourceType.REWARD_VIDEO);
        sls.put(6, AdSourceType.FULL_VIDEO);

        sls = new HashMap<>();
        sourceTypeMap.put(StringLookup.decode(""), sls);
        sls.put(1, AdSourceType.REWARD_VIDEO);
        sls.put(2, AdSourceType.FEED);
        sls.put(3, AdSourceType.INTERACTION);
        // Two different network codes, 1 and 4, map to the same REWARD_VIDEO category.
        sls.put(4, AdSourceType.REWARD_VIDEO);
        sls.put(5, AdSourceType.FEED);
        sls.put(7, AdSourceType.BANNER);
        sls.put(6, AdSourceType.SPLASH);

        sls = new HashMap<>();
        sourceTypeMap.put(StringLookup.decode(""), sls);
        sls.put(1, AdSourceType.REWARD_VIDEO);
        sls.put(2, AdSourceType.FULL_VIDEO);
        sls.put(3, AdSourceType.FEED);
        sls.put(4, AdSourceType.FEED);
        sls.put(5, AdSourceType.FEED);
        sls.put(6, AdSourceType.OTHER);
        sls.put(7, AdSourceType.SPLASH);

        sls = new HashMap<>();
        sourceTypeMap.put(StringLookup.decode(""), sls);
        sls.put(1, AdSourceType.REWARD_VIDEO);
        sls.put(2, AdSourceType.INTERACTION);
        sls.put(3, AdSourceType.FEED);
        sls.put(4, AdSourceType.INTERACTION);

        sls = new HashMap<>();
        sourceTypeMap.put(StringLookup.decode(""), sls);
        sls.put(1, AdSourceType.BANNER);
        sls.put(2, AdSourceType.SPLASH);
        sls.put(3, AdSourceType.INTERACTION);
        sls.put(4, AdSourceType.FEED);
        sls.put(5, AdSourceType.REWARD_VIDEO);
        sls.put(6, AdSourceType.FULL_VIDEO);

        sls = new HashMap<>();
        sourceTypeMap.put(StringLookup.decode(""), sls);
        sls.put(1, AdSourceType.SPLASH);
        sls.put(2, AdSourceType.REWARD_VIDEO);
        sls.put(4, AdSourceType.INTERACTION);
        sls.put(3, AdSourceType.FEED);

        sls = new HashMap<>();
        sourceTypeMap.put(StringLookup.decode(""), sls);
        sls.put(1, AdSourceType.SPLASH);
        sls.put(2, AdSourceType.REWARD_VIDEO);
        sls.put(3, AdSourceType.FULL_VIDEO);

        sls = new HashMap<>();
        sourceTypeMap.put(StringLookup.decode(""), sls);
        sls.put(1, AdSourceType.FEED);
        sls.put(2, AdSourceType.REWARD_VIDEO);
        sls.put(3, AdSourceType.INTERACTION);
        sls.put(4, AdSourceType.SPLASH);

        sls = new HashMap<>();
        sourceTypeMap.put(StringLookup.decode(""), sls);
        sls.put(1, AdSourceType.REWARD_VIDEO);

        sls = new HashMap<>();
        sourceTypeMap.put(StringLookup.decode(""), sls);
        sls.put(1, AdSourceType.SPLASH);

        sls = new HashMap<>();
        sourceTypeMap.put(StringLookup.decode(""), sls);
        sls.put(1, AdSourceType.SPLASH);
        sls.put(2, AdSourceType.REWARD_VIDEO);
        sls.put(3, AdSourceType.FULL_VIDEO);
        sls.put(4, AdSourceType.INTERACTION);
        sls.put(5, AdSourceType.BANNER);
        sls.put(6, AdSourceType.FEED);
        sls.put(7, AdSourceType.INTERACTION);

        sls = new HashMap<>();
        sourceTypeMap.put(StringLookup.decode(""), sls);
        sls.put(1, AdSourceType.REWARD_VIDEO);
        sls.put(8, AdSourceType.FEED);
        sls.put(6, AdSourceType.FEED);

        sls = new HashMap<>();
        sourceTypeMap.put(StringLookup.decode(""), sls);
        sls.put(1, AdSourceType.SPLASH);
        sls.put(2, AdSourceType.REWARD_VIDEO);
        sls.put(4, AdSourceType.INTERACTION);
        sls.put(5, AdSourceType.BANNER);
        sls.put(8, AdSourceType.FEED);

        sls = new HashMap<>();
        sourceTypeMap.put(StringLookup.decode(""), sls);
        sls.put(1, AdSourceType.SPLASH);
        sls.put(2, AdSourceType.REWARD_VIDEO);
        sls.put(4, AdSourceType.INTERACTION);
        sls.put(8, AdSourceType.FEED);
        sls.put(9, AdSourceType.FEED);
        sls.put(12, AdSourceType.INTERACTION);

        sls = new HashMap<>();
        sourceTypeMap.put(StringLookup.decode(""), sls);
        sls.put(2, AdSourceType.REWARD_VIDEO);
        sls.put(4, AdSourceType.INTERACTION);
        sls.put(1, AdSourceType.SPLASH);

        sls = new HashMap<>();
        // This key is registered with an empty inner map, so every ad type under it misses and
        // resolveSourceType returns OTHER.
        sourceTypeMap.put(StringLookup.decode(""), sls);
    }

    /**
     * Worked example: a loader whose source is a GDTSource and whose getAdType() is 6 gets the GDT
     * inner map and returns REWARD_VIDEO. The same loader with ad type 4 finds no entry and
     * returns OTHER. The result is never null.
     */
    public static AdSourceType resolveSourceType(AdLoader loader) {
        AdSourceType adSourceType = null;
        AdSource source = loader.getSource();
        // A null source or a DefaultAdSource skips the lookup entirely, so such a loader always
        // resolves to OTHER.
        if (source != null && !(source instanceof DefaultAdSource)) {
            String networkType = AdComponentLoaderFactory.sourceTypeOf(source.getClass());
            // When sourceTypeOf has no name for the runtime class, the source's own
            // getSourceType() string is used as the key instead.
            Map<Integer, AdSourceType> map = sourceTypeMap.get(networkType != null ? networkType : loader.getSource().getSourceType());
            if (map != null) {
                adSourceType = map.get(loader.getAdType());
            }
        }

        // This collapses every miss into OTHER, whether the network was unknown, the map was empty
        // or the ad type was unlisted.
        if (adSourceType == null) {
            adSourceType = AdSourceType.OTHER;
        }

        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return adSourceType;
    }
}
