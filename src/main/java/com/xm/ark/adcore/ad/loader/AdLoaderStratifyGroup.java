/*
 * Base for a strategy group that keeps one ad worker's loaders in a doubly linked chain from
 * firstLoader to lastLoader, while subclasses decide readiness, selection, display and failure
 * handling. The constructor copies identifiers, listener and ecpm level from an AdLoaderConfig.
 * Chain edits go through insertAtHead, appendLoader and detachLoader, and each loader's
 * parent-group reference routes removal to the group that owns it. Every edit also appends to a
 * trace buffer, which becomes the error report payload when checkAndBreakCycle finds a loop.
 * Failure callbacks are posted to the UI thread and guarded by a per-loader flag, so each loader's
 * failure is handled once.
 */
package com.xm.ark.adcore.ad.loader;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.xm.ark.adcore.ad.loader.cache.AdCachePool;
import com.xm.ark.adcore.ad.loader.config.AdConfigManager;
import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener2;
import com.xm.ark.adcore.core.bean.ErrorInfo;
import com.xm.ark.adcore.core.managers.BidRecordManager;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.obraren.step_obraren.StringLookup;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import unnamed.StatisticsReporter;

/**
 * Description: 策略组基类
 */
public abstract class AdLoaderStratifyGroup {
    protected final AdWorker worker;
    public String groupName;
    public String tag;
    protected String positionId;
    protected final String sessionId;
    protected final int positionType;
    protected List<AdLoader> loaderList;
    /**
     * 链表头
     */
    protected AdLoader firstLoader; // 当前指向链表头
    protected AdLoader lastLoader; // 链表尾
    protected long timeoutMillis;
    @Nullable
    protected IAdListener2 listener;
    protected boolean hasShown;
    protected boolean finished;
    protected boolean bidding;
    protected boolean completed;
    protected boolean hasReplaced;
    protected boolean configEnabled;
    protected final Context context;
    protected final AdWorkerParams workerParams;
    protected final String workerId;
    protected AdLoaderStratifyGroup parentGroup; // 用于关联父分组（若存在）
    /**
     * Running log of chain operations; checkAndBreakCycle sends its whole contents with the error
     * report when a loop is found.
     */
    protected StringBuffer trace;
    /**
     * Starts with the default strategy type and no extra arguments.
     */
    protected EcpmStrategy ecpmStrategy = new EcpmStrategy(EcpmStrategy.TYPE_DEFAULT, null, null);
    private final int ecpmLevel;

    /**
     * config.getAdWorker() must return non-null, because its pool key and session key are read
     * here. positionId is filled from the config's log tag and sessionId from its ad unit id.
     * configEnabled is read once here and does not follow later config changes.
     */
    public AdLoaderStratifyGroup(AdLoaderConfig config) {
        this.worker = config.getAdWorker();
        this.positionId = config.getLogTag();
        this.positionType = config.getPosition();
        this.sessionId = config.getAdUnitId();
        this.workerId = worker.getPoolKey();
        this.listener = config.getListener();
        this.workerParams = config.getWorkerParams();
        this.context = config.getContext();
        this.ecpmLevel = config.getEcpmLevel();
        this.hasShown = false;
        this.groupName = worker.getSessionKey() + StringLookup.decode("");
        this.loaderList = new ArrayList<>();
        this.configEnabled = AdConfigManager.getInstance().isConfigEnabled();
        this.trace = new StringBuffer();
    }

    /**
     * 释放监听器资源
     */
    public void release() {
        // Clearing the listener turns notifyShowFailed into a no-op. The call then climbs the
        // parent chain, so every ancestor group drops its listener too; the recursion ends at a
        // group with no parent.
        this.listener = null;
        if (parentGroup != null) {
            parentGroup.release();
        }
    }

