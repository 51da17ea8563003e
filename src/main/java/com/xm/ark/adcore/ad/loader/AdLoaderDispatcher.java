/*
 * Turns one ad position's configuration into a linked set of loader groups for an AdWorker to run.
 * dispatch first walks the bidding configs and puts each accepted loader into one shared group: an
 * EcpmFilterAdLoader when preloading, otherwise a StratifyAdShowGroup. It then walks the ordinary
 * configs, opening a new waterfall group each time the priority value changes, chaining each group
 * after the previous one and registering the bidding group as an observer of each. buildLoader
 * resolves the platform's AdSource and uses createLoader, which tries two factories before falling
 * back to DefaultAdLoader; buildLoader treats that fallback as a failure. The result is the
 * bidding group with the waterfall chain as its parent worker, or the first waterfall group when
 * no bidding group exists.
 */
package com.xm.ark.adcore.ad.loader;

import android.content.Context;
import android.os.Build;

import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.config.GlobalConfigBean;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.ad.source.NamedAdSource;
import com.xm.ark.adcore.core.AdSourceManager;
import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.adcore.core.IAdListener2;
import com.xm.ark.base.common.ad.SceneAdRequest;
import com.xm.ark.base.utils.SceneUtil;
import com.obraren.step_obraren.StringLookup;

import java.util.ArrayList;

import unnamed.ExtraLoaderFactory;
import unnamed.StatisticsReporter;

/**
 * 广告加载器分发
 */
public class AdLoaderDispatcher {

