/*
 * Runs one tier of a waterfall ad load. releaseAll starts every loader in the tier's chain at once
 * and arms a timeout on the main-thread handler. Each loader's result then goes through
 * handleLoaderResult and startLoading. A success is moved to the head and delivered only when no
 * ad is cached and every loader ahead of it has failed; otherwise the best success is kept for
 * later promotion, and when the timeout fires startAdLoad switches to bidding mode and takes
 * whatever is ready. An exhausted tier goes to fallbackLoad, which restarts the parent group or
 * finishes the flow, and a registered AdStratifyController receives events in place of the direct
 * worker and listener callbacks.
 */
package com.xm.ark.adcore.ad.loader;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.obraren.step_obraren.StringLookup;

import java.util.Observable;

/**
 * 瀑布流加载广告策略
 */

public abstract class WaterfallAdLoader extends AdLoaderStratifyGroup {
    /**
     * Filled in by updateSelection as results arrive. releaseAll seeds targetLoader with the head,
     * and resolveSelection prefers an ancestor's record once that record has a firstPending.
     */
    private final LoaderSelection loaderSelection = new LoaderSelection();

    /**
     * Bound to the main looper and holds the timeout posted by postLoadTask. Every
     * removeCallbacksAndMessages(null) call cancels that timeout, along with anything else posted
     * to this handler.
     */
    protected final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Set once an ad has been delivered or the root tier has finished in fallbackLoad. While it is
     * true, handleLoaderResult neither moves a success to the head nor promotes bestLoader.
     */
    protected boolean hasCachedAd;

    /**
     * Best success that could not be shown yet. A smaller getWeightL() counts as better: successes
     * with weights 3 and then 1 leave the weight-1 loader here.
     */
    private AdLoader bestLoader;

    /**
     * Ecpm of the chain's tail, captured in releaseAll. It stays -1 if the chain was never walked,
     * and fallbackLoad then sends no show event.
     */
    private double lastEcpm = -1;

    /**
     * 策略选择的瀑布流记录
     */
    public final static class LoaderSelection {
        /**
         * 已有加载结果的广告中第一个成功的，没有成功时为最后一个
         */
        public AdLoader firstPending;
        /**
         * 最终目标select
         */
        public AdLoader targetLoader;
    }

    /**
     * java.util.Observable only notifies while its changed flag is set and clears the flag
     * afterwards. setChanged therefore runs before each broadcast; without it observers would
     * receive nothing.
     */
    public final static class EventObservable extends Observable {
        @Override
        public void notifyObservers(Object data) {
            setChanged();
            super.notifyObservers(data);
            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
        }
    }

    /**
     * Event payload for observers. Only dispatchLoaded fills source and only fallbackLoad fills
     * ecpm, so the other events carry null and 0 in those fields.
     */
    public final static class AdEvent {
        public final String eventType;
        public WaterfallAdLoader source;
        public double ecpm;

        public AdEvent(String eventType) {
            this.eventType = eventType;
        }

        // each type is its own object: the types' texts are hidden and meet, so observers tell them apart by identity
        public static final String EVENT_LOAD = new String(StringLookup.resolve(""));
        public static final String EVENT_SHOW = new String(StringLookup.resolve(""));
        public static final String EVENT_FINISH = new String(StringLookup.resolve(""));
    }

    public WaterfallAdLoader(AdLoaderConfig params) {
        super(params);
    }

    /**
     * 供分层Controller观察者
     */
    protected WaterfallAdLoader.EventObservable adObservable;

    /**
     * The observable is created lazily on the first observer. From then on hasObservers() is true,
     * and startLoading, dispatchLoaded and notifyFinish emit events instead of calling the worker
     * or listener directly.
     */
    public void addAdObserver(AdStratifyController observer) {
        if (adObservable == null) {
            adObservable = new EventObservable();
        }
        adObservable.addObserver(observer);
    }