    /**
     * Returns true only when the chain head was replaced by a loader from the shared AdCachePool
     * registry. With no old loader, any bidding loader found is installed and hasReplaced is set.
     * With an old loader, the registry's waterfall loader must beat the old ecpm, for example 15
     * against 10. The old loader is then unlinked and disconnected, handed to this worker's cache,
     * and its target worker copies its stats before the bidding loader becomes the head.
     * hasReplaced is set only in the first path.
     */
    protected boolean tryUpgradeLoader(AdLoader oldLoader) {
        if (this.worker == null) {
            return false;
        }

        // 仅主V位尝试升级
        if (!worker.isPrimaryMode()) {
            String tag = this.tag + StringLookup.decode("");
            return false;
        }

        // 检查 Registry 是否已有更好的 Loader
        AdLoader cachedLoader = AdCachePool.getRegistry().getWaterfallLoader(
                worker.getAdCodeSharePoolKey(),
                worker.getAdPositionId(),
                worker.getVAdPosId()
        );

        // The cached loader must belong to a different worker, because reusing this worker's own
        // loader would not be an upgrade.
        if (cachedLoader != null && cachedLoader.getTargetWorker() != worker) {
            String tag = this.tag + StringLookup.decode("");

            if (oldLoader == null) {
                // 没有旧的，使用缓存的
                AdLoader loader = AdCachePool.getRegistry().getBiddingLoader(
                        worker.getAdCodeSharePoolKey(),
                        worker.getAdPositionId(),
                        worker.getVAdPosId()
                );
                if (loader != null) {
                    String tag2 = this.tag + StringLookup.decode("");
                    trace.append(StringLookup.decode(""));
                    setFirstLoader(loader);
                    hasReplaced = true;
                    return true;
                }
            } else if (oldLoader.getEcpm() < cachedLoader.getEcpm()) {
                String tag2 = this.tag + StringLookup.decode("");
                AdLoader loader = AdCachePool.getRegistry().getBiddingLoader(
                        worker.getAdCodeSharePoolKey(),
                        worker.getAdPositionId(),
                        worker.getVAdPosId()
                );
                if (loader != null) {
                    trace.append(StringLookup.decode(""));
                    // 移除旧的
                    removeAndDisconnect(oldLoader);
                    reportEvent(this.workerId, oldLoader);
                    //更新数据到旧的loader
                    if (oldLoader.getTargetWorker() != null) {
                        oldLoader.getTargetWorker().copyStatsFrom(oldLoader.getSessionId(), oldLoader);
                    }
                    trace.append(StringLookup.decode(""));
                    setFirstLoader(loader);
                    return true;
                }
            }
        } else {
            String tag = this.tag + StringLookup.decode("");
        }

        return false;
    }

    /**
     * 设置第一个Loader
     *
     * @param loader 待设置的Loader
     */
    public void setFirstLoader(AdLoader loader) {
        // Head and tail both point at the loader, so the group no longer references any previous
        // chain. If the loader has no owner group, removeLoader only notes dangling pointers in
        // trace. Head and tail are then set again and this group adopts the loader. A loader owned
        // by another group keeps that owner.
        trace.append(StringLookup.decode(""));
        firstLoader = loader;
        lastLoader = loader;
        if (loader.getParentAdLoaderStratifyGroup() == null) {
            trace.append(StringLookup.decode(""));
            removeAndDisconnect(loader);
            firstLoader = loader;
            lastLoader = loader;
            loader.setParentAdLoaderStratifyGroup(this);
        }
    }

    /**
     * 获取positionId
     */
    public String getPositionId() {
        return positionId;
    }

    /**
     * 获取sessionId
     */
    public String getSessionId2() {
        return sessionId;
    }

    /**
     * 是否已结束
     */
    public boolean isFinished() {
        return finished;
    }

    /**
     * 获取父分组
     */
    public AdLoaderStratifyGroup getParentGroup() {
        return parentGroup;
    }

