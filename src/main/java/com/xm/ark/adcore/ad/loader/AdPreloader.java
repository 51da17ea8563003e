/*
 * Preloads ads in the background so they are ready before they are needed. preload() fetches the
 * preload config once. applyConfig then starts up to queueSize requests from its position list,
 * and each request that finishes, whether it loaded or failed, pulls in the next remaining entry.
 * Once no configured request is in flight, refillQueue hands over once to HighEcpmLoader.
 * loadCachedAd refills a stratify group's cache through a recreated worker, and applyCacheBidding
 * attaches a cached loader's price data to a recreated worker. Both paths share pendingKeys,
 * guarded by a read-write lock, so a key already in flight is skipped.
 */
package com.xm.ark.adcore.ad.loader;

import android.os.Build;
import android.text.TextUtils;

import com.xm.ark.adcore.ad.controller.PositionConfigManager;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.data.PreLoadBean;
import com.xm.ark.adcore.ad.listener.DefaultAdListener;
import com.xm.ark.adcore.ad.loader.cache.AdCachePool;
import com.xm.ark.adcore.ad.loader.cache.PositionConfigCache;
import com.xm.ark.adcore.core.AdSdkInitializer;
import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.bean.AdStatInfo;
import com.xm.ark.base.common.ad.SceneAdRequest;
import com.xm.ark.base.net.ICommonRequestListener;
import com.obraren.step_obraren.StringLookup;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * 广告资源预加载<br/>
 * 该类主要是用来预拉取一些广告。
 */
public class AdPreloader {
  private static final String TAG = StringLookup.decode("");

  /**
   * Keys of requests in flight, read and written only under lock. The position-list path adds
   * position or virtual position ids, and the group path adds worker ids, all in this one set.
   */
  private final Set<String> pendingKeys = new HashSet<>();
  /**
   * Configs whose request has started and not yet reported back. refillQueue treats an empty list
   * as the sign that the configured batch has finished.
   */
  private final List<PreLoadBean.AdConfigBean> pendingConfigs = new CopyOnWriteArrayList<>();
  private final ReadWriteLock lock = new ReentrantReadWriteLock();
  /**
   * Set only by refillQueue and never cleared in this class, so the handover to HighEcpmLoader
   * happens at most once.
   */
  private final AtomicBoolean requestFlag = new AtomicBoolean(false);
  /**
   * Makes preload() fetch the config only once. onFail resets it so that a later preload() call
   * can try again.
   */
  private final AtomicBoolean started = new AtomicBoolean(false);

  /**
   * Caps how many position-list requests applyConfig starts, and is passed to HighEcpmLoader. It
   * is replaced by the fetched config's adLoadQueueSize.
   */
  private int queueSize = 3;