    @Override
    protected void onLoaderFailed(AdLoader loader) {
        String message = tag + StringLookup.resolve("") + loader.getIndex() + StringLookup.resolve("")
                + loader.getPositionId() + StringLookup.resolve("");
        trace.append(StringLookup.resolve("")).append(loader.getPriorityS())
                .append(StringLookup.resolve("")).append(StringLookup.resolve("")).append(loader.getPositionId()).append(StringLookup.resolve(""))
                .append(loader.getWeightL()).append(StringLookup.resolve(""));

        // handleLoaderResult branches on loader.loadSucceed, so this path also serves loaders that
        // succeeded. startLoading runs afterwards to decide whether the worker should be told the
        // load has ended.
        handleLoaderResult(loader);

        startLoading();
    }

    /**
     * 竞价的回调
     *
     * @param loader loader
     */
    @Override
    protected void onLoaderFailedReported(AdLoader loader) {
        // Same flow as onLoaderFailed; only the built message differs, adding the loader's ecpm.
        String message = tag + StringLookup.resolve("") + loader.getIndex() + StringLookup.resolve("")
                + loader.getPositionId() + StringLookup.resolve("") + loader.getEcpm();
        trace.append(StringLookup.resolve("")).append(loader.getPriorityS())
                .append(StringLookup.resolve("")).append(StringLookup.resolve("")).append(loader.getPositionId()).append(StringLookup.resolve(""))
                .append(loader.getWeightL()).append(StringLookup.resolve(""));

        handleLoaderResult(loader);

        startLoading();
    }

    @Override
    public void releaseAll() {
        // Clearing loaderList first drops successes that handleLoadSuccess queued in an earlier
        // round.
        loaderList.clear();
        if (isEmpty()) {
            // 当前瀑布流为空，继续下一个loader
            fallbackLoad();
        } else {
            // 首先，启动所有广告拉取请求
            AdLoader cur = firstLoader;
            // All loaders are started in a single pass rather than one after another, and each
            // start bumps the worker's fill count for this position.
            while (cur != null) {
                String info = tag + StringLookup.resolve("") + cur.getIndex() + StringLookup.resolve("") + cur.getPositionId()
                        + StringLookup.resolve("") + cur.getSource().getSourceType() + StringLookup.resolve("");
                trace.append(StringLookup.resolve("")).append(getPositionType()).append(StringLookup.resolve(""));
                cur.load();
                getWorker().incrementFillCount(positionId);
                AdLoader next = cur.getNextLoader();
                if (next == null) {
                    // 记录最后一个广告的ecpm
                    lastEcpm = cur.getEcpm();
                }
                cur = next;
            }
            // 启动超时定时器
            postLoadTask();
            // The timeout is armed only after every load has started. targetLoader points at the
            // head until updateSelection moves it.
            loaderSelection.targetLoader = firstLoader;
        }
    }

    protected boolean hasObservers() {
        return adObservable != null && adObservable.countObservers() > 0;
    }