    /**
     * 获取是否竞价模式
     */
    public boolean isBidding() {
        return bidding;
    }

    /**
     * 获取所属的AdWorker
     */
    public AdWorker getWorker() {
        return worker;
    }

    /**
     * 是否就绪
     */
    public abstract boolean isReady();

    /**
     * 展示广告
     *
     * @param activity 展示广告的Activity
     */
    public abstract void showAd(Activity activity, int ecpmLevel);

    /**
     * 选择最优Loader
     */
    public abstract AdLoader selectLoader(boolean isRealLoading);

    /**
     * 获取下一个Loader
     */
    public AdLoader pollNextLoader() {
        // Subclasses see isRealLoading true here, while isNextToShow passes false to ask the same
        // question without a real load.
        return selectLoader(true);
    }

    /**
     * 将Loader交给worker缓存
     */
    public void reportEvent(String workerId, AdLoader adLoader) {
        // tryUpgradeLoader passes this group's workerId, the worker's pool key, so a replaced
        // loader stays cached under this worker.
        worker.cacheLoader(workerId, adLoader);
    }

    /**
     * 当前Loader加载失败回调
     * 在UI线程执行，确保回调顺序
     */
    protected abstract void onLoaderFailed(AdLoader loader);

    /**
     * 清理资源
     */
    public abstract void releaseAll();

    /**
     * Loader加载失败回调（竞价模式下另行记录竞价结果）
     * 在UI线程执行，确保回调顺序
     */
    protected abstract void onLoaderFailedReported(AdLoader loader);

    /**
     * 开始加载
     */
    protected abstract void startLoading();

    /**
     * 是否跳过该Loader的加载
     */
    protected boolean shouldSkipLoad(AdLoader loader) {
        // Hook for subclasses; the base class never skips a loader.
        return false;
    }

    /**
     * 把缓存中取到的Loader放到链表头
     */
    public void loadFromCache(AdLoader loader) {
        // Moves the loader to the front, so it is checked before the rest of the chain.
        insertAtHead(loader);
    }

    /**
     * 检查是否为下一个Loader
     */
    public boolean isNextToShow(AdLoader loader) {
        AdLoader selected = selectLoader(false);
        // The check uses reference identity, so a null loader or an equal but distinct object
        // returns false.
        return selected != null && selected == loader;
    }

    /**
     * 构建Loader数组
     */
    protected AdLoader[] buildLoaderArray(AdLoader excludeLoader, boolean allowNullEcpm) {
        // The final false is passed unchanged to AdLoaderSelector.selectCachedLoaders.
        return AdLoaderSelector.selectCachedLoaders(sessionId, worker, excludeLoader, allowNullEcpm, false);
    }

    /**
     * 获取可用的Loader
     */
    protected AdLoader acquireLoader(boolean allowNullEcpm) {
        return worker.selectBestLoader(allowNullEcpm);
    }

    /**
     * 从worker中获取Loader
     */
    protected AdLoader obtainLoader(String key, int index) {
        return worker.getCachedLoader(key, positionId, index);
    }

    /**
     * 链表是否为空
     */
    protected boolean isEmpty() {
        return firstLoader == null;
    }

    /**
     * 从列表中选出未展示且加载成功的最优Loader
     * 依次比较ecpm、优先级、权重
     */
    protected AdLoader findBestLoader(List<AdLoader> list) {
        // Loaders already transferred to show, or not loaded successfully, are skipped. Higher
        // ecpm wins, then higher priority, then higher weight. A(ecpm 5, priority 1, weight 3)
        // loses to B(5, 2, 1) on priority. A full tie keeps the earlier loader because each
        // comparison is strict. An empty or null list, or one with no eligible loader, gives null.
        AdLoader best = null;
        if (list != null && list.size() != 0) {
            for (AdLoader candidate : list) {
                if (candidate.isHasTransferShow() || !candidate.loadSucceed) {
                    continue;
                }
                if (best == null
                        || best.getEcpm() < candidate.getEcpm()
                        || best.getEcpm() == candidate.getEcpm()
                        && (best.getPriorityS() < candidate.getPriorityS()
                        || best.getPriorityS() == candidate.getPriorityS() && best.getWeightL() < candidate.getWeightL())) {
                    best = candidate;
                }
            }
        }
        return best;
    }