    /**
     * 分发广告加载器，先处理竞价配置，再按优先级处理普通配置
     *
     * @param dispatchParams 分发参数
     * @return 顶层分级组，可能为 null
     */
    public static AdLoaderStratifyGroup dispatch(DispatchParams dispatchParams) {
        // The caller's position id serves only as a tag: buildLoader passes it to setTargetWorker,
        // to setSessionId on the loader and to the loader's statistics bean, and it becomes the
        // log tag on every AdLoaderConfig.
        String logTag = dispatchParams.positionId;
        boolean preload = dispatchParams.preLoad;

        final Context context = dispatchParams.context;

        final PositionConfigBean positionConfig = dispatchParams.positionConfig;

        final AdWorker adWorker = dispatchParams.adWorker;
        // This id comes from the worker, not from dispatchParams.positionId. It is the ad unit id
        // on every AdLoaderConfig and the logSessionId passed to createLoader, so the two ids can
        // differ without breaking grouping.
        final String positionId = adWorker.getAdPositionId();
        final IAdListener2 adListener = adWorker.getAdListener();

        final AdWorkerParams params = adWorker.getParams();
        final SceneAdRequest sceneAdRequest = dispatchParams.sceneAdRequest;
        final long requestConfigTimeCost = dispatchParams.requestConfigTime;

        // One random value per dispatch call. It is copied onto every loader that receives
        // targetCSJPrimeId, both in the waterfall loop and in sendTargetChannelToFinishStratify,
        // so all such loaders of one dispatch share it.
        int randomSeqInt = SceneUtil.newRandomIdInt();
        // Filled at most once, from the first accepted ordinary config whose platform matches the
        // looked-up constant. Bidding configs never set it. It stays null if no such config is
        // accepted.
        String targetCSJPrimeId = null;// 首个出现的 CSJ 广告 ID

        String sessionId = StringLookup.lookup("") + positionId
                + StringLookup.lookup("")
                + randomSeqInt;

        // The position type selects the GlobalConfigBean entry that supplies the cache expiry and
        // the group timeout below. The same value is stored as the ecpm level on every
        // AdLoaderConfig. getConfigEntry must return an entry for this type, because the result is
        // dereferenced at once.
        final int ecpmLevel = positionConfig.getAdPositionType();
        GlobalConfigBean.ConfigEntry mConfigEntry = com.xm.ark.adcore.ad.loader.config.AdConfigManager
                .getInstance().getConfigEntry(ecpmLevel);
        // 缓存过期的时间
        int cacheExpireTime = mConfigEntry.cacheExpireTime;
        // 分级组的超时时间
        int requestTimeOut = mConfigEntry.requestTimeout;

        // Both lists are iterated without a null check, so the position config must supply
        // non-null lists. The order of the ordinary list matters, because priority groups are
        // formed from consecutive runs of equal priority values.
        ArrayList<PositionConfigBean.PositionConfigItem> bidAdConfigs = positionConfig.getBidConfigs();
        ArrayList<PositionConfigBean.PositionConfigItem> thirdAdConfigs = positionConfig.getAdConfig();

        // At most one of these two is ever created: stratifyPinTac only when not preloading,
        // stratifyFinalBiddingLoader only when preloading. Either stays null if no bidding config
        // is accepted.
        StratifyAdShowGroup stratifyPinTac = null;
        EcpmFilterAdLoader stratifyFinalBiddingLoader = null;

        // 第一步：遍历所有竞价广告配置
        for (PositionConfigBean.PositionConfigItem itemConfig : bidAdConfigs) {
            // 构建loader
            final AdLoader adLoader = buildLoader(logTag, context, itemConfig, adListener, params,
                    sceneAdRequest, requestConfigTimeCost, positionId, adWorker, cacheExpireTime);

            // A null loader means buildLoader has already reported code 501 (unknown platform) or
            // 502 (no implementation), so the item is skipped here without a further report.
            if (adLoader == null) {
                final String adPlatform = itemConfig.getAdPlatform(); // 广告平台
                String nullLoaderLog = StringLookup.lookup("") + adPlatform;
                String skipLog = adPlatform
                        + StringLookup.lookup("");
                continue;
            }

            StringLookup.lookup("");
            StringLookup.lookup("");
            StringLookup.lookup("");
            StringLookup.lookup("");
            StringLookup.lookup("");
            itemConfig.getAdId();
            // BidChecker holds no state, so a fresh instance per item behaves the same as a shared
            // one. The three checks run in order. The first that returns true reports its code (1,
            // 2 or 3) on the loader's statistics bean and drops the item. The item joins a group
            // only when all three return false.
            final BidChecker bidChecker = new BidChecker();

            if (bidChecker.checkPlatformMismatch(itemConfig)) {
                StatisticsReporter.reportAdRequestCode(adLoader.getStatisticsAdBean(), 1);
                StringLookup.lookup("");
                StringLookup.lookup("");
                StringLookup.lookup("");
                StringLookup.lookup("");
            } else if (bidChecker.checkPositionAllowed(itemConfig)) {
                StatisticsReporter.reportAdRequestCode(adLoader.getStatisticsAdBean(), 2);
                StringLookup.lookup("");
                StringLookup.lookup("");
                StringLookup.lookup("");
                StringLookup.lookup("");
            } else if (bidChecker.checkDefault(itemConfig)) {
                StatisticsReporter.reportAdRequestCode(adLoader.getStatisticsAdBean(), 3);
                StringLookup.lookup("");
                StringLookup.lookup("");
                StringLookup.lookup("");
                StringLookup.lookup("");
            } else {
                StringLookup.lookup("");
                StringLookup.lookup("");
                StringLookup.lookup("");
                StringLookup.lookup("");
                adLoader.setLimitConfig(positionConfig);
                // 不支持竞价的组件不加入竞价分级组
                if (!adLoader.isSupportCalculateECPM()) {
                    // A loader that cannot compute eCPM is dropped without any statistics report.
                    // This differs from the preload case below, which reports 508. setLimitConfig
                    // has already been applied to it, but the loader is not referenced after this
                    // point.
                    continue;
                }

                // 实例化 AdLoaderConfig
                AdLoaderConfig adLoaderConfig = new AdLoaderConfig();
                // The bidding group always uses position 0, while each waterfall group uses its
                // priority value. Every other field comes from per-dispatch values, so the config
                // built for any accepted item is identical to the others.
                adLoaderConfig.setAdWorker(adWorker);
                adLoaderConfig.setPosition(0);
                adLoaderConfig.setAdUnitId(positionId);
                adLoaderConfig.setListener(adListener);
                adLoaderConfig.setContext(context);
                adLoaderConfig.setWorkerParams(params);
                adLoaderConfig.setSceneId(positionConfig.getStgId());
                adLoaderConfig.setEcpmLevel(ecpmLevel);
                adLoaderConfig.setLogTag(logTag);

                if (preload) {

                    // In preload mode a loader without preload support is reported with result 508
                    // and kept out of the bidding group. This check runs after the BidChecker
                    // gates here, but before them in the waterfall loop.
                    if (!adLoader.isSupportPreLoad()) {
                        // 如果当前组件不支持预加载，上报后不再处理，不进入到分级组中
                        StatisticsReporter.reportAdRequestResult(
                                adLoader.getStatisticsAdBean(), 508,
                                StringLookup.lookup(""));
                        String skipLog = StringLookup.lookup("")
                                + itemConfig.getAdPlatform();
                        continue;
                    }

                    // The group is created lazily, from the config of the first accepted loader,
                    // and it takes requestTimeout as its timeout. The configs built for later
                    // items are discarded, which changes nothing because their fields are the
                    // same.
                    if (stratifyFinalBiddingLoader == null) {
                        stratifyFinalBiddingLoader = new EcpmFilterAdLoader(adLoaderConfig);
                        stratifyFinalBiddingLoader
                                .setTimeoutMillis(requestTimeOut);
                    }

                    stratifyFinalBiddingLoader.appendLoader(adLoader);
                    // The loader's statistics bean records the group's timeout. This comes from
                    // requestTimeout, unless the group adjusts it inside setTimeoutMillis.
                    adLoader.getStatisticsAdBean().setStratifyBestWaiting(stratifyFinalBiddingLoader.getTimeoutMillis());

                } else {
                    if (stratifyPinTac == null) {
                        stratifyPinTac = new StratifyAdShowGroup(adLoaderConfig);
                        stratifyPinTac
                                .setTimeoutMillis(requestTimeOut);
                    }

                    stratifyPinTac.appendLoader(adLoader);
                    adLoader.getStatisticsAdBean().setStratifyBestWaiting(stratifyPinTac.getTimeoutMillis());
                }

            }

        }

        // This is a view of the preload bidding group as an AdStratifyController. It is null when
        // not preloading or when no bidding loader qualified, so the waterfall groups then get no
        // bidding observer in preload mode.
        AdStratifyController finalBiddingGroup = stratifyFinalBiddingLoader;
        // currentStratify is the tail of the waterfall chain and receives new loaders.
        // stratifyCascaduh is the head, which is kept so it can be returned or attached as the
        // parent worker.
        WaterfallAdLoader currentStratify = null;
        WaterfallAdLoader stratifyCascaduh = null;

        // The -1 sentinel makes the first accepted item always open a group. Grouping compares
        // only with the previous accepted item. For example, priorities 1, 1, 2, 1 give three
        // groups, [1,1], [2] and [1], linked in that order.
        int currentPriority = -1;

        // 第二步：遍历所有普通广告配置，按优先级分组
        for (PositionConfigBean.PositionConfigItem bidAdConfig : thirdAdConfigs) {
            final Double thirdEcpm = bidAdConfig.getThirdEcpm();

            // 竞价 ecpm 不低于该配置的 ecpm 时跳过
            if (adWorker.isCacheBidLoad() && adWorker.getCacheEcpm() != null
                    && thirdEcpm != null && adWorker.getCacheEcpm() >= thirdEcpm) {
                continue;
            }

            // 构建loader
            final AdLoader adLoader = buildLoader(logTag, context, bidAdConfig, adListener, params, sceneAdRequest, requestConfigTimeCost, positionId,
                    adWorker, cacheExpireTime);

            if (adLoader == null) {
                String skipLog = StringLookup.lookup("")
                        + bidAdConfig.getAdPlatform();
                continue;
            }

            // 如果当前组件不支持预加载，上报后不再处理，不进入到loader链中
            if (preload && !adLoader.isSupportPreLoad()) {
                StatisticsReporter.reportAdRequestResult(
                        adLoader.getStatisticsAdBean(), 508,
                        StringLookup.lookup(""));
                String skipLog = StringLookup.lookup("")
                        + bidAdConfig.getAdPlatform();

                continue;
            }

            StringLookup.lookup("");
            StringLookup.lookup("");
            StringLookup.lookup("");
            StringLookup.lookup("");
            StringLookup.lookup("");
            bidAdConfig.getAdId();
            final BidChecker bidChecker = new BidChecker();

            if (bidChecker.checkPlatformMismatch(bidAdConfig)) {
                StatisticsReporter.reportAdRequestCode(adLoader.getStatisticsAdBean(), 1);
                StringLookup.lookup("");
                StringLookup.lookup("");
                StringLookup.lookup("");
                StringLookup.lookup("");
            } else if (bidChecker.checkPositionAllowed(bidAdConfig)) {
                StatisticsReporter.reportAdRequestCode(adLoader.getStatisticsAdBean(), 2);
                StringLookup.lookup("");
                StringLookup.lookup("");
                StringLookup.lookup("");
                StringLookup.lookup("");
            } else if (bidChecker.checkDefault(bidAdConfig)) {
                StatisticsReporter.reportAdRequestCode(adLoader.getStatisticsAdBean(), 3);
                StringLookup.lookup("");
                StringLookup.lookup("");
                StringLookup.lookup("");
                StringLookup.lookup("");
            } else {
                // The flag starts false. It is only turned on below when a show-count key exists,
                // the limit is not Integer.MAX_VALUE, and the item's third eCPM is at least the
                // limit.
                adLoader.setNeedRecordShowCount(false);
                StringLookup.lookup("");
                StringLookup.lookup("");
                // 获取需要记录展示次数的key
                final String recordShowCountKey = bidAdConfig.getRecordShowCountKey();
                // Without a record key no cap applies, and the loader proceeds with recording off.
                if (recordShowCountKey == null) {
                    StringLookup.lookup("");
                    StringLookup.lookup("");
                } else {
                    StringLookup.lookup("");
                    String keyLog = StringLookup.lookup("")
                            + recordShowCountKey;
                    int ecpmLimit = positionConfig.getEcpmLimit();
                    StringLookup.lookup("");
                    String ecpmLimitLog = StringLookup.lookup("")
                            + ecpmLimit;
                    if (ecpmLimit == Integer.MAX_VALUE) {
                        // 配置为 Integer 最大值时不做展示次数限制
                        StringLookup.lookup("");
                        StringLookup.lookup("");
                    } else {
                        StringLookup.lookup("");
                        StringLookup.lookup("");
                        StringLookup.lookup("");

                        final Double betterEcpm = thirdEcpm;
                        String thirdEcpmLog = StringLookup.lookup("")
                                + betterEcpm;
                        // Worked case: with ecpmLimit 100, third eCPM 120 and maxShowCount 3, a
                        // stored count of 3 reports code 4 and drops the item, while a count of 2
                        // keeps it with recording on. A third eCPM of 80, or a null one, keeps the
                        // item with recording off.
                        if (betterEcpm != null) {
                            if (betterEcpm >= ecpmLimit) {
                                StringLookup.lookup("");
                                StringLookup.lookup("");
                                int maxShowCount = bidAdConfig.getMaxShowCount();
                                StringLookup.lookup("");
                                String maxShowCountLog = StringLookup.lookup("")
                                        + maxShowCount;
                                // The count is looked up by recordShowCountKey alone, so every
                                // config that shares a key shares one counter.
                                int showCount = ImpressionCounter.getInstance().getKeyCount(recordShowCountKey);
                                StringLookup.lookup("");
                                String showCountLog = StringLookup.lookup("")
                                        + showCount;

                                // 符合条件，设置需要记录展示次数
                                adLoader.setNeedRecordShowCount(true);
                                if (showCount >= maxShowCount) {
                                    // 展示次数达到上限
                                    StatisticsReporter.reportAdRequestCode(
                                            adLoader.getStatisticsAdBean(), 4);
                                    StringLookup.lookup("");
                                    StringLookup.lookup("");
                                    StringLookup.lookup("");
                                    StringLookup.lookup("");
                                    StringLookup.lookup("");
                                    StringLookup.lookup("");
                                    StringLookup.lookup("");
                                    StringLookup.lookup("");
                                    continue;
                                }
                            } else {
                                StringLookup.lookup("");
                                StringLookup.lookup("");
                                StringLookup.lookup("");
                                StringLookup.lookup("");
                            }
                        } else {
                            StringLookup.lookup("");
                            StringLookup.lookup("");
                        }
                    }
                }

                StringLookup.lookup("");
                StringLookup.lookup("");
                StringLookup.lookup("");
                StringLookup.lookup("");
                StringLookup.lookup("");
                StringLookup.lookup("");
                // 记录首个出现的 CSJ 广告 ID
                if (StringLookup.lookup("").equals(bidAdConfig.getAdPlatform())) {
                    if (targetCSJPrimeId == null) {
                        targetCSJPrimeId = bidAdConfig.getAdId();
                        String csjLog = StringLookup.lookup("") + positionId
                                + StringLookup.lookup("")
                                + randomSeqInt
                                + StringLookup.lookup("")
                                + targetCSJPrimeId;
                    }
                    adLoader.targetCSJPrimeId = targetCSJPrimeId;
                    adLoader.randomCsjSeqId = randomSeqInt;
                }
                // The limit config is set only on loaders that passed every gate, so it is set
                // just before they join a group.
                adLoader.setLimitConfig(positionConfig);

                // 优先级变化时创建新的分级组
                int currentType = bidAdConfig.getPriorityS();
                // A new waterfall group is opened whenever this item's priority differs from the
                // previous accepted item's priority. Items of equal priority that follow each
                // other share one group.
                if (!(currentPriority == currentType)) {
                    // 实例化 AdLoaderConfig
                    AdLoaderConfig adLoaderConfig = new AdLoaderConfig();
                    adLoaderConfig.setAdWorker(adWorker);
                    adLoaderConfig.setPosition(currentType);
                    adLoaderConfig.setAdUnitId(positionId);
                    adLoaderConfig.setListener(adListener);
                    adLoaderConfig.setContext(context);
                    adLoaderConfig.setWorkerParams(params);
                    adLoaderConfig.setSceneId(positionConfig.getStgId());
                    adLoaderConfig.setLogTag(logTag);
                    adLoaderConfig.setEcpmLevel(ecpmLevel);

                    WaterfallAdLoader newPerformLoader;

                    // In preload mode each group is a CacheAwareAdLoader observed by the bidding
                    // group. Otherwise it is a CascadeAdLoaderGroup observed by stratifyPinTac.
                    // The bidding loop has already finished, so the observer attached here is
                    // final for the dispatch.
                    if (preload) {

                        final CacheAwareAdLoader cacheAwareAdLoader = new CacheAwareAdLoader(adLoaderConfig);
                        if (finalBiddingGroup != null) {
                            cacheAwareAdLoader.addAdObserver(finalBiddingGroup);
                        }

                        cacheAwareAdLoader.setTimeoutMillis(requestTimeOut);
                        newPerformLoader = cacheAwareAdLoader;


                    } else {
                        final CascadeAdLoaderGroup cascadeAdLoaderGroup = new CascadeAdLoaderGroup(adLoaderConfig);
                        if (stratifyPinTac != null) {
                            cascadeAdLoaderGroup.addAdObserver(stratifyPinTac);
                        }
                        cascadeAdLoaderGroup.setTimeoutMillis(requestTimeOut);
                        newPerformLoader = cascadeAdLoaderGroup;

                    }
                    // currentStratify is assigned together with stratifyCascaduh, so it is
                    // non-null whenever the else branch links the new group after it.
                    if (stratifyCascaduh == null) {// 首个分级组
                        stratifyCascaduh = newPerformLoader;
                    } else {
                        // 将新分级组接在当前分级组之后
                        currentStratify
                                .setParentGroup(newPerformLoader);
                    }

                    currentStratify = newPerformLoader;
                    currentPriority = currentType;
                }

                // Loaders are appended in config order, so within a group they keep the order of
                // the ordinary config list.
                currentStratify.appendLoader(adLoader);
                adLoader.getStatisticsAdBean().setStratifyBestWaiting(currentStratify.getTimeoutMillis());
            }

        }

        // This must run after both loops, because targetCSJPrimeId is only known once the
        // waterfall loop has finished. It lets bidding loaders built earlier receive the id found
        // later. If no matching ordinary item was accepted, matching bidding loaders receive null.
        sendTargetChannelToFinishStratify(stratifyPinTac, finalBiddingGroup, targetCSJPrimeId, randomSeqInt, positionId);

        // Preload mode returns the bidding group, with the waterfall head as its parent worker,
        // when one exists. Normal mode does the same with stratifyPinTac. Otherwise the waterfall
        // head is returned, which is null when nothing was accepted at all.
        if (preload) {
            if (finalBiddingGroup != null) {
                if (stratifyCascaduh != null) {
                    finalBiddingGroup.setParentWorker(stratifyCascaduh);
                }
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
                return finalBiddingGroup;
            }
        } else if (stratifyPinTac != null) {
            if (stratifyCascaduh != null) {
                stratifyPinTac.setParentWorker(stratifyCascaduh);
            }
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return stratifyPinTac;
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return stratifyCascaduh;
    }

    /**
     * Starts from firstLoader of whichever bidding group exists; only one can be non-null, so the
     * order of the checks does not decide anything. It then follows getNextLoader until null and
     * stamps the shared CSJ id and random sequence on each loader whose source type matches the
     * looked-up constant. tag receives the worker's position id.
     */
    private static void sendTargetChannelToFinishStratify(
            StratifyAdShowGroup finalStratifyPinTac,
            AdStratifyController finalBiddingGroup, String targetCSJPrimeId, int randomSeqInt, String tag) {
        String logTag = StringLookup.lookup("") + tag
                + StringLookup.lookup("")
                + randomSeqInt + StringLookup.lookup("") + targetCSJPrimeId;
        AdLoader loader;
        if (finalStratifyPinTac != null) {
            loader = finalStratifyPinTac.firstLoader;
        } else if (finalBiddingGroup != null) {
            loader = finalBiddingGroup.firstLoader;
        } else {
            loader = null;
        }
        while (loader != null) {

            // A loader without a source yields a null type, which never matches, so such loaders
            // are passed over.
            String type = loader.getSource() != null ? loader.getSource().getSourceType() : null;
            if (StringLookup.lookup("").equals(type)) {
                loader.targetCSJPrimeId = targetCSJPrimeId;
                loader.randomCsjSeqId = randomSeqInt;
            }
            loader = loader.getNextLoader();
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * A stateless set of three gates used by both loops. A true result from any gate makes the
     * caller report that gate's code and drop the item.
     */
    private static final class BidChecker {

        /**
         * 检查广告平台，当前总是返回 false
         */
        public boolean checkPlatformMismatch(PositionConfigBean.PositionConfigItem itemConfig) {
            StringLookup.lookup("");
            StringLookup.lookup("");
            // The item's platform must be non-null here, because equals is called on it directly.
            if (itemConfig.getAdPlatform().equals(StringLookup.lookup(""))) {
                StringLookup.lookup("");
                StringLookup.lookup("");
                if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
                return false;
            }
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return false;
        }

        /**
         * 检查广告平台与广告位，当前总是返回 false
         */
        public boolean checkPositionAllowed(PositionConfigBean.PositionConfigItem itemConfig) {
            StringLookup.lookup("");
            StringLookup.lookup("");
            // 此广告位对应的广告平台
            final String adPlatform = itemConfig.getAdPlatform();
            itemConfig.getAdPositionType();
            if (adPlatform.equals(StringLookup.lookup(""))) {
                StringLookup.lookup("");
                StringLookup.lookup("");
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                return false;
            }
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return false;
        }

        /**
         * This is the third gate. In both loops a true result reports code 3 and drops the item.
         */
        public boolean checkDefault(PositionConfigBean.PositionConfigItem itemConfig){
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return false;
        }
    }

    /**
     * 构建对应的加载器
     *
     * @return 可能为 null
     */
    private static AdLoader buildLoader(
            String tag,
            Context context,
            PositionConfigBean.PositionConfigItem itemConfigWrap,
            IAdListener2 customListener,
            AdWorkerParams params,
            SceneAdRequest sceneAdRequest,
            long requestConfigTimeCost,
            String logSessionId,
            AdWorker adWorker,
            int cacheExpireTime) {

        // The platform string is the key used to look up the AdSource. The same string is wrapped
        // in NamedAdSource when the lookup fails.
        final String adPlatform = itemConfigWrap.getAdPlatform(); // 广告平台

        // 获取 AdSource
        AdSource adSource = AdSourceManager.requireInstance().getSource(adPlatform);
        // For an unknown platform, a throwaway DefaultAdLoader is built only so that its
        // statistics bean can carry the 501 report. The method then returns null and that loader
        // is not kept.
        if (adSource == null) {
            String notFoundLog = StringLookup.lookup("") + adPlatform;

            // 未找到广告平台，上报后返回 null
            adSource = new NamedAdSource(adPlatform);
            AdLoader errorLoader = new DefaultAdLoader(context,
                    adSource, itemConfigWrap,
                    customListener, params,
                    logSessionId);
            StatisticsReporter.reportAdRequestResult(errorLoader.getStatisticsAdBean(),
                    501,
                    StringLookup.lookup(""));
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return null;
        }

        // createLoader never returns null, so the setup below always has a loader. Any failure
        // shows up as a DefaultAdLoader instead.
        AdLoader loader = createLoader(context,
                adSource, itemConfigWrap,
                customListener, params,
                logSessionId);
        // These per-dispatch settings are applied before the DefaultAdLoader check. The 502 report
        // below therefore already carries the session id and the request config time cost.
        loader.setSceneAdRequest(sceneAdRequest);
        loader.setRequestConfigTimeCost(requestConfigTimeCost);
        loader.setTargetWorker(adWorker, tag);
        loader.setSessionId(tag);
        // 过期时间s
        loader.setCacheExpireTime(cacheExpireTime);
        loader.getStatisticsAdBean().setSessionId(tag);

        // 没有可用的实现类
        if (loader instanceof DefaultAdLoader) {
            // Reaching a DefaultAdLoader means neither factory produced a loader for this source.
            // It is reported with 502 and null is returned, so the callers skip the item.
            StatisticsReporter.reportAdRequestResult(
                    loader.getStatisticsAdBean(),
                    502,
                    StringLookup.lookup(""));
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return null;
        }

        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return loader;
    }

    /**
     * 依次尝试扩展工厂和组件工厂创建加载器，都失败时返回 DefaultAdLoader
     */
    static public AdLoader createLoader(Context context,
                                        AdSource info,
                                        PositionConfigBean.PositionConfigItem itemConfigWrap,
                                        IAdListener listener,
                                        AdWorkerParams params, String requestCreator) {
        // The extra factory is asked first, so a loader it creates takes precedence over the
        // component factory's loader for the same source.
        AdLoader loader = ExtraLoaderFactory.createLoader(context, info,
                itemConfigWrap, listener,
                params, requestCreator);
        if (loader != null) {
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return loader;
        }

        loader = AdComponentLoaderFactory.createLoader(context, info,
                itemConfigWrap, listener,
                params, requestCreator);
        if (loader != null) {
            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return loader;
        }

        // The fallback is created whenever both factories return null, so every path through this
        // method returns a non-null loader.
        DefaultAdLoader defaultAdLoader = new DefaultAdLoader(context, info,
                itemConfigWrap, listener,
                params, requestCreator);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return defaultAdLoader;
    }

    // 分发入参
    public static final class DispatchParams{
        /**
         * Used only as a tag and session id, separate from the position id that dispatch reads
         * from adWorker.
         */
        public String positionId;
        /**
         * Selects preload mode: EcpmFilterAdLoader and CacheAwareAdLoader groups, plus the 508
         * filtering of loaders without preload support.
         */
        public boolean preLoad;

        public AdWorker adWorker;


        public PositionConfigBean positionConfig;

        public SceneAdRequest sceneAdRequest;
        public Context context;

        /**
         * Handed to each loader through setRequestConfigTimeCost.
         */
        public long requestConfigTime;
    }
}