    /**
     * 处理广告加载结果
     */
    protected void handleLoaderResult(AdLoader loader) {
        // An empty chain has nothing to rank, so the result is dropped before updateSelection
        // runs.
        if (isEmpty()) {
            String message = tag + StringLookup.resolve("");
            return;
        }
        // 更新selection
        updateSelection();
        trace.append(StringLookup.resolve(""));
        trace.append(loader.getPositionId()).append(StringLookup.resolve(""));
        trace.append(loader.getWeightL()).append(StringLookup.resolve(""));
        // 核心处理加载结果
        if (loader.loadSucceed) {
            resetPosition(loader);
            // After the timeout, bidding is true, and a success is only queued by
            // handleLoadSuccess instead of being shown.
            if (bidding) {
                handleLoadSuccess(loader);
                return;
            }
            // The value comes from allPrecedingFailed. With chain A, B, C: if C succeeds after A
            // and B failed, it is shown at once; if C succeeds while A is still pending, it only
            // becomes a bestLoader candidate.
            boolean allPreSuccess = allPrecedingFailed(loader);
            // 展示比价结果
            boolean replacePosition = !hasCachedAd && allPreSuccess;
            if (replacePosition) {
                // Clearing the handler cancels the pending timeout, so startAdLoad cannot deliver
                // a second ad.
                mainHandler.removeCallbacksAndMessages(null);
                hasReplaced = true;
                trace.append(StringLookup.resolve(""));
                removeAndDisconnect(loader);
                reportEvent(workerId, loader);
                insertAtHead(loader);
                String message = tag
                        + StringLookup.resolve("") + loader.getIndex() + StringLookup.resolve("") +
                        loader.getPositionId() + StringLookup.resolve("") + loader.getPositionId();
                // 记录广告等级
                bestLoader = loader;
                // 加载成功回调进行展示
                dispatchLoaded(loader);
                hasCachedAd = true;
            } else {
                // 刷新出更优的loader
                if (bestLoader == null || bestLoader.getWeightL() > loader.getWeightL()) {
                    // 比当前统计的更优
                    bestLoader = loader;
                }
                String message = tag
                        + StringLookup.resolve("") + loader.getIndex() + StringLookup.resolve("") +
                        loader.getPositionId() + StringLookup.resolve("") + loader.getPositionId();
                // A success that cannot be shown yet is still detached and reported. A later
                // failure ahead of it can then promote it through bestLoader.
                trace.append(StringLookup.resolve(""));
                removeAndDisconnect(loader);
                reportEvent(workerId, loader);
            }
        } else {
            String message = tag +
                    StringLookup.resolve("") + loader.getIndex() + StringLookup.resolve("") +
                    loader.getPositionId() + StringLookup.resolve("") + loader.getPositionId();
            // 竞价失败，什么都不用做
            if (bidding) {
                // Once the timeout has fired, failures change nothing; only successes matter in
                // bidding mode.
                message = tag + StringLookup.resolve("");
                return;
            }
            // 替换
            if (bestLoader != null && !hasCachedAd) {
                // A failure can unblock the remembered best. Example: B succeeded while A was
                // pending; when A fails, B is moved to the head and delivered now.
                if (allPrecedingFailed(bestLoader)) {
                    mainHandler.removeCallbacksAndMessages(null);
                    hasReplaced = true;
                    message = tag
                            + StringLookup.resolve("") + bestLoader.getIndex() + StringLookup.resolve("") +
                            bestLoader.getPositionId() + StringLookup.resolve("") + bestLoader.getPositionId();
                    insertAtHead(bestLoader);
                    dispatchLoaded(bestLoader);
                    hasCachedAd = true;
                    return;
                }
            }
            // 判断以下是否所有瀑布流广告都失败
            if (isAllFailed()) {
                // Falls back only when the whole tier failed and nothing succeeded. If a
                // bestLoader exists but is still blocked, the tier keeps waiting.
                if (bestLoader == null) {
                    mainHandler.removeCallbacksAndMessages(null);
                    hasReplaced = false;
                    clearFirstLoader(true);
                    // 当前层级的所有广告都失败，交给下层处理
                    if (!bidding) {
                        message = tag + StringLookup.resolve("");
                        fallbackLoad();
                    }
                }
            }
            // Runs after every non-bidding failure that did not promote bestLoader, including
            // right after a fallback.
            tryStartGroup();
        }
    }

    @Override
    public void release() {
        // The timeout is cancelled before the base release, so startAdLoad cannot fire on a
        // released tier.
        mainHandler.removeCallbacksAndMessages(null);
        super.release();
    }

    /**
     * 获取当前已加载成功的loader
     *
     * @return loader
     */
    public AdLoader pollSucceedLoader(boolean next) {
        // Answers only after a head replacement has happened. Otherwise it returns null, and
        // selectLoader asks the parent group.
        if (hasReplaced) {
            AdLoader ready = firstLoader;
            if (ready != null) {
                // 有可用的直接返回
                return ready.getSucceedLoader();
            }
            if (!next) {
                // 立即返回已结束
                return null;
            }
            // 获取下一个ready loader
            AdLoader nextLoader = acquireLoader(false);
            // The recursive call comes back with hasReplaced true, so it ends at the head check
            // once firstLoader is set.
            if (nextLoader != null) {
                String message = tag
                        + StringLookup.resolve("")
                        + nextLoader.getPositionId();
                hasReplaced = true;
                insertAtHead(nextLoader);
                // 此处注意递归，防止循环递归
                return pollSucceedLoader(next);
            }
        }
        return null;
    }