    /**
     * 比较两个Loader，依次比较ecpm、优先级、权重
     * 前者更优返回1，否则返回-1；都为null返回0
     */
    protected int compareLoaders(AdLoader first, AdLoader second) {
        // Returns 1 only when first is strictly better on ecpm, then priority, then weight. A full
        // tie, such as ecpm 8, priority 2 and weight 4 on both sides, returns -1. Only two nulls
        // give 0, and a single null loses to the non-null loader.
        int result = -1;
        if (first != null && second != null) {
            if (first.getEcpm() == second.getEcpm()) {
                if (first.getPriorityS() == second.getPriorityS()) {
                    return first.getWeightL() > second.getWeightL() ? 1 : result;
                }
                return first.getPriorityS() > second.getPriorityS() ? 1 : result;
            }
            return first.getEcpm() > second.getEcpm() ? 1 : result;
        }
        if (first != null && second == null) {
            return 1;
        }
        if (first == null && second != null) {
            return -1;
        }
        return 0;
    }

    /**
     * 检查是否全部加载失败
     */
    public boolean isAllFailed() {
        // An empty chain counts as all failed, because the loop never runs.
        AdLoader current = firstLoader;
        while (current != null) {
            if (!current.mHasLoadResult) {
                return false; // 存在未返回结果的
            }
            if (current.loadSucceed) {
                return false; // 存在成功的
            }
            current = current.getNextLoader();
        }
        return true; // 全部返回结果且无成功
    }

    /**
     * 检查前面是否都失败了
     */
    protected boolean allPrecedingFailed(AdLoader targetLoader) {
        // Walks from the head and stops at the target, at the chain end, or at a node with a
        // higher weight than the target. Example: A(weight 1, failed), B(weight 5), target
        // C(weight 3). After A, B's weight 5 exceeds 3, so the method returns true without
        // checking B. Any earlier pending or successful node returns false. A non-null target
        // needs a non-empty chain.
        AdLoader current = firstLoader;
        // 遍历直到找到目标 Loader
        while (current != targetLoader) {
            // 1. 还没返回结果，等待
            if (!current.mHasLoadResult) {
                return false;
            }
            // 2. 前面有成功的
            if (current.loadSucceed) {
                return false;
            }

            current = current.getNextLoader();
            // 到达链尾或越过目标权重时停止
            if (current == null || current.getWeightL() > targetLoader.getWeightL()) {
                break;
            }
        }
        // 走到这里说明：遍历的都失败了，或者没到目标就断链了
        return true;
    }

    /**
     * 从缓存中获取最优Loader
     */
    protected AdLoader fetchLoader(AdLoader excludeLoader, boolean allowNullEcpm) {
        // Delegates to AdLoaderSelector with this group's sessionId and worker, so cached loaders
        // are looked up per session.
        return AdLoaderSelector.getBestCachedLoader(sessionId, worker, excludeLoader, allowNullEcpm);
    }