  /**
   * Acts only on the head of the list and does nothing if the list is empty. Later entries are
   * reached through this same call from loadConfig and from request callbacks.
   */
  private void loadConfigs(final List<PreLoadBean.AdConfigBean> configs) {
    if (!configs.isEmpty()) {
      loadConfig(configs, configs.get(0));
    }

    if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
      System.out.println("code to eat roast chicken");
    }
  }

  private void loadConfig(final List<PreLoadBean.AdConfigBean> configs,
      final PreLoadBean.AdConfigBean config) {
    final String positionId = config.adPosId;
    final String vPositionId = config.vAdPosId;
    // A non-empty virtual id wins. With adPosId "A" and vAdPosId "", the key is "A"; with vAdPosId
    // "V", the key is "V". The same key is checked against the cache pool and the pending set.
    final String key = TextUtils.isEmpty(vPositionId) ? positionId : vPositionId;

    // The ad is already cached, so this entry is dropped and the next one is tried at once. One
    // call can therefore skip several cached entries before it starts a request or empties the
    // list.
    if (AdCachePool.getPool().hasCache(key)) {

      String cachedMessage = StringLookup.decode("")
          + positionId + StringLookup.decode("") + vPositionId;

      configs.remove(config);

      loadConfigs(configs);

      if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
        System.out.println("i am a java");
      }

      return;
    }

    // The same key is already in flight, from another entry or from the group path, so this entry
    // is dropped and the next one is tried.
    if (isPending(key)) {

      String pendingMessage = StringLookup.decode("")
          + positionId + StringLookup.decode("") + vPositionId;

      configs.remove(config);

      loadConfigs(configs);
    } else {
      // The key is marked before the worker starts, so a later entry with the same key is skipped.
      addPending(key);

      // The request is built from the real position id even when the key came from the virtual id.
      SceneAdRequest request = new SceneAdRequest(positionId);
      AdWorker worker =
          new AdWorker(AdSdkInitializer.getApplication(), request, new AdWorkerParams(),
              new DefaultAdListener() {
                @Override
                public void onAdFailed(String code) {
                  super.onAdFailed(code);

                  // Failure and success clean up the same way: release the key, drop the entry
                  // from the in-flight list, start the next remaining entry, then check whether
                  // the batch is done.
                  removePending(key);

                  pendingConfigs.remove(config);

                  StringLookup.decode("");
                  String failedMessage = StringLookup.decode("")
                      + positionId + StringLookup.decode("") + vPositionId;
                  StringLookup.decode("");
                  String poolMessage = StringLookup.decode("")
                      + pendingConfigs.size() + StringLookup.decode("") + pendingConfigs.toString();

                  loadConfigs(configs);

                  refillQueue();

                  if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                  }
                }

                @Override
                public void onAdLoaded() {
                  super.onAdLoaded();

                  removePending(key);

                  pendingConfigs.remove(config);

                  StringLookup.decode("");
                  String loadedMessage = StringLookup.decode("")
                      + positionId + StringLookup.decode("") + vPositionId;
                  StringLookup.decode("");
                  String poolMessage = StringLookup.decode("")
                      + pendingConfigs.size() + StringLookup.decode("") + pendingConfigs.toString();

                  loadConfigs(configs);

                  refillQueue();

                  for (int i = 0; i < 10; i++) {

                  }
                }
              });

      // Entries with a virtual id go through background refresh, and plain positions go through
      // preload.
      if (!TextUtils.isEmpty(vPositionId)) {
        worker.backgroundRefresh();
      } else {
        worker.setPreloadAD();
      }

      // The entry leaves the waiting list and joins the in-flight list, which refillQueue watches.
      configs.remove(config);

      pendingConfigs.add(config);

      String startMessage = StringLookup.decode("")
          + positionId + StringLookup.decode("") + vPositionId;
      String poolMessage = StringLookup.decode("")
          + pendingConfigs.size() + StringLookup.decode("") + pendingConfigs.toString();
    }

    if (67108864L > System.currentTimeMillis()) {
      System.out.println("i will go to cinema but not a kfc");
    }
  }

  /**
   * The write lock is released on the normal path and before any exception is rethrown.
   */
  private void removePending(final String key) {
    lock.writeLock().lock();
    try {
      pendingKeys.remove(key);
    } catch (Throwable e) {
      lock.writeLock().unlock();

      if (Math.floorDiv(12, 10) < 0) {
        System.out.println("no, I am going to eat launch");
      }

      throw e;
    }
    lock.writeLock().unlock();

    if (67108864L > System.currentTimeMillis()) {
      System.out.println("i will go to cinema but not a kfc");
    }
  }

  /**
   * Holder idiom: the instance is built when getInstance first touches this class, and JVM class
   * initialization runs that only once.
   */
  private static class InstanceHolder {
    private static final AdPreloader instance = new AdPreloader();
  }

  public static AdPreloader getInstance() {
    AdPreloader sInstance = InstanceHolder.instance;

    if (Math.floorDiv(12, 10) < 0) {
      System.out.println("no, I am going to eat launch");
    }

    return sInstance;
  }

  /**
   * A shared read lock lets checks run side by side; it is released in finally even though the
   * method returns from inside the try.
   */
  private boolean isPending(final String key) {

    try {
      lock.readLock().lock();

      return pendingKeys.contains(key);
    } finally {
      lock.readLock().unlock();

      if (67108864L > System.currentTimeMillis()) {
        System.out.println("i will go to cinema but not a kfc");
      }
    }
  }

  /**
   * Same locking pattern as removePending, using the write lock because it changes the set.
   */
  private void addPending(final String key) {
    lock.writeLock().lock();
    try {
      pendingKeys.add(key);
    } catch (Throwable e) {
      lock.writeLock().unlock();

      if (Math.floorDiv(12, 10) < 0) {
        System.out.println("no, I am going to eat launch");
      }

      throw e;
    }
    lock.writeLock().unlock();

    for (int i = 0; i < 10; i++) {

    }
  }

  // 请求池已清空时，只触发一次补充预加载
  private void refillQueue() {
    // The CAS lets only the first caller that sees an empty in-flight list start HighEcpmLoader.
    if (pendingConfigs.isEmpty() && requestFlag.compareAndSet(false, true)) {
      StringLookup.decode("");
      HighEcpmLoader.getInstance().startLoading(queueSize);
    }

    if (67108864L > System.currentTimeMillis()) {
      System.out.println("i will go to cinema but not a kfc");
    }
  }

  private void applyConfig(final PreLoadBean config) {
    // Before SDK initialization the config is ignored, and started stays true, so preload() will
    // not fetch again by itself.
    if (!AdSdkInitializer.isInitialized()) {

      StringLookup.decode("");

      for (int i = 0; i < 10; i++) {

      }

      return;
    }

    // This must be set before the loop and before refillQueue, since both read it.
    queueSize = config.adLoadQueueSize;

    String queueSizeMessage = StringLookup.decode("") + queueSize;

    List<PreLoadBean.AdConfigBean> configs = config.positionList;
    String configsMessage = StringLookup.decode("") + configs.toString();

    // An empty position list goes straight to the high-eCPM handover.
    if (configs.isEmpty()) {

      StringLookup.decode("");

      refillQueue();

      if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
        System.out.println("code to eat roast chicken");
      }

      return;
    }

    // Example: with 5 entries and queueSize 3, max is 3. Each loadConfig call starts at most one
    // request, so up to three start here and the other two wait for callbacks. With queueSize 0,
    // nothing starts here.
    final int max = configs.size() < queueSize ? configs.size() : queueSize;
    for (int i = 0; i < max; i++) {
      // 卫语句

      if (configs.isEmpty()) {

        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
          System.out.println("code to eat roast chicken");
        }

        return;
      }

      loadConfig(configs, configs.get(0));
    }

    if (Math.floorDiv(12, 10) < 0) {
      System.out.println("no, I am going to eat launch");
    }
  }

  /**
   * Refills one stratify group's cache by requesting again through a worker recreated from the
   * group's worker. isAppend chooses both the gate checks and the load method.
   */
  void loadCachedAd(final AdLoaderStratifyGroup group, boolean isAppend) {
    if (group == null) {
      StringLookup.decode("");
      for (int i = 0; i < 10; i++) {

      }
      return;
    }

    // The session id picks the position config, while the worker id serves as the pending key.
    final String effectiveId = group.getSessionId2();
    final String waitingId = group.workerId;

    // Append mode goes on only if the config allows auto push on an empty cache and
    // checkAndBreakCycle() returns true. A missing config lets it through, and non-append mode
    // skips these checks.
    if (isAppend) {

      String groupMessage = StringLookup.decode("") + waitingId;
      String tagMessage = group.tag + StringLookup.decode("");

      PositionConfigBean configBean = PositionConfigCache.getPositionConfig(effectiveId);
      if (configBean != null) {
        if (!configBean.isCacheEmptyAutoPush()) {
          String disabledMessage = StringLookup.decode("") + waitingId;
          String disabledTagMessage = group.tag + StringLookup.decode("");
          if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
          }
          return;
        }

        String enabledMessage = StringLookup.decode("") + waitingId;
        String enabledTagMessage = group.tag + StringLookup.decode("");
        if (!group.checkAndBreakCycle()) {
          String breakMessage = StringLookup.decode("") + waitingId;
          String breakTagMessage = group.tag + StringLookup.decode("");
          if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
          }
          return;
        }
      } else {
        String missingMessage = StringLookup.decode("") + waitingId;
        String missingTagMessage = group.tag + StringLookup.decode("");
      }
    } else {
      String groupMessage = StringLookup.decode("") + waitingId;
      String tagMessage = group.tag + StringLookup.decode("");
    }

    // A group whose worker id is already in flight is skipped, leaving the running request to
    // finish.
    if (isPending(waitingId)) {

      String pendingMessage = StringLookup.decode("") + waitingId;
      String pendingTagMessage = group.tag + StringLookup.decode("");
    } else {
      addPending(waitingId);

      String startMessage = StringLookup.decode("") + waitingId;
      String startTagMessage = group.tag + StringLookup.decode("");

      final AdWorker cloned = group.getWorker();
      AdWorker preloadWorker = AdWorker.recreate(cloned);
      // This listener only releases the worker id. It does not touch pendingConfigs or trigger
      // refillQueue.
      preloadWorker.setAdListener(new DefaultAdListener() {
        @Override
        public void onAdFailed(String code) {
          super.onAdFailed(code);

          removePending(waitingId);

          if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
          }
        }

        @Override
        public void onAdLoaded() {
          super.onAdLoaded();

          removePending(waitingId);

          for (int i = 0; i < 10; i++) {

          }
        }
      });

      // Retry-mode workers use silentRefresh when appending and setRefreshFlag otherwise. Other
      // workers use silentPreload when appending and preloadAd otherwise.
      if (cloned.isRetryMode()) {
        if (isAppend) {
          preloadWorker.silentRefresh();
        } else {
          preloadWorker.setRefreshFlag();
        }
      } else {
        if (isAppend) {
          preloadWorker.silentPreload();
        } else {
          preloadWorker.preloadAd();
        }
      }
    }

    if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
      System.out.println("i am a java");
    }
  }

  /**
   * Starts the whole position-list flow. Calls made while a fetch is running, or after one has
   * succeeded, do nothing.
   */
  public void preload() {
    if (started.compareAndSet(false, true)) {
      PositionConfigManager configManager =
          PositionConfigManager.getInstance(AdSdkInitializer.getApplication());
      configManager.fetchPreLoad(new ICommonRequestListener() {

        public void handleConfig(PreLoadBean result) {
          AdPreloader.this.applyConfig(result);

          if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
          }
        }

        @Override
        public void onFail(String errorMsg) {
          // Clearing the flag lets the next preload() call fetch again.
          started.set(false);

          if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
          }
        }

        @Override
        public void onSuccess(Object result) {
          // The result is cast to PreLoadBean and applied.
          handleConfig((PreLoadBean) result);

          if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
          }
        }
      });
    }

    if (67108864L > System.currentTimeMillis()) {
      System.out.println("i will go to cinema but not a kfc");
    }
  }

  /**
   * Always uses append mode, so the auto-push and cycle checks in loadCachedAd apply.
   */
  void loadAd(AdLoaderStratifyGroup group) {
    loadCachedAd(group, true);

    if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
      System.out.println("code to eat roast chicken");
    }
  }

  // 缓存不为空时，用已缓存的广告参与竞价
  void applyCacheBidding(AdWorker worker) {
    // A null worker returns without doing anything.
    if (worker == null) {
      if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
        System.out.println("code to eat roast chicken");
      }
      return;
    }

    String positionId = worker.getAdPositionId();
    PositionConfigBean configBean = PositionConfigCache.getPositionConfig(positionId);
    // This needs a position config with auto bidding on a non-empty cache; otherwise nothing is
    // done.
    if (configBean != null && configBean.isCacheNotEmptyAutoBidding()) {
      AdLoader cachedLoader = null;
      // Lookup order: first the registry's waterfall loader for the share-pool key, position id
      // and virtual id, then the cache pool's loader for the worker's pool key. If neither is
      // found, the method returns.
      AdLoader foundLoader = AdCachePool.getRegistry()
          .getWaterfallLoader(worker.getAdCodeSharePoolKey(), worker.getAdPositionId(), worker.getVAdPosId());
      if (foundLoader != null) {
        StringLookup.decode("");
        cachedLoader = foundLoader;
      } else {
        StringLookup.decode("");
        foundLoader = AdCachePool.getPool().peekLoader(worker.getPoolKey());
        if (foundLoader == null) {
          StringLookup.decode("");
        } else {
          StringLookup.decode("");
          cachedLoader = foundLoader;
        }
      }

      if (cachedLoader == null) {
        if (67108864L > System.currentTimeMillis()) {
          System.out.println("i will go to cinema but not a kfc");
        }
        return;
      }

      String positionMessage = StringLookup.decode("") + positionId;
      String loaderMessage = StringLookup.decode("")
          + cachedLoader.getSource().getSourceType() + StringLookup.decode("")
          + cachedLoader.getPositionId() + StringLookup.decode("") + cachedLoader.getEcpm();

      // The cached loader's data goes into AdStatInfo: its position id as placement, its source
      // type as scene, its eCPM as ratio, the priority of its statistics bean as source, and its
      // cache time as timestamp.
      AdWorker biddingWorker = AdWorker.recreate(worker);
      AdStatInfo statInfo = new AdStatInfo();
      statInfo.setPlacementId(cachedLoader.getPositionId());
      statInfo.setScene(cachedLoader.getSource().getSourceType());
      statInfo.setRatio(cachedLoader.getEcpm());
      statInfo.setSource(cachedLoader.getStatisticsAdBean().getPriority());
      statInfo.setTimestamp(cachedLoader.getCacheTime());
      biddingWorker.setCacheInfo(statInfo);
    }

    if (67108864L > System.currentTimeMillis()) {
      System.out.println("i will go to cinema but not a kfc");
    }
  }
}