    protected LoaderSelection getSelection() {
        // Returns the topmost selection that has a firstPending, not necessarily this tier's own
        // record.
        return resolveSelection();
    }

    /**
     * 获取当前层级下一个准备好的loader
     *
     * @param next 是否查找下一个准备好的；如果为false时，则立即返回是否存在准备好的
     * @return Loader
     */
    @Override
    public AdLoader selectLoader(boolean next) {
        // Falls back to the parent chain, so the search climbs tier by tier until a ready loader
        // is found or the root returns null.
        AdLoader loader = pollSucceedLoader(next);
        if (loader != null) {
            return loader;
        }
        AdLoaderStratifyGroup group = parentGroup;
        if (group != null) {
            return group.selectLoader(next);
        }
        return null;
    }

    /**
     * 处理竞价的加载结果
     *
     * @param loader loader
     */
    private void handleLoadSuccess(AdLoader loader) {
        // Queues a success that arrived after the timeout: it is appended to the chain and kept in
        // loaderList, where a root tier's startAdLoad can find it through findBestLoader.
        if (loader != null) {
            String message = tag
                    + StringLookup.resolve("") + loader.getIndex() + StringLookup.resolve("") +
                    loader.getPositionId() + StringLookup.resolve("") + loader.getPositionId();
            trace.append(StringLookup.resolve(""));
            removeAndDisconnect(loader);
            reportEvent(workerId, loader);
            trace.append(StringLookup.resolve(""));
            appendLoader(loader);
            finished = true;
            loaderList.add(loader);
            // The worker goes back to the pool only if an ad was already delivered; otherwise a
            // later delivery handles it.
            if (hasCachedAd) {
                // worker加入到池子中
                worker.saveToPool(workerId);
            }
        } else {
            String message = tag + StringLookup.resolve("");
        }
        tryStartGroup();
    }

    protected void dispatchLoaded(AdLoader loader) {
        // With observers, only a finish event carrying this tier is sent, and the observer decides
        // what to show. Otherwise the listener is called on the UI thread and the worker is
        // pooled.
        if (hasObservers()) {
            AdEvent event = new AdEvent(AdEvent.EVENT_FINISH);
            event.source = this;
            adObservable.notifyObservers(event);
        } else {
            tryUpgradeLoader(pollNextLoader());
            String message = tag + StringLookup.resolve("");
            // 执行回调
            ThreadUtils.runInUIThread(() -> reportLoaded(loader));

            if (worker != null) {
                // worker加入到池子中
                worker.saveToPool(workerId);
            }
        }
    }

    /**
     * Example: chain A failed, B succeeded, C pending. firstPending becomes A, then B (A had not
     * succeeded), and the walk stops at C. The target is bestLoader if set, otherwise C.
     */
    private void updateSelection() {
        AdLoader cur = firstLoader;
        // firstPending is not reset between calls, so once it holds a succeeded loader it keeps
        // it.
        while (cur != null && cur.mHasLoadResult) {
            if (loaderSelection.firstPending != null) {
                if (!loaderSelection.firstPending.loadSucceed) {
                    // 之前记录的未加载成功才替换
                    loaderSelection.firstPending = cur;
                }
            } else {
                loaderSelection.firstPending = cur;
            }
            cur = cur.getNextLoader();
        }
        if (loaderSelection.firstPending != null) {
            if (bestLoader != null) {
                loaderSelection.targetLoader = bestLoader;
            } else {
                cur = loaderSelection.firstPending.getNextLoader();
                if (cur != null) {
                    loaderSelection.targetLoader = cur;
                } else {
                    // 跨层级，selectLoader会重定向到父组
                    AdLoaderStratifyGroup group = parentGroup;
                    // When this tier's pending loader is its tail, the target crosses into the
                    // parent group's head, if that group has one.
                    if (group != null && group.firstLoader != null) {
                        loaderSelection.targetLoader = group.firstLoader;
                    }
                }
            }
        }
    }