    /**
     * Moves or inserts a loader as the new head. It is unlinked first without disconnecting, so it
     * keeps its loaded state. If the old head had no next node, it becomes the tail: inserting B
     * into [A] gives B then A, with A as the tail. The index is computed after the head is set, so
     * it is 0.
     */
    public void insertAtHead(AdLoader loader) {
        trace.append(StringLookup.decode("")).append(loader.getPositionId())
                .append(StringLookup.decode("")).append(loader.getWeightL()).append(StringLookup.decode(""));

        if (loader == firstLoader) {
            return;
        }
        trace.append(StringLookup.decode(""));

        // 1. 先从原有链表中删除
        detachLoader(loader, false);

        // 2. 插入到表头
        if (firstLoader != null) {
            firstLoader.setPreLoader(loader);
            loader.setNextLoader(firstLoader);
            // 如果原来头节点没有next，说明只有一个元素，现在更新tail
            if (firstLoader.getNextLoader() == null) {
                lastLoader = firstLoader;
            }
        } else {
            // 链表为空
            loader.setPreLoader(null);
            loader.setNextLoader(null);
            lastLoader = loader;
        }

        firstLoader = loader;
        loader.setParentAdLoaderStratifyGroup(this);
        loader.setCurrentIndex(getLoaderIndex(loader)); // 重新计算索引
    }

    /**
     * 添加Loader节点到链表尾
     * 仅维护指针关系，不可修改原有权重
     */
    public void appendLoader(AdLoader loader) {
        // The existing weight is kept, so the chain order reflects insertion, not weight. When the
        // chain is empty the loader is both head and tail. Otherwise it is linked after
        // lastLoader, which must be set whenever firstLoader is. Appending C to A, B gives C index
        // 2.
        trace.append(StringLookup.decode("")).append(loader.getPositionId())
                .append(StringLookup.decode("")).append(loader.getWeightL()).append(StringLookup.decode(""));

        if (firstLoader == null) {
            firstLoader = loader;
        } else {
            lastLoader.setNextLoader(loader);
            loader.setPreLoader(lastLoader);
        }
        lastLoader = loader;
        loader.setParentAdLoaderStratifyGroup(this);
        loader.setCurrentIndex(getLoaderIndex(loader));
    }

    /**
     * 移除Loader节点
     */
    public void removeAndDisconnect(AdLoader loader) {
        // Unlinks the loader and also disconnects it; insertAtHead uses detachLoader with false to
        // keep the loader usable.
        detachLoader(loader, true);
    }

    /**
     * 从链表中移除Loader，可选断开连接
     */
    public void detachLoader(AdLoader loader, boolean shouldDisconnect) {
        trace.append(StringLookup.decode("")).append(loader.getPositionId())
                .append(StringLookup.decode("")).append(loader.getWeightL()).append(StringLookup.decode(""));
        // The trace entry is written even when the loader is not in this group's chain.
        removeLoader(loader, shouldDisconnect);
    }

    /**
     * 从链表中安全移除节点
     * 内部完成指针回溯与清理
     */
    private void removeLoader(AdLoader targetLoader, boolean shouldDisconnect) {
        // Only the owning group edits its own chain. Another owner receives the call, and a loader
        // with no owner is left as is, with dangling pointers only noted in trace.
        if (targetLoader == null) {
            return;
        }
        AdLoaderStratifyGroup ownerGroup = targetLoader.getParentAdLoaderStratifyGroup();
        // Here the chain is searched for the target. Removing the head advances firstLoader,
        // removing the tail steps lastLoader back and cuts its next link, and a middle node has
        // its neighbours joined. The removed node's own links are then cleared. disconnect runs
        // whenever requested, even if the node was not found in the chain.
        if (ownerGroup == this) {
            // 属主验证通过，开始安全移除操作
            AdLoader found = firstLoader;
            if (targetLoader == firstLoader) {
                found = firstLoader;
            } else {
                while (found != null && found != targetLoader) {
                    found = found.getNextLoader();
                }
                if (found == firstLoader) found = null;
            }

            if (found != null) {
                if (found == firstLoader) {
                    firstLoader = found.getNextLoader();
                } else if (found == lastLoader) {
                    lastLoader = found.getPreLoader();
                    if (found.getPreLoader() != null) found.getPreLoader().setNextLoader(null);
                } else {
                    if (found.getPreLoader() != null)
                        found.getPreLoader().setNextLoader(found.getNextLoader());
                    if (found.getNextLoader() != null)
                        found.getNextLoader().setPreLoader(found.getPreLoader());
                }
                found.setPreLoader(null);
                found.setNextLoader(null);
            }
            if (shouldDisconnect) {
                targetLoader.disconnect();
            }
        } else if (ownerGroup != null) {
            // 委托给属主处理
            ownerGroup.removeLoader(targetLoader, shouldDisconnect);
        } else {
            // 数据异常：Loader无属主但存在指针，记录到trace
            if (targetLoader.getPreLoader() != null || targetLoader.getNextLoader() != null) {
                trace.append(StringLookup.decode(""));
                trace.append(StringLookup.decode(""));
            }
        }
    }

    /**
     * 获取Loader在链表中的位置，未找到时返回链表长度，链表为空返回-1
     */
    protected int getLoaderIndex(AdLoader targetLoader) {
        // Counts steps from the head by reference: in A, B, C, target C gives 2. A loader not in
        // the chain gives the chain length, and an empty chain gives -1.
        AdLoader current = firstLoader;
        if (current == null) return -1;
        int idx = 0;

        while (current != null) {
            if (current == targetLoader) {
                return idx;
            }
            current = current.getNextLoader();
            idx++;
        }
        return idx;
    }

    /**
     * 设置父分组，仅允许相同类型的分组
     */
    public void setParentGroup(AdLoaderStratifyGroup parent) {
        // The exact runtime classes must match, so a subclass and its superclass are rejected. A
        // null parent fails on getClass.
        if (parent.getClass() != this.getClass()) {
            throw new IllegalArgumentException(StringLookup.decode(""));
        }
        this.parentGroup = parent;
    }

    /**
     * 无父分组且链表节点都已处理时开始加载
     */
    protected void tryStartGroup() {
        // Only a root group starts loading, and only once every node reached from the head is
        // marked processed. A loop found and cut by checkAndBreakCycle still counts as complete.
        if (parentGroup == null) {
            if (checkAndBreakCycle()) {
                String tag = this.tag + StringLookup.decode("");
                startLoading();
            }
        }
    }

    /**
     * 检查链表节点是否都已处理，发现环时断开并上报
     */
    public boolean checkAndBreakCycle() {
        // Returns false at the first node not yet marked processed. When a node repeats, the ids
        // up to it are logged, prev's next link is cut to end the loop, error code 1 is reported
        // with the full trace, and the method returns true. An empty chain returns true.
        AdLoader current = firstLoader;
        AdLoader prev = null;
        Set<AdLoader> visited = new HashSet<>();
        while (current != null) {
            if (!current.isParentHasProcess()) {
                return false; // 有节点未处理
            }
            if (visited.contains(current)) { // 节点已被访问过，链表成环
                trace.append(StringLookup.decode(""));
                appendChainIds(firstLoader, current);
                trace.append(StringLookup.decode(""));
                if (prev != null) {
                    prev.setNextLoader(null);
                }
                StatisticsReporter.reportErrorCode(
                        1,
                        trace.toString()
                );
                current = null; // 退出循环
            } else {
                visited.add(current);
                prev = current;
                current = current.getNextLoader();
            }
        }
        return true;
    }

    /**
     * 将链表中直到endNode的positionId记录到trace
     */
    private void appendChainIds(AdLoader head, AdLoader endNode) {
        // Stops at endNode, so a looped chain is printed once, because the walk from the head
        // reaches the repeated node.
        AdLoader p = head;
        while (p != null) {
            trace.append(p.getPositionId()).append(StringLookup.decode(""));
            if (p == endNode) p = null;
            else p = p.getNextLoader();
        }
    }

    /**
     * 获取Loader数量
     */
    public int countLoaders() {
        // Counts by following next links from the head; lastLoader is not consulted.
        AdLoader current = firstLoader;
        int count = 0;
        while (current != null) {
            current = current.getNextLoader();
            count++;
        }
        return count;
    }