    /**
     * 向上获取最顶级的selection
     *
     * @return LoaderSelection
     */
    private LoaderSelection resolveSelection() {
        // Recurses to the root first, so the highest ancestor with a firstPending wins. Example:
        // root has none and parent has one, giving the parent's record; with none anywhere, this
        // tier's own record is returned.
        AdLoaderStratifyGroup group = parentGroup;
        if (group != null && group instanceof WaterfallAdLoader) {
            LoaderSelection selection = ((WaterfallAdLoader) group).resolveSelection();
            if (selection.firstPending != null) {
                return selection;
            }
        }
        return loaderSelection;
    }

    @Override
    protected void startLoading() {
        // Observers get a load event with no source. Otherwise the root tier tells the worker the
        // load is over once everything failed, or once the cycle check holds without a
        // replacement.
        if (hasObservers()) {
            AdEvent event = new AdEvent(AdEvent.EVENT_LOAD);
            adObservable.notifyObservers(event);
        } else {
            if (isAllFailed()) {
                if (parentGroup == null) {
                    // 所有加载失败，交给外层控制器继续下一个
                    getWorker().onLoadFinished(positionId);
                }
            } else {
                if (checkAndBreakCycle() && !hasReplaced) {
                    if (parentGroup == null) {
                        getWorker().onLoadFinished(positionId);
                    }
                } else {
                    // In bidding mode, a queued next loader ends the load at once, and a root tier
                    // ends regardless.
                    if (bidding) {
                        // 1、竞价是否存在下一个loader
                        AdLoader loader = pollNextLoader();
                        if (loader != null) {
                            getWorker().onLoadFinished(positionId);
                            return;
                        }
                        if (parentGroup == null) {
                            getWorker().onLoadFinished(positionId);
                            return;
                        }
                    }
                    if (checkAndBreakCycle()) {
                        // 下一个广告器没有，让控制器终止流程
                        getWorker().onLoadFinished(positionId);
                    }
                }
            }
        }
    }

    protected void notifyFinish() {
        if (hasObservers()) {
            AdEvent event = new AdEvent(AdEvent.EVENT_FINISH);
            adObservable.notifyObservers(event);
        } else {
            // A successful upgrade counts as a replacement, so pollSucceedLoader starts answering.
            if (tryUpgradeLoader(null)) {
                hasReplaced = true;
            }
            // Whether a next loader exists decides between the loaded and failed callbacks. Both
            // run on the UI thread, and the worker is pooled either way.
            if (pollNextLoader() != null) {
                hasShown = true;
                hasReplaced = true;
                String message = tag + StringLookup.resolve("");
                ThreadUtils.runInUIThread(this::notifyAdLoaded);
            } else {
                String message = tag + StringLookup.resolve("");
                ThreadUtils.runInUIThread(this::notifyAdFailed);
            }
            if (worker != null) {
                // worker加入到池子中
                worker.saveToPool(workerId);
            }
        }
    }

    private void notifyAdLoaded() {
        String message = tag + StringLookup.resolve("");
        // The listener is read into a local before the null check; the field is read once.
        IAdListener listener = this.listener;
        if (listener != null) {
            listener.onAdLoaded();
        }
    }

    private void notifyAdFailed() {
        AdWorker adWorker = this.worker;
        if (adWorker != null) {
            // The failure is written to the worker log before the listener is told.
            adWorker.appendLog(StringLookup.resolve(""));
        }
        String message = tag + StringLookup.resolve("");
        IAdListener listener = this.listener;
        if (listener != null) {
            listener.onAdFailed(StringLookup.resolve(""));
        }
    }

    private void reportLoaded(AdLoader loader) {
        AdWorker adWorker = this.worker;
        if (adWorker != null) {
            // Source type, group name, weight, state flags and position id are logged to the
            // worker before the listener fires.
            adWorker.appendLog(StringLookup.resolve("")
                    + loader.getSource().getSourceType());
            this.worker.appendLog(StringLookup.resolve("") + groupName);
            this.worker.appendLog(StringLookup.resolve("")
                    + loader.getWeightL());
            this.worker.appendLog(StringLookup.resolve("")
                    + this.worker.getStateFlagsBinary());
            this.worker.appendLog(StringLookup.resolve("")
                    + loader.getPositionId());
        }
        String message = tag + StringLookup.resolve("");
        IAdListener listener = this.listener;
        if (listener != null) {
            listener.onAdLoaded();
        }
    }

    private void postLoadTask() {
        // One delayed task per releaseAll. handleLoaderResult and release remove it when an ad is
        // chosen early or the tier is released.
        mainHandler.postDelayed(this::startAdLoad, timeoutMillis);
    }

    private void startAdLoad() {
        // Timeout handler: bidding is switched on, so later successes are queued and later
        // failures ignored, and hasReplaced is reset until a ready loader is found.
        bidding = true;
        hasReplaced = false;
        // 全部超时
        AdLoader waitLoader = obtainLoader(workerId, 0);
        if (waitLoader != null) {
            String info = tag + StringLookup.resolve("") + waitLoader.getPositionId();
            insertAtHead(waitLoader);
            hasReplaced = true;
            dispatchLoaded(waitLoader);
            info = tag + StringLookup.resolve("");
            startLoading();
        } else {
            String info = tag + StringLookup.resolve("");
            // Only the root tier searches the worker's group chain upward, using the first group
            // whose loaderList yields a best loader.
            if (parentGroup == null) {
                // 在外层结构遍历，判断是否存在预加载广告
                AdLoaderStratifyGroup group = getWorker().getStratifyGroup();
                while (group != null) {
                    if (group.loaderList.size() > 0) {
                        // 检查并分配回调处理
                        waitLoader = findBestLoader(group.loaderList);
                        if (waitLoader != null) {
                            info = tag + StringLookup.resolve("") + waitLoader.getPositionId();
                            insertAtHead(waitLoader);
                            hasReplaced = true;
                            // This tier's own queued successes are dropped once an ad from the
                            // group search is used.
                            loaderList.clear();
                            dispatchLoaded(waitLoader);
                            break;
                        }
                    }
                    group = group.getParentGroup();
                }
                info = tag + StringLookup.resolve("");
                startLoading();
            }
            // 没有找到可用的广告，继续下一个瀑布流
            if (waitLoader == null) {
                // A non-root tier with no ready ad, or a root tier whose search found nothing,
                // hands over to fallbackLoad.
                fallbackLoad();
            }
        }
    }

    /**
     * 当前层级结束，交给下一层加载或结束整个流程
     */
    protected void fallbackLoad() {
        // The show event carries the tail ecpm and is skipped when releaseAll never walked a
        // chain.
        if (hasObservers() && lastEcpm >= 0) {
            AdEvent event = new AdEvent(AdEvent.EVENT_SHOW);
            event.ecpm = lastEcpm;
            adObservable.notifyObservers(event);
        }
        if (parentGroup != null) {
            String message = tag + StringLookup.resolve("");
            // The trace is cleared before the parent group restarts all its loaders.
            trace.setLength(0);
            parentGroup.releaseAll();
        } else {
            String message = tag + StringLookup.resolve("");
            notifyFinish();
            // Marking the root as cached stops any late result from replacing the head.
            hasCachedAd = true;
        }
    }

    /**
     * log
     *
     * @return StringBuffer
     */
    StringBuffer getLogBuffer() {
        // Returns the same buffer object that the trace appends to, so the caller sees later
        // appends.
        return trace;
    }
}