    /**
     * 清除链表头
     *
     * @param destroy 是否销毁原链表头
     */
    public void clearFirstLoader(boolean destroy) {
        // Only the head reference is cleared, so isEmpty reports true while lastLoader and node
        // links stay as they were. destroy runs on the old head only when requested.
        AdLoader head = firstLoader;
        if (head == null) {
            return;
        }
        if (destroy) {
            head.destroy();
        }
        firstLoader = null;
    }

    /**
     * Loader加载失败
     * @param loader 引起失败的Loader
     */
    protected void postLoadFailed(AdLoader loader) {
        // Posts to the UI thread so failure callbacks from load threads run one at a time and in
        // the order posted.
        ThreadUtils.runInUIThread(() -> handleLoadFailed(loader), false);
    }

    /**
     * 处理Loader加载失败
     */
    private void handleLoadFailed(AdLoader loader) {
        // The flag is shared with handleLoadFailedReported, so whichever path runs first for a
        // loader handles it and the other returns. Marking the loader processed lets
        // checkAndBreakCycle, and through it tryStartGroup, count it as done.
        if (loader.hasCallBackADLoadORADFailed) {
            // 已经回调过了，避免重复回调
            return;
        }
        // 标记已处理，避免重复回调
        loader.markParentHasProcess();
        loader.hasCallBackADLoadORADFailed = true;
        onLoaderFailed(loader);
    }

    /**
     * Loader加载失败，竞价模式下记录竞价结果
     * @param loader 引起失败的Loader
     */
    protected void postLoadFailedReported(AdLoader loader) {
        ThreadUtils.runInUIThread(() -> handleLoadFailedReported(loader), false);
    }

    /**
     * 处理Loader加载失败，竞价模式下记录竞价结果
     */
    private void handleLoadFailedReported(AdLoader loader) {
        if (loader.hasCallBackADLoadORADFailed) {
            // 已经回调过了，避免重复回调
            return;
        }
        // 标记已处理，避免重复回调
        loader.markParentHasProcess();
        loader.hasCallBackADLoadORADFailed = true;
        onLoaderFailedReported(loader);
        // In bidding mode the failure is also stored as a losing bid record, with the loader's
        // true ecpm and the current time.
        if (bidding) {
            // 广告加载失败，记录竞价信息
            BidRecordManager.getInstance().putRecord(false,
                    loader.getStatisticsAdBean().getSessionId(),
                    loader.getSourceSessionId(),
                    loader.getStatisticsAdBean().getAdPosId(),
                    loader.getPositionId(),
                    loader.getPositionType(),
                    loader.getStatisticsAdBean().getTrueEcpm(),
                    loader.getStatisticsAdBean().getSourceId(),
                    false,
                    System.currentTimeMillis());
        }
    }

    /**
     * 通知监听器广告展示失败
     */
    protected void notifyShowFailed(ErrorInfo info) {
        // Reading the field into a local means a concurrent release() cannot null it between the
        // check and the call.
        IAdListener2 listener = this.listener;
        if (listener == null) {
            return;
        }
        listener.onAdShowFailed(info);
    }

    /**
     * 是否已展示
     */
    public boolean isHasShown() {
        return hasShown;
    }

    /**
     * 是否已用缓存Loader替换
     */
    public boolean isHasReplaced() {
        return hasReplaced;
    }

    /**
     * 获取positionType
     */
    public int getPositionType() {
        return positionType;
    }

    public void setTimeoutMillis(long timeoutMillis) {
        this.timeoutMillis = timeoutMillis;
    }

    public long getTimeoutMillis() {
        return timeoutMillis;
    }

    /**
     * Increments the worker's request count for this group's positionId.
     */
    protected void resetPosition(AdLoader adLoader) {
        // 更新广告位请求计数
        getWorker().incrementRequestCount(positionId);
    }

}
