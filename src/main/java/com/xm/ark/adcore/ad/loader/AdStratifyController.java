/*
 * Picks which loaded ad in a chain of loaders (walked from firstLoader through getNextLoader) goes
 * to the head, by comparing eCPM values against a parent waterfall worker. releaseAll starts every
 * loader and schedules startDelayedLoad after timeoutMillis. Each loader result enters through
 * onLoaderFailed, onLoaderFailedReported or markAndHandle, which send it to handleBiddingResult
 * when configEnabled is set and to handleLoaderResult otherwise. Those handlers post a stratify
 * pass: stratifyWithEcpm through stratifyInUi, or stratifyAndShow through stratifyLater. A pass
 * calls insertAtHead, then startLoading, then posts a listener callback to the UI thread. The
 * parent reports through update(), and the flags loading, started, requestStarted, parentLoaded
 * and workerMissing decide whether a pass may run, wait or stop early.
 */
package com.xm.ark.adcore.ad.loader;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import androidx.annotation.NonNull;

import com.xm.ark.base.utils.log.LogUtils;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.obraren.step_obraren.StringLookup;

import java.util.HashMap;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

import unnamed.StatisticsReporter;

/**
 * firstLoader, worker, listener, hasReplaced, trace, tag, timeoutMillis and the chain helpers are
 * not declared here and come from AdLoaderStratifyGroup. The class is an Observer only so it can
 * take WaterfallAdLoader.AdEvent objects in update(). Subclasses must supply applyBiddingResult.
 */
public abstract class AdStratifyController extends AdLoaderStratifyGroup implements Observer {

    /**
     * Set in bindWorker from the parent worker's pollNextLoader(). Both stratify passes compare
     * the group's best loader against it. They read its eCPM only on paths where workerMissing is
     * false, because it can still be null when no parent loader was bound.
     */
    protected AdLoader currentLoader;
    /**
     * True when EVENT_FINISH brought a null worker, when that worker had no next loader, or when
     * releaseAll found no parentWorker. When it is true, the group's own result stands alone and
     * the fallback branches fire the loaded or failed callbacks directly.
     */
    protected boolean workerMissing;
    /**
     * While this is false, both passes replace the parent only when they beat its selection or
     * lastEcpm, and otherwise return. bindWorker sets it to true, and so does releaseAll when
     * there is no parentWorker.
     */
    protected boolean parentLoaded;
    /**
     * Assigned through setParentWorker. stratifyAndShow reads getSelection() from it, and release
     * and releaseAll are forwarded to it. When it is null, notifyBiddingStatus treats the parent
     * side as settled.
     */
    protected WaterfallAdLoader parentWorker;
    /**
     * Holds the worker delivered by EVENT_FINISH, even when that worker is null. startLoading and
     * notifyBiddingStatus wait on its checkAndBreakCycle() before reporting that loading has
     * finished.
     */
    protected WaterfallAdLoader worker2;
    /**
     * Set by startDelayedLoad once the group timeout expires. From then on, passes no longer wait
     * for checkAndBreakCycle. handleBiddingResult then only records late results and returns, and
     * handleLoaderResult records them and re-runs the eCPM pass.
     */
    protected boolean started;
    /**
     * Set once a pass has committed its choice. Later passes return early, and stratifyAndShow
     * only reports a changed head. Only startNextLoader clears it, so a material wait can open the
     * pass again.
     */
    protected boolean loading;
    /**
     * Set when a delayed material wait expires, in loadAfterDelay or startBiddingLoader.
     * stratifyAndShow can then run without the cycle check. A late bidLoader result in
     * handleLoaderResult is only queued into loaderList.
     */
    protected boolean requestStarted;
    /**
     * An s2s loader that cleared the floor but lost to currentLoader while its material was still
     * loading. If it succeeds before loadAfterDelay fires, handleLoaderResult cancels the delay
     * and reports it.
     */
    private AdLoader pendingLoader;
    /**
     * The s2s winner whose material load was started from a pass. Its timeout is
     * startBiddingLoader, and handleLoaderResult completes or abandons it when its result arrives.
     */
    private AdLoader bidLoader;
    /**
     * Becomes true only after applyBiddingLoss has found a winner and sent the losses. Its early
     * returns leave the flag false, so a later pass can retry.
     */
    private boolean biddingLossNotified = false;
    /**
     * Set when the head chosen by a pass is an s2s bidding loader. stratifyAndShow then waits for
     * that loader's material. startLoading then either finishes at once or holds back until
     * loaderSkipped is set.
     */
    private boolean biddingWon;
    /**
     * Set by startNextLoader after a material wait is abandoned. The next stratifyAndShow pass
     * then forces best to null and falls to its fallback branch. startLoading also uses it to stop
     * holding back for a bidding win.
     */
    private boolean loaderSkipped;
    /**
     * Carries the delayed runnables startDelayedLoad, loadAfterDelay and startBiddingLoader on the
     * main looper. Several paths call removeCallbacksAndMessages(null) once a decision is made,
     * which cancels every pending one of these at the same time.
     */
    protected final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Receives the what == 1 messages posted by scheduleTimeout, with the loader as obj. When such
     * a message fires, that loader's material wait counts as expired.
     */
    protected final Handler messageHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            if (msg.what == 1) {
                AdLoader loader = (AdLoader) msg.obj;
                // Marking TRUE makes allLoadersHaveResult count this s2s loader as done. If the
                // loader later succeeds, handleBiddingResult sees TRUE and removes it from the
                // chain instead of re-running the pass.
                AdStratifyController.this.biddingStates.put(loader, Boolean.TRUE);
                String name = AdStratifyController.this.groupName;
                String text = AdStratifyController.this.tag + StringLookup.decode("") + loader.getSource().getSourceType()
                        + StringLookup.decode("") + loader.getPositionId()
                        + StringLookup.decode("");
                boolean callbackReported = AdStratifyController.this.completed;
            }
            // 不影响正常业务逻辑
            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
        }
    };
    /**
     * Material-wait state for s2s loaders. No entry means no wait was scheduled, FALSE means a
     * wait is pending (set in handleBiddingResult), and TRUE means it timed out.
     * handleBiddingResult removes the entry when it handles the loader's next result.
     */
    private final Map<AdLoader, Boolean> biddingStates = new HashMap<>();
    /**
     * A value of -1 means no EVENT_SHOW price has arrived. stratifyWithEcpm replaces an unfinished
     * parent only when this is at least 0 and the best succeeded loader reaches it. For example,
     * lastEcpm 9 and a best of 10 leads to a replacement.
     */
    private double lastEcpm = -1.0;
    /**
     * Makes the early pass in handleBiddingResult, run when the group is done but some results are
     * still outstanding, happen at most once.
     */
    private boolean noticeSent = false;

    public AdStratifyController(AdLoaderConfig config) {
        super(config);
    }

    /**
     * Runs on the UI thread, posted by update() for EVENT_SHOW, and passes the event's eCPM to
     * updateEcpm.
     */
    private void onBidPriceEvent(WaterfallAdLoader.AdEvent event) {
        double ecpm = event.ecpm;
        updateEcpm(ecpm);
    }

    /**
     * Posted after bidLoader's material has loaded. When a head loader exists, it appends five
     * facts about that loader to the worker log, then calls listener.onAdLoaded().
     */
    private void notifyAdLoaded() {
        if (worker != null) {
            AdLoader loader = pollNextLoader();
            if (loader != null) {
                worker.appendLog(StringLookup.decode("") + loader.getSource().getSourceType());
                worker.appendLog(StringLookup.decode("") + loader.getPriorityS());
                worker.appendLog(StringLookup.decode("") + loader.getWeightL());
                worker.appendLog(StringLookup.decode("") + worker.isPreloadMode());
                worker.appendLog(StringLookup.decode("") + loader.getPositionId());
            }
        }

        if (listener != null) {
            String msg = tag + StringLookup.decode("");
            listener.onAdLoaded();
        }
    }

    /**
     * Handles EVENT_FINISH from the parent. It records the worker, marks the parent as loaded, and
     * runs a new pass, but only when the group's own loaders already pass checkAndBreakCycle.
     */
    private void bindWorker(WaterfallAdLoader worker) {
        worker2 = worker;
        parentLoaded = true;
        // Because of short-circuiting, currentLoader is reassigned only when worker is non-null.
        // With a null worker it keeps its old value while workerMissing becomes true.
        workerMissing = worker == null || (currentLoader = worker.pollNextLoader()) == null;
        // When the check fails, nothing runs here. The group's own result handlers will trigger
        // the pass once their loaders are done.
        if (checkAndBreakCycle()) {
            if (configEnabled) {
                stratifyInUi();
            } else {
                stratifyLater();
            }
        } else {
            String msg = tag + StringLookup.decode("");
        }
    }

    /**
     * Runs timeoutMillis after releaseAll started the loaders. It sets started so the next pass
     * stops waiting for outstanding loaders.
     */
    private void startDelayedLoad() {
        started = true;
        String msg = tag + StringLookup.decode("") + timeoutMillis;
        if (configEnabled) {
            // In the eCPM mode, hasReplaced needs a loader whose material actually loaded, through
            // findBestSucceedLoader. The other mode, through hasFallbackLoader, also accepts an
            // s2s loader that has only a price.
            hasReplaced = findBestSucceedLoader() != null;
            stratifyInUi();
        } else {
            hasReplaced = hasFallbackLoader();
            stratifyLater();
        }
    }

    /**
     * The pass used when configEnabled is false. It picks the group's best loader and compares it
     * with the parent's selection or with currentLoader, applying the worker's floor price. It
     * then waits for s2s material if needed and finally commits through insertAtHead, startLoading
     * and a UI callback.
     */
    private void stratifyAndShow() {
        // After the pass has committed, a new pass only reacts when the head is no longer
        // currentLoader. In that case it reports currentLoader to its own group and saves that
        // group's target worker to the pool.
        if (loading) {
            if (currentLoader != null) {
                AdLoader pending = pollNextLoader();
                if (pending != null && pending == currentLoader) {
                    return;
                }
                if (currentLoader.getParentAdLoaderStratifyGroup() != null) {
                    currentLoader.getParentAdLoaderStratifyGroup().reportEvent(workerId, currentLoader);
                    if (currentLoader.getTargetWorker() != null) {
                        currentLoader.getTargetWorker().saveToPool(workerId);
                    }
                }
            }
            return;
        }

        // Before the timeout, and without a delayed request, the pass waits until
        // checkAndBreakCycle reports that the group is done.
        if (!started && !requestStarted && !checkAndBreakCycle()) {
            String msg = tag + StringLookup.decode("");
            return;
        }

        String startMsg = tag + StringLookup.decode("");
        // After startNextLoader has set loaderSkipped, best is forced to null, so the pass uses
        // the currentLoader or failure fallback.
        AdLoader best = loaderSkipped ? null : findBestLoader();
        if (best == null) {
            String msg = tag + StringLookup.decode("");
        } else {
            String msg = tag + StringLookup.decode("") + best.getPositionId() + StringLookup.decode("")
                    + best.getEcpmByProperty();
        }

        boolean replace = false;
        AdLoader candidate = null;
        // The parent has not finished, so best must beat the parent selection to continue. It is
        // compared first with firstPending. If firstPending is not loaded, it is compared with
        // targetLoader instead. If neither exists, replace stays false and the pass returns.
        if (!parentLoaded) {
            String msg = tag + StringLookup.decode("");
            if (best != null && parentWorker != null) {
                WaterfallAdLoader.LoaderSelection selection = parentWorker.getSelection();
                AdLoader parentFirst = selection.firstPending;
                candidate = selection.targetLoader;

                double bestEcpm = best.getEcpm();
                double parentFirstEcpm;
                if (parentFirst != null) {
                    parentFirstEcpm = parentFirst.getEcpm();
                    String firstMsg = tag + StringLookup.decode("") + parentFirst.getPositionId()
                            + StringLookup.decode("") + parentFirstEcpm;
                    // Ties go to the group. For example, best 15 against firstPending 15 replaces
                    // the parent, with firstPending kept as the price reference in candidate.
                    if (bestEcpm >= parentFirstEcpm) {
                        String winMsg = tag + StringLookup.decode("");
                        replace = true;
                        candidate = parentFirst;
                    } else if (!parentFirst.loadSucceed) {
                        if (candidate != null) {
                            parentFirstEcpm = candidate.getEcpm();
                            String candidateMsg = tag + StringLookup.decode("") + candidate.getPositionId()
                                    + StringLookup.decode("") + parentFirstEcpm;
                            if (bestEcpm >= parentFirstEcpm) {
                                String winMsg = tag + StringLookup.decode("");
                                replace = true;
                            } else {
                                candidate = null;
                            }
                        } else {
                            String winMsg = tag + StringLookup.decode("");
                            replace = true;
                            candidate = null;
                        }
                    } else {
                        // firstPending is loaded and outbids best, so the parent keeps the slot
                        // and the pass returns without setting loading.
                        candidate = null;
                    }
                } else if (candidate != null) {
                    parentFirstEcpm = candidate.getEcpm();
                    String candidateMsg = tag + StringLookup.decode("") + candidate.getPositionId()
                            + StringLookup.decode("") + parentFirstEcpm;
                    if (bestEcpm >= parentFirstEcpm) {
                        String winMsg = tag + StringLookup.decode("");
                        replace = true;
                    } else {
                        candidate = null;
                    }
                }
            }
            // This return leaves loading false, so a later parent or loader event can run the pass
            // again.
            if (!replace) {
                return;
            }
        }

        if (best != null) {
            String msg = tag + StringLookup.decode("");
            // With a high-eCPM load, best must reach getBidLimitEcpm(). A null limit lets it
            // through. For example, a limit of 20 with best at 15 sends losses and puts
            // currentLoader back at the head.
            boolean proceed = !worker.isHighEcpmLoad();
            boolean floorEnabled = worker.isHighEcpmLoad();
            Double floorPrice = worker.getBidLimitEcpm();
            if (floorEnabled) {
                if (floorPrice != null && best.getEcpmByProperty() < floorPrice) {
                    String lossMsg = tag + StringLookup.decode("") + best.positionId + StringLookup.decode("")
                            + worker.getBidLimitEcpm() + StringLookup.decode("");
                    // The loop starts at best itself and walks to the chain's end. s2s bidders
                    // always get the loss. Other bidders get it only if their load succeeded.
                    for (AdLoader other = best; other != null; other = other.getNextLoader()) {
                        if (other.isBiddingMode()) {
                            if (other.isBiddingModeS2s()) {
                                other.biddingECPMLoss(best);
                            } else if (other.mHasLoadResult && other.loadSucceed) {
                                other.biddingECPMLoss(best);
                            }
                        }
                    }
                    // When the floor rejects best, proceed stays false. The pass then clears the
                    // chain, re-inserts currentLoader when there is one, and goes straight to
                    // applyBiddingLoss.
                    clearFirstLoader(false);
                    hasReplaced = true;
                    biddingWon = false;
                    if (currentLoader != null) {
                        AdLoaderStratifyGroup parentGroup = currentLoader.getParentAdLoaderStratifyGroup();
                        if (parentGroup != null) {
                            trace.append(StringLookup.decode(""));
                            parentGroup.detachLoader(currentLoader, false);
                        }
                        insertAtHead(currentLoader);
                    }
                } else {
                    String floorMsg = tag + StringLookup.decode("") + worker.getBidLimitEcpm();
                    proceed = true;
                }
            }

            if (proceed) {
                // Reached with replace false only when parentLoaded is true, because an unfinished
                // parent without replace returned earlier. The condition therefore means a bound
                // parent loader is available in currentLoader.
                if (!replace && (!parentLoaded || !workerMissing)) {
                    String compareMsg = tag + StringLookup.decode("") + best.getEcpmByProperty()
                            + StringLookup.decode("") + currentLoader.getEcpmByProperty();
                    if (best.getEcpmByProperty() >= currentLoader.getEcpmByProperty()) {
                        String winMsg = tag + StringLookup.decode("");
                        AdLoader competitor = findBestBiddingCompetitor(best);
                        AdLoader current = currentLoader;
                        // The second price given to the winner is the strongest other group
                        // bidder, if it beats currentLoader, and otherwise currentLoader. For
                        // example, best 30, current 20 and competitor 25 passes the competitor.
                        best.biddingECPMWin(competitor == null
                                || !(competitor.getEcpmByProperty() > currentLoader.getEcpmByProperty()) ? current
                                : competitor);
                        if (best.isBiddingMode() && best.isBiddingModeS2s()) {
                            biddingWon = true;
                        }
                        insertAtHead(best);
                    } else {
                        String loseMsg = tag + StringLookup.decode("");
                        hasReplaced = true;
                        // Even though it lost to currentLoader, best may still clear the floor. It
                        // is then detached and told it won with no second price. An unloaded s2s
                        // best starts its material with a delayed loadAfterDelay fallback, and a
                        // loaded best is reported and repositioned.
                        if (worker.isHighEcpmLoad() && worker.getBidLimitEcpm() != null
                                && best.getEcpm() >= worker.getBidLimitEcpm()) {
                            String floorMsg = tag + StringLookup.decode("") + worker.getBidLimitEcpm();
                            trace.append(StringLookup.decode(""));
                            detachLoader(best, false);
                            best.biddingECPMWin(null);
                            if (best.isBiddingModeS2s()) {
                                if (!best.loadSucceed) {
                                    loading = true;
                                    pendingLoader = best;
                                    // A separate local is needed because the lambda must capture
                                    // an effectively final variable. The runnable later removes
                                    // this loader and re-runs the pass if its material has not
                                    // arrived.
                                    AdLoader delayedLoader = best;
                                    mainHandler.postDelayed(() -> loadAfterDelay(delayedLoader), timeoutMillis);
                                    ((BiddingAdLoader) best).startBidding();
                                }
                            } else if (best.loadSucceed) {
                                String reportMsg = tag + StringLookup.decode("");
                                reportEvent(workerId, best);
                                resetPosition(best);
                            }
                        }
                        if (currentLoader != null) {
                            AdLoaderStratifyGroup parentGroup = currentLoader.getParentAdLoaderStratifyGroup();
                            if (parentGroup != null) {
                                trace.append(StringLookup.decode(""));
                                parentGroup.detachLoader(currentLoader, false);
                            }
                        }
                        insertAtHead(currentLoader);
                    }
                } else {
                    // This branch covers two cases: best replacing an unfinished parent, and a
                    // parent that finished without a loader. Best wins outright. Its second price
                    // is the strongest other group bidder, or the parent candidate when that has a
                    // result and a higher eCPM.
                    if (replace) {
                        String replaceMsg = tag + StringLookup.decode("");
                    }
                    if (parentLoaded && workerMissing) {
                        String missingMsg = tag + StringLookup.decode("");
                    }

                    AdLoader winner = findBestBiddingCompetitor(best);
                    if (candidate != null && candidate.mHasLoadResult
                            && (winner == null || candidate.getEcpmByProperty() > winner.getEcpmByProperty())) {
                        winner = candidate;
                    }
                    best.biddingECPMWin(winner);

                    if (best.isBiddingMode() && best.isBiddingModeS2s()) {
                        biddingWon = true;
                    }
                    insertAtHead(best);
                }
            }
        } else {
            String msg = tag + StringLookup.decode("");
            if (workerMissing) {
                startLoading();
                tryUpgradeLoader(null);
                if (pollNextLoader() != null) {
                    hasReplaced = true;
                    String loadedMsg = tag + StringLookup.decode("");
                    ThreadUtils.runInUIThread(this::fireAdLoadedUi);
                } else {
                    String missingMsg = tag + StringLookup.decode("") + sessionId;
                    String failedMsg = tag + StringLookup.decode("");
                    ThreadUtils.runInUIThread(this::fireAdFailedUi);
                }
                // Committing here stops later passes from running again. That holds even when the
                // failure callback was the outcome.
                loading = true;
                if (worker != null) {
                    worker.saveToPool(workerId);
                }
                return;
            }
            String parentMsg = tag + StringLookup.decode("") + sessionId;
            hasReplaced = true;
            if (currentLoader != null) {
                AdLoaderStratifyGroup parentGroup = currentLoader.getParentAdLoaderStratifyGroup();
                if (parentGroup != null) {
                    trace.append(StringLookup.decode(""));
                    parentGroup.detachLoader(currentLoader, false);
                }
            }
            insertAtHead(currentLoader);
        }

        // Runs before the material wait, so losing bidders are notified while the winner's
        // material is still loading.
        applyBiddingLoss();
        if (biddingWon) {
            String msg = tag + StringLookup.decode("");
            AdLoader winner = getSucceedLoaderConsiderS2S();
            if (winner == null && !hasReplaced) {
                String fallbackMsg = tag + StringLookup.decode("");
            }
            // An s2s winner without loaded material makes the pass wait. It starts the material
            // bid and sets startBiddingLoader as the timeout. It returns before startLoading,
            // leaving handleLoaderResult to finish on bidLoader's result.
            if (winner instanceof BiddingAdLoader
                    && winner.isBiddingMode()
                    && winner.isBiddingModeS2s()
                    && !winner.loadSucceed) {
                String waitMsg = tag + StringLookup.decode("");
                bidLoader = winner;
                loading = true;
                mainHandler.postDelayed(this::startBiddingLoader, timeoutMillis);
                ((BiddingAdLoader) bidLoader).startBidding();
                bidLoader.mStatisticsAdBean.setS2sStartRequestMaterialTime(SystemClock.uptimeMillis());
                return;
            }
        }

        // The normal commit. Bidding or multilevel heads get applyBiddingResult against
        // currentLoader before startLoading and tryUpgradeLoader. After that the loaded callback
        // is posted and the worker is saved to the pool.
        AdLoader next = pollNextLoader();
        if (next != null && (next.isBiddingMode() || next.isMultilevelMode())) {
            applyBiddingResult(next, currentLoader);
        }
        startLoading();
        String nextInfo = next != null ? StringLookup.decode("") + next.getSceneAdId() + StringLookup.decode("")
                + next.getPositionId() + StringLookup.decode("") + next.getEcpmByProperty()
                + StringLookup.decode("") : "";
        String nextMsg = tag + StringLookup.decode("") + nextInfo;
        String upgradeMsg = tag + StringLookup.decode("");
        tryUpgradeLoader(next);
        AdLoader upgraded = pollNextLoader();
        String upgradedInfo = upgraded != null ? StringLookup.decode("") + upgraded.getSceneAdId() + StringLookup.decode("")
                + upgraded.getPositionId() + StringLookup.decode("") + upgraded.getEcpmByProperty()
                + StringLookup.decode("") : "";
        String upgradedMsg = tag + StringLookup.decode("") + upgradedInfo;
        ThreadUtils.runInUIThread(this::reportAndFireLoadedUi);
        loading = true;
        if (worker != null) {
            worker.saveToPool(workerId);
        }
    }

    /**
     * Returns true only when every loader in the chain has a result, none succeeded, and none is
     * an s2s bidder with a price. An empty chain also returns true.
     */
    private boolean allLoadersFailed() {
        AdLoader loader = firstLoader;
        while (loader != null) {
            if (loader.isBiddingMode() && loader.isBiddingModeS2s()) {
                if (loader.isBiddingStatusS2sGetPriceSuccess()) {
                    return false;
                }
            }
            if (!loader.mHasLoadResult) {
                return false;
            }
            if (loader.loadSucceed) {
                return false;
            }
            loader = loader.getNextLoader();
        }
        return true;
    }

    /**
     * The configEnabled form of startLoading. It calls onLoadFinished only when the group is
     * finished and the parent side is settled. The group is finished after the timeout or once all
     * results are in.
     */
    private void notifyBiddingStatus() {
        String msg = tag + StringLookup.decode("");
        boolean finished = started;
        if (!finished) {
            finished = allLoadersHaveResult();
        }

        // The parent side counts as settled in these cases: there is no parentWorker, the parent
        // finished with a null worker, or worker2 passes its own checkAndBreakCycle or has its
        // bidding flag set.
        boolean hasLoader = parentWorker == null;
        if (parentLoaded && worker2 == null) {
            hasLoader = true;
        }

        WaterfallAdLoader worker2Local = this.worker2;
        if (worker2Local != null) {
            if (worker2Local.checkAndBreakCycle()) {
                hasLoader = true;
            } else if (worker2Local.bidding) {
                hasLoader = true;
            }
        }
        String stateMsg = tag + StringLookup.decode("") + finished + StringLookup.decode("") + hasLoader;
        if (finished && hasLoader) {
            getWorker().onLoadFinished(positionId);
            String doneMsg = tag + StringLookup.decode("");
        }
    }

    /**
     * Posted from stratifyWithEcpm's no-parent fallback once tryUpgradeLoader has produced a head.
     */
    private void fireAdLoaded() {
        String msg = tag + StringLookup.decode("");
        if (listener != null) {
            listener.onAdLoaded();
        }
    }

    /**
     * Posted from finishStratify. It appends the head loader's source type, priority, weight,
     * preload mode and position to the worker log, then calls onAdLoaded().
     */
    private void reportAndFireLoaded() {
        AdLoader loader = pollNextLoader();
        if (worker != null && loader != null) {
            worker.appendLog(StringLookup.decode("") + loader.getSource().getSourceType());
            worker.appendLog(StringLookup.decode("") + loader.getPriorityS());
            worker.appendLog(StringLookup.decode("") + loader.getWeightL());
            worker.appendLog(StringLookup.decode("") + worker.isPreloadMode());
            worker.appendLog(StringLookup.decode("") + loader.getPositionId());
        }

        String msg = tag + StringLookup.decode("");
        if (listener != null) {
            listener.onAdLoaded();
        }
    }

    /**
     * Returns the isLoaderSucceed loader with the highest curADSourceEcpmPrice, skipping null
     * prices, and keeps the earlier loader on ties. For example, prices 10, null, 12, 12 select
     * the third loader. Best only ever holds a non-null price, so the comparison never unboxes
     * null.
     */
    private AdLoader findBestLoader() {
        AdLoader current = firstLoader;
        AdLoader best = null;
        if (current == null) {
            return null;
        }
        while (current != null) {
            if (isLoaderSucceed(current)) {
                if (best == null && current.curADSourceEcpmPrice != null
                        || (current.curADSourceEcpmPrice != null && current.curADSourceEcpmPrice > best.curADSourceEcpmPrice)) {
                    best = current;
                }
            }
            current = current.getNextLoader();
        }
        return best;
    }

    /**
     * Timeout for pendingLoader's material. It sets requestStarted so the re-run stratifyAndShow
     * passes its cycle check, then drops that loader through startNextLoader.
     */
    private void loadAfterDelay(AdLoader loader) {
        requestStarted = true;
        String msg = tag + StringLookup.decode("");
        startNextLoader(loader);
    }

    /**
     * Posted from stratifyAndShow when the no-parent fallback still produced a head after
     * tryUpgradeLoader.
     */
    private void fireAdLoadedUi() {
        String msg = tag + StringLookup.decode("");
        if (listener != null) {
            listener.onAdLoaded();
        }
    }

    /**
     * Finds the second-price reference for excluded. An s2s bidder with a price returns at once if
     * no loaded loader has been seen yet, or if it beats the best loaded one so far. Otherwise the
     * highest-priced loaded loader is returned. For example, loaded 10, s2s 8 and s2s 15 return
     * the 15.
     */
    private AdLoader findBestBiddingCompetitor(AdLoader excluded) {
        AdLoader current = firstLoader;
        AdLoader best = null;
        if (current == null) {
            return null;
        }
        while (current != null) {
            if (current != excluded) {
                if (current.isBiddingMode() && current.isBiddingModeS2s()) {
                    if (best == null && current.curADSourceEcpmPrice != null) {
                        return current;
                    }
                    if (current.curADSourceEcpmPrice != null && current.curADSourceEcpmPrice > best.curADSourceEcpmPrice) {
                        return current;
                    }
                }
                if (current.mHasLoadResult && current.loadSucceed) {
                    if (best == null && current.curADSourceEcpmPrice != null
                            || (current.curADSourceEcpmPrice != null && current.curADSourceEcpmPrice > best.curADSourceEcpmPrice)) {
                        best = current;
                    }
                }
            }
            current = current.getNextLoader();
        }
        return best;
    }

    /**
     * Always stores the parent price in lastEcpm. It acts only when the pass is idle, the timeout
     * has not fired, and every loader has a result. For example, a price of 8 against a best of 10
     * commits the best, while a price of -1 never does.
     */
    private void updateEcpm(double ecpm) {
        lastEcpm = ecpm;
        if (loading) {
            String msg = tag + StringLookup.decode("") + ecpm + StringLookup.decode("");
            return;
        }
        if (started) {
            String msg = tag + StringLookup.decode("") + ecpm + StringLookup.decode("");
            return;
        }
        if (!allLoadersHaveResult()) {
            String msg = tag + StringLookup.decode("") + ecpm + StringLookup.decode("");
            return;
        }
        AdLoader best = findBestSucceedLoader();
        if (best != null) {
            // 最优结果大于回填价格,就展示
            if (best.getEcpmByProperty() >= ecpm && ecpm >= 0) {
                String msg = tag + StringLookup.decode("") + ecpm + StringLookup.decode("")
                        + best.getEcpmByProperty() + StringLookup.decode("");
                insertAtHead(best);
                finishStratify();
            } else {
                String msg = tag + StringLookup.decode("") + ecpm + StringLookup.decode("")
                        + best.getEcpmByProperty() + StringLookup.decode("");
            }
        } else {
            String msg = tag + StringLookup.decode("") + ecpm + StringLookup.decode("");
        }
    }

    /**
     * Returns true when each loader visited has a result and none has loaded successfully. The
     * walk stops after 25 nodes so a cyclic chain cannot loop forever. handleBiddingResult uses it
     * to decide that the whole group failed.
     */
    private boolean allLoadersFinished() {
        AdLoader current = firstLoader;
        // 最多遍历 25 个节点，防止链表成环
        int count = 25;
        while (current != null && count > 0) {
            if (!current.mHasLoadResult) {
                return false;
            }
            count--;
            if (current.loadSucceed) {
                return false;
            }

            current = current.getNextLoader();
        }
        if (count == 0 && LogUtils.isLogEnable()) {
            String msg = tag + StringLookup.decode("");
            new Throwable();
        }
        return true;
    }

    /**
     * A loader counts as done when it has a load result, or when it is an s2s bidder whose
     * material wait timed out (TRUE in biddingStates). An empty chain counts as done.
     */
    private boolean allLoadersHaveResult() {
        AdLoader current = firstLoader;
        int count = 25;
        while (current != null && count > 0) {
            Boolean flag = biddingStates.get(current);
            boolean result;
            if (current.isBiddingModeS2s() && Boolean.TRUE.equals(flag)) {
                result = true;
            } else {
                result = false;
            }
            if (!current.mHasLoadResult && !result) {
                return false;
            }
            count--;
            current = current.getNextLoader();
        }
        if (count == 0 && LogUtils.isLogEnable()) {
            String msg = tag + StringLookup.decode("");
            new Throwable();
        }
        return true;
    }

    /**
     * The inner check narrows isLoaderSucceed to loaders whose material actually loaded, so s2s
     * bidders that have only a price are left out. It uses the same highest-price rule as
     * findBestLoader, capped at 25 nodes.
     */
    private AdLoader findBestSucceedLoader() {
        AdLoader current = firstLoader;
        AdLoader best = null;
        if (current == null) {
            return null;
        }

        int count = 25;
        while (current != null && count > 0) {
            if (isLoaderSucceed(current)) {
                if (current.mHasLoadResult && current.loadSucceed) {
                    if (best == null && current.curADSourceEcpmPrice != null
                            || (current.curADSourceEcpmPrice != null && current.curADSourceEcpmPrice > best.curADSourceEcpmPrice)) {
                        best = current;
                    }
                }
            }
            count--;
            current = current.getNextLoader();
        }
        if (count == 0 && LogUtils.isLogEnable()) {
            String msg = tag + StringLookup.decode("");
            new Throwable();
        }
        return best;
    }

    /**
     * Sends a loss to every bidding loader except the winner. s2s bidders always get it, and
     * others only if their load succeeded. It then runs clearFirstLoader(false) and
     * insertAtHead(winner). The winner is only found when hasReplaced is set.
     */
    private void applyBiddingLoss() {
        if (biddingLossNotified) {
            return;
        }
        String msg = tag + StringLookup.decode("");
        if (firstLoader == null) {
            return;
        }

        AdLoader winner = getSucceedLoaderConsiderS2S();
        if (winner == null) {
            return;
        }

        AdLoader loader = firstLoader;
        while (loader != null) {
            if (loader != winner && loader.isBiddingMode()) {
                if (loader.isBiddingModeS2s()) {
                    loader.biddingECPMLoss(winner);
                } else if (loader.mHasLoadResult && loader.loadSucceed) {
                    loader.biddingECPMLoss(winner);
                }
            }
            loader = loader.getNextLoader();
        }

        clearFirstLoader(false);
        insertAtHead(winner);
        String doneMsg = tag + StringLookup.decode("");
        biddingLossNotified = true;
    }

    /**
     * Abandons a material wait. It removes the loader, clears loading and hasReplaced so a pass
     * can run again, and sets loaderSkipped so that pass skips the best-loader search.
     */
    private void startNextLoader(AdLoader loader) {
        if (loader != null) {
            trace.append(StringLookup.decode(""));
            removeAndDisconnect(loader);
        }

        loading = false;
        hasReplaced = false;
        loaderSkipped = true;
        if (configEnabled) {
            stratifyInUi();
        } else {
            stratifyLater();
        }
    }

    /**
     * Commit step for the eCPM mode, called by updateEcpm and at the end of stratifyWithEcpm. It
     * mirrors the tail of stratifyAndShow but posts reportAndFireLoaded.
     */
    private void finishStratify() {
        AdLoader replaceLoader = pollNextLoader();
        if (replaceLoader != null && (replaceLoader.isBiddingMode() || replaceLoader.isMultilevelMode())) {
            applyBiddingResult(replaceLoader, currentLoader);
        }

        String sourceType1 = replaceLoader != null ? StringLookup.decode("") + replaceLoader.getSceneAdId()
                + StringLookup.decode("") + replaceLoader.getPositionId()
                + StringLookup.decode("") + replaceLoader.getEcpmByProperty() + StringLookup.decode("") : "";
        String msg = tag + StringLookup.decode("") + sourceType1;

        String startMsg = tag + StringLookup.decode("");
        startLoading();
        tryUpgradeLoader(replaceLoader);
        AdLoader pollLoader = pollNextLoader();
        String sourceType = pollLoader != null ? StringLookup.decode("") + pollLoader.getSceneAdId()
                + StringLookup.decode("") + pollLoader.getPositionId()
                + StringLookup.decode("") + pollLoader.getEcpmByProperty() + StringLookup.decode("") : "";
        String nextMsg = tag + StringLookup.decode("") + sourceType;

        ThreadUtils.runInUIThread(this::reportAndFireLoaded);
        loading = true;
        if (worker != null) {
            worker.saveToPool(workerId);
        }

        String doneMsg = tag + StringLookup.decode("");
    }

    /**
     * The pass used when configEnabled is true. best may be an s2s bidder that has only a price,
     * while succeed needs loaded material. Only succeed can replace an unfinished parent or beat
     * currentLoader.
     */
    private void stratifyWithEcpm() {
        // Once the pass has committed, a repeat call only saves the worker to the pool again.
        if (loading) {
            String msg = tag + StringLookup.decode("");
            if (getWorker() != null) {
                getWorker().saveToPool(workerId);
            }
            return;
        }

        if (!started && !checkAndBreakCycle()) {
            String msg = tag + StringLookup.decode("");
            return;
        }

        String startMsg = tag + StringLookup.decode("");
        AdLoader best = findBestLoader();
        AdLoader succeed = findBestSucceedLoader();
        if (succeed == null) {
            String msg = tag + StringLookup.decode("");
        } else {
            String msg = tag + StringLookup.decode("") + succeed.getPositionId() + StringLookup.decode("")
                    + succeed.getEcpmByProperty();
        }

        boolean shouldUpdate = false;
        boolean replaceParent = false;
        // With an unfinished parent, the only way forward is succeed reaching the last EVENT_SHOW
        // price. Without such a price, or on a lower eCPM, the pass gives up until another event.
        if (!parentLoaded) {
            String msg = tag + StringLookup.decode("");
            double succeedEcpm;
            if (lastEcpm >= 0 && succeed != null && (succeedEcpm = succeed.getEcpmByProperty()) >= lastEcpm) {
                String replaceMsg = tag + StringLookup.decode("") + succeedEcpm
                        + StringLookup.decode("") + lastEcpm + StringLookup.decode("");
                replaceParent = true;
            }

            if (!replaceParent) {
                String giveUpMsg = tag + StringLookup.decode("");
                return;
            }
        } else {
            boolean hasBest = best != null;
            // currentLoader is read only when best exists and workerMissing is false. When it
            // outbids best, it takes the head at once without waiting for the remaining results.
            shouldUpdate = hasBest && !workerMissing && currentLoader.getEcpm() > best.getEcpmByProperty();
            if (shouldUpdate) {
                String msg = tag + StringLookup.decode("") + currentLoader.getEcpm()
                        + StringLookup.decode("") + best.getEcpmByProperty() + StringLookup.decode("");
            } else if (!hasBest) {
                String msg = tag + StringLookup.decode("");
            }
        }

        if (shouldUpdate) {
            String msg = tag + StringLookup.decode("") + currentLoader.getEcpm()
                    + StringLookup.decode("") + best.getEcpmByProperty() + StringLookup.decode("");
            hasReplaced = true;
            AdLoaderStratifyGroup parentGroup = currentLoader.getParentAdLoaderStratifyGroup();
            if (parentGroup != null) {
                trace.append(StringLookup.decode(""));
                parentGroup.detachLoader(currentLoader, false);
            }
            insertAtHead(currentLoader);
        } else if (replaceParent) {
            if (succeed.isBiddingMode()) {
                if (succeed.isBiddingModeS2s()) {
                    biddingWon = true;
                }
            }
            insertAtHead(succeed);
        } else {
            // All other outcomes wait until every loader has a result or a timed-out s2s wait.
            if (!allLoadersHaveResult()) {
                String msg = tag + StringLookup.decode("");
                return;
            }

            if (succeed != null) {
                String msg = tag + StringLookup.decode("");
                if (parentLoaded && workerMissing) {
                    String parentMsg = tag + StringLookup.decode("");
                    if (succeed.isBiddingMode()) {
                        if (succeed.isBiddingModeS2s()) {
                            biddingWon = true;
                        }
                    }
                    insertAtHead(succeed);
                } else {
                    String compareMsg = tag + StringLookup.decode("") + succeed.getEcpmByProperty()
                            + StringLookup.decode("") + currentLoader.getEcpmByProperty();
                    // Ties go to the group. For example, succeed 10 against current 10 puts
                    // succeed at the head.
                    if (succeed.getEcpmByProperty() >= currentLoader.getEcpmByProperty()) {
                        String winMsg = tag + StringLookup.decode("");
                        if (succeed.isBiddingMode()) {
                            if (succeed.isBiddingModeS2s()) {
                                biddingWon = true;
                            }
                        }
                        insertAtHead(succeed);
                    } else {
                        String loseMsg = tag + StringLookup.decode("");
                        hasReplaced = true;
                        if (currentLoader != null) {
                            AdLoaderStratifyGroup parentGroup = currentLoader.getParentAdLoaderStratifyGroup();
                            if (parentGroup != null) {
                                trace.append(StringLookup.decode(""));
                                parentGroup.detachLoader(currentLoader, false);
                            }
                        }
                        insertAtHead(currentLoader);
                    }
                }
            } else {
                String msg = tag + StringLookup.decode("");
                // No loader loaded and there is no parent loader. The pass tries
                // tryUpgradeLoader(null) and posts the loaded or failed callback, then commits
                // without finishStratify.
                if (workerMissing) {
                    startLoading();
                    tryUpgradeLoader(null);
                    if (pollNextLoader() != null) {
                        String loadedMsg = tag + StringLookup.decode("");
                        ThreadUtils.runInUIThread(this::fireAdLoaded);
                    } else {
                        String missingMsg = tag + StringLookup.decode("") + sessionId;
                        String failedMsg = tag + StringLookup.decode("");
                        ThreadUtils.runInUIThread(this::fireAdFailed);
                    }

                    loading = true;
                    if (worker != null) {
                        worker.saveToPool(workerId);
                    }
                    return;
                } else {
                    String parentMsg = tag + StringLookup.decode("") + sessionId;
                    hasReplaced = true;
                    if (currentLoader != null) {
                        AdLoaderStratifyGroup parentGroup = currentLoader.getParentAdLoaderStratifyGroup();
                        if (parentGroup != null) {
                            trace.append(StringLookup.decode(""));
                            parentGroup.detachLoader(currentLoader, false);
                        }
                    }
                    insertAtHead(currentLoader);
                }
            }
        }
        // Here a bidding win only records bidLoader. Unlike stratifyAndShow, this pass starts no
        // material wait before finishStratify.
        if (biddingWon) {
            AdLoader biddingWinnerLoader = getSucceedLoaderConsiderS2S();
            if (biddingWinnerLoader instanceof BiddingAdLoader && biddingWinnerLoader.isBiddingMode() && biddingWinnerLoader.isBiddingModeS2s()) {
                bidLoader = biddingWinnerLoader;
            }
        }
        finishStratify();
    }

    /**
     * Copies the parent worker's log buffer into this group's trace between two markers. update()
     * does this before bindWorker, which may start a pass.
     */
    private void appendWorkerLog(WaterfallAdLoader loader) {
        StringBuffer parentLog = loader != null ? loader.getLogBuffer() : null;
        if (parentLog != null) {
            trace.append(StringLookup.decode(""));
            trace.append(parentLog);
            trace.append(StringLookup.decode(""));
        }
    }

    /**
     * True when any loader passes isLoaderSucceed, which includes s2s bidders that have only a
     * price.
     */
    private boolean hasFallbackLoader() {
        return findBestLoader() != null;
    }

    /**
     * After timeoutMillis, messageHandler marks the loader's wait as expired. handleBiddingResult
     * cancels the message with removeMessages(1, loader) if the loader's result arrives first.
     */
    private void scheduleTimeout(AdLoader loader) {
        Message message = Message.obtain(messageHandler, 1, loader);
        messageHandler.sendMessageDelayed(message, timeoutMillis);
    }

    /**
     * Posted from stratifyWithEcpm when the no-parent fallback found nothing. It logs to the
     * worker and calls onAdFailed.
     */
    private void fireAdFailed() {
        if (worker != null) {
            worker.appendLog(StringLookup.decode(""));
        }
        String msg = tag + StringLookup.decode("");
        if (listener != null) {
            listener.onAdFailed(StringLookup.decode(""));
        }
    }

    /**
     * Timeout for bidLoader's material. It sets requestStarted so a late success is only queued,
     * then removes bidLoader and re-runs the pass with loaderSkipped set.
     */
    private void startBiddingLoader() {
        requestStarted = true;
        String msg = tag + StringLookup.decode("");
        startNextLoader(bidLoader);
    }

    /**
     * Same steps as fireAdFailed, posted from stratifyAndShow's no-parent fallback.
     */
    private void fireAdFailedUi() {
        if (worker != null) {
            worker.appendLog(StringLookup.decode(""));
        }
        String msg = tag + StringLookup.decode("");
        if (listener != null) {
            listener.onAdFailed(StringLookup.decode(""));
        }
    }

    /**
     * Same steps as reportAndFireLoaded, posted from stratifyAndShow's commit.
     */
    private void reportAndFireLoadedUi() {
        AdLoader loader = pollNextLoader();
        if (worker != null && loader != null) {
            worker.appendLog(StringLookup.decode("") + loader.getSource().getSourceType());
            worker.appendLog(StringLookup.decode("") + loader.getPriorityS());
            worker.appendLog(StringLookup.decode("") + loader.getWeightL());
            worker.appendLog(StringLookup.decode("") + worker.isPreloadMode());
            worker.appendLog(StringLookup.decode("") + loader.getPositionId());
        }

        String msg = tag + StringLookup.decode("");
        if (listener != null) {
            listener.onAdLoaded();
        }
    }

    /**
     * Returns null until a pass has set hasReplaced. After that it delegates to the head loader,
     * so an empty chain also yields null.
     */
    public AdLoader getSucceedLoaderConsiderS2S() {
        if (hasReplaced) {
            AdLoader loader = firstLoader;
            if (loader != null) {
                return loader.getSucceedLoaderConsiderS2S();
            }
        }
        return null;
    }

    /**
     * Records the loader's position and weight in the trace, then routes the result by mode. Both
     * handlers inspect loadSucceed themselves, so successes pass through here too. startLoading
     * then checks whether the worker can be told loading finished.
     */
    @Override
    protected void onLoaderFailed(AdLoader loader) {
        String msg = tag + StringLookup.decode("") + loader.getIndex() + StringLookup.decode("")
                + loader.getPositionId() + StringLookup.decode("");
        trace.append(StringLookup.decode(""))
                .append(loader.getPositionId())
                .append(StringLookup.decode(""))
                .append(loader.getWeightL())
                .append(StringLookup.decode(""));
        if (configEnabled) {
            handleBiddingResult(loader);
        } else {
            handleLoaderResult(loader);
        }
        startLoading();
    }

    /**
     * Starts a round. The parent worker is released too. With no parent, the group is marked as
     * loaded-but-missing so passes never wait for a parent.
     */
    @Override
    public void releaseAll() {
        loaderList.clear();
        if (parentWorker != null) {
            parentWorker.releaseAll();
        } else {
            workerMissing = true;
            parentLoaded = true;
        }

        // An empty group goes straight to a pass. Otherwise every loader is loaded, the fill count
        // is incremented, and startDelayedLoad is scheduled as the group timeout.
        if (isEmpty()) {
            continueLoading();
        } else {
            AdLoader loader = firstLoader;
            new StringBuilder().append(tag)
                    .append(StringLookup.decode(""))
                    .append(StringLookup.decode(configEnabled ? "" : "")).toString();
            while (loader != null) {
                String type = StringLookup.decode(loader.isMultilevelMode() ? ""
                        : loader.isBiddingModeS2s() ? "" : loader.isBiddingMode() ? "" : "");
                String msg = tag + StringLookup.decode("") + loader.getIndex()
                        + StringLookup.decode("") + loader.getPositionId() + StringLookup.decode("")
                        + loader.getSource().getSourceType() + StringLookup.decode("") + type
                        + StringLookup.decode("");
                loader.load();
                getWorker().incrementFillCount(positionId);
                loader = loader.getNextLoader();
            }
            mainHandler.postDelayed(this::startDelayedLoad, timeoutMillis);
        }
    }

    /**
     * Clears hasReplaced before the pass, so selectLoader and getSucceedLoaderConsiderS2S return
     * nothing until a new choice is made.
     */
    protected void continueLoading() {
        hasReplaced = false;
        if (configEnabled) {
            stratifyInUi();
        } else {
            stratifyLater();
        }
    }

    /**
     * An s2s bidder with a price counts as succeeded before its material arrives, as long as no
     * load-or-fail callback has come yet. Every other loader needs a load result that succeeded.
     */
    protected boolean isLoaderSucceed(AdLoader loader) {
        if (loader.isBiddingMode()) {
            if (loader.isBiddingModeS2s()) {
                if (loader.isBiddingStatusS2sGetPriceSuccess()) {
                    if (!loader.hasCallBackADLoadORADFailed) {
                        return true;
                    }
                }
            }
        }
        return loader.mHasLoadResult && loader.loadSucceed;
    }

    /**
     * Result handler used when configEnabled is false. It checks in turn for the bidLoader
     * material wait, the pendingLoader wait, and results after the timeout, then handles ordinary
     * successes and failures.
     */
    protected void handleLoaderResult(AdLoader loader) {
        if (isEmpty()) {
            return;
        }
        // If a delayed request has already started, a late successful bidLoader is only added to
        // loaderList and the head is left alone.
        if (bidLoader != null && loader == bidLoader) {
            if (requestStarted) {
                String msg = tag + StringLookup.decode("");
                if (loader.isBiddingMode() && loader.isBiddingModeS2s()) {
                    if (loader.loadSucceed) {
                        loaderList.add(loader);
                    }
                }
                return;
            }
            if (loader.isBiddingMode() && loader.isBiddingModeS2s()) {
                // Cancels every pending mainHandler runnable, which includes the
                // startBiddingLoader timeout and any pending startDelayedLoad.
                mainHandler.removeCallbacksAndMessages(null);
                if (loader.loadSucceed) {
                    resetPosition(loader);
                    applyBiddingResult(loader, currentLoader);
                    AdLoader next = pollNextLoader();
                    String sourceType = next != null ? StringLookup.decode("") + next.getSceneAdId()
                            + StringLookup.decode("") + next.getPositionId()
                            + StringLookup.decode("") + next.getEcpmByProperty() + StringLookup.decode("") : "";
                    String msg = tag + StringLookup.decode("") + sourceType;

                    String upgradeMsg = tag + StringLookup.decode("");
                    tryUpgradeLoader(next);
                    AdLoader finalLoader = pollNextLoader();
                    String sourceType2 = finalLoader != null ? StringLookup.decode("") + finalLoader.getSceneAdId()
                            + StringLookup.decode("") + finalLoader.getPositionId()
                            + StringLookup.decode("") + finalLoader.getEcpmByProperty() + StringLookup.decode("") : "";
                    String finalMsg = tag + StringLookup.decode("") + sourceType2;

                    ThreadUtils.runInUIThread(this::notifyAdLoaded);
                    loading = true;
                    if (worker != null) {
                        worker.saveToPool(workerId);
                    }
                    return;
                }
                String msg = tag + StringLookup.decode("") + bidLoader.getPositionId();
                String failMsg = tag + StringLookup.decode("") + bidLoader.getPositionId();
                // A failed material load drops bidLoader and re-runs the pass. There is no return
                // here, so the result continues through the checks below.
                startNextLoader(bidLoader);
            }
        }
        // For pendingLoader, a success cancels the delayed loadAfterDelay and reports the loader.
        // A failure leaves that delay in place. Either way the handler returns.
        if (pendingLoader != null && loader == pendingLoader) {
            if (loader.loadSucceed) {
                mainHandler.removeCallbacksAndMessages(null);
                reportEvent(workerId, loader);
                pendingLoader = null;
                String msg = tag + StringLookup.decode("");
            } else {
                String msg = tag + StringLookup.decode("");
            }
            return;
        }

        // After the timeout, an s2s bidder that has a price but no material gets its request
        // timing recorded and reported. The eCPM pass is then re-run instead of stratifyAndShow.
        if (started) {
            if (loader.isBiddingModeS2s()
                    && loader.isBiddingStatusS2sGetPriceSuccess()
                    && !loader.mHasLoadResult) {
                //拿到bidding的信息则表示请求结束，但是还没有请求素材
                long timeItem = SystemClock.uptimeMillis();
                loader.getStatisticsAdBean().setFinishRequestTime(timeItem);
                if (loader.isBiddingModeS2s()) {
                    loader.getStatisticsAdBean().setS2sRequestPriceTime(timeItem);
                }
                String msg = tag + StringLookup.decode("");
                StatisticsReporter.reportAdRequestResult(loader.getStatisticsAdBean(),
                        500,
                        StringLookup.decode(""));
            } else {
                String msg = tag + StringLookup.decode("");
            }

            stratifyInUi();
            return;
        }

        // On success, the best loader moves to the head. The pass runs only once
        // checkAndBreakCycle passes, and it cancels the group timeout first.
        if (isLoaderSucceed(loader)) {
            if (loader.loadSucceed) {
                resetPosition(loader);
            }
            AdLoader bestLoader = findBestLoader();
            if (bestLoader != null) {
                String msg = tag + StringLookup.decode("");
                trace.append(StringLookup.decode(""));
                detachLoader(bestLoader, false);
                insertAtHead(bestLoader);
            }

            // 所有的广告位处理完毕了
            if (checkAndBreakCycle()) {
                mainHandler.removeCallbacksAndMessages(null);
                if (bestLoader != null) {
                    hasReplaced = true;
                    String msg = tag + bestLoader.getPositionId() + StringLookup.decode("")
                            + bestLoader.getSource().getSourceType();
                }
                stratifyLater();
            } else {
                String msg = tag + StringLookup.decode("");
            }
            return;
        }

        // 对于失败的节点，先判断所有的loader都加载结束了
        if (checkAndBreakCycle()) {
            // 如果所有的loader都加载结束了，再判断当前有没有保底的loader
            if (hasFallbackLoader()) {
                mainHandler.removeCallbacksAndMessages(null);
                hasReplaced = true;
                stratifyLater();
                return;
            }
        }

        // When every loader failed, the chain is cleared and a pass runs with hasReplaced false.
        // That pass falls to the currentLoader or failure fallback.
        if (allLoadersFailed()) {
            mainHandler.removeCallbacksAndMessages(null);
            String msg = tag + StringLookup.decode("");
            clearFirstLoader(true);
            continueLoading();
        }
    }

    @Override
    @SuppressLint("DefaultLocale")
    protected void onLoaderFailedReported(AdLoader loader) {
        // Mirrors onLoaderFailed, routing the result by mode and then calling startLoading.
        String.format(StringLookup.decode(""),
                tag, Integer.valueOf(loader.getIndex()),
                loader.curADSourceEcpmPrice,
                loader.getPositionId(),
                loader.getSource().getSourceType());
        trace.append(StringLookup.decode(""))
                .append(loader.getPositionId())
                .append(StringLookup.decode(""))
                .append(loader.getWeightL())
                .append(StringLookup.decode(""));
        if (configEnabled) {
            handleBiddingResult(loader);
        } else {
            handleLoaderResult(loader);
        }
        startLoading();
    }

    /**
     * Must be called before releaseAll and release if those are to reach the parent, and before
     * passes that consult getSelection().
     */
    public void setParentWorker(WaterfallAdLoader worker) {
        this.parentWorker = worker;
    }

    /**
     * Result handler used when configEnabled is true. It tracks s2s material waits in
     * biddingStates, and after each result it either waits, re-runs the eCPM pass, or declares the
     * round failed.
     */
    protected void handleBiddingResult(AdLoader loader) {
        if (isEmpty()) {
            return;
        }

        // The flag is read before any branch changes it. TRUE here means this loader's material
        // wait already timed out.
        Boolean flag = biddingStates.get(loader);
        if (loader.loadSucceed) {

            boolean process = false;
            // A success that arrives after its own wait timed out, or a bidding or multilevel
            // success after the group timeout, only removes the loader and reports it. The head is
            // not reconsidered.
            if (loader.isBiddingModeS2s() && Boolean.TRUE.equals(flag)) {
                biddingStates.remove(loader);
                process = true;
            } else if ((loader.isBiddingMode() || loader.isMultilevelMode()) && started) {
                process = true;
            }

            if (process) {
                String msg = groupName + StringLookup.decode("") + loader.getPositionId();
                trace.append(StringLookup.decode(""));
                removeAndDisconnect(loader);
                reportEvent(workerId, loader);
                if (loading && worker != null) worker.saveToPool(workerId);
                return;
            }
        }

        // After the group timeout, results are only recorded for s2s bidders that have a price.
        // This mode does not re-run the pass here.
        if (started) {
            if (loader.isBiddingModeS2s()
                    && loader.isBiddingStatusS2sGetPriceSuccess()
                    && !biddingStates.containsKey(loader)) {
                //拿到bidding的信息则表示请求结束，但是还没有请求素材
                long timeItem = SystemClock.uptimeMillis();
                loader.getStatisticsAdBean().setFinishRequestTime(timeItem);
                if (loader.isBiddingModeS2s()) {
                    loader.getStatisticsAdBean().setS2sRequestPriceTime(timeItem);
                }
                String msg = tag + StringLookup.decode("");
                StatisticsReporter.reportAdRequestResult(loader.getStatisticsAdBean(),
                        500,
                        StringLookup.decode(""));
            } else {
                String msg = tag + StringLookup.decode("");
            }
            return;
        }

        // Once the group is done, the group timeout is cancelled. If some s2s waits are still
        // pending, one early pass is allowed. noticeSent limits it to once.
        if (checkAndBreakCycle()) {
            mainHandler.removeCallbacksAndMessages(null);
            if (!noticeSent && !allLoadersHaveResult()) {
                noticeSent = true;
                String msg = tag + StringLookup.decode("");
                stratifyInUi();
            }
        }

        // 回调的是三方bidding平台且素材尚未加载，需要进行超时处理
        if (!biddingStates.containsKey(loader)
                && loader instanceof BiddingAdLoader
                && loader.isBiddingMode()
                && loader.isBiddingModeS2s()
                && !loader.loadSucceed
                && !loader.hasCallBackADLoadORADFailed) {
            biddingStates.put(loader, Boolean.FALSE);
            scheduleTimeout(loader);
            String msg = tag + StringLookup.decode("") + loader.getSceneAdId()
                    + StringLookup.decode("") + loader.getPositionId()
                    + StringLookup.decode("");

            ((BiddingAdLoader) loader).startBidding();
            loader.mStatisticsAdBean.setS2sStartRequestMaterialTime(SystemClock.uptimeMillis());
            return;
        }

        String msg = tag + StringLookup.decode("") + loader.getSceneAdId()
                + StringLookup.decode("") + loader.getPositionId()
                + StringLookup.decode("");
        // The loader has reported again, so its pending timeout message and wait state are
        // dropped.
        messageHandler.removeMessages(1, loader);
        biddingStates.remove(loader);
        // A loaded success is detached, reported and appended. The best loaded loader is then
        // moved to the head, unless a pass has already committed.
        if (isLoaderSucceed(loader)) {
            if (loader.loadSucceed) {
                resetPosition(loader);
                trace.append(StringLookup.decode(""));
                detachLoader(loader, false);
                reportEvent(workerId, loader);
                trace.append(StringLookup.decode(""));
                appendLoader(loader);
            }
            AdLoader bestLoader = findBestSucceedLoader();
            if (bestLoader != null) {
                bestLoader.setParentAdLoaderStratifyGroup(this);
                String bestMsg = tag + StringLookup.decode("") + bestLoader.getPositionId()
                        + StringLookup.decode("") + bestLoader.getEcpmByProperty();
                if (!loading) {
                    trace.append(StringLookup.decode(""));
                    detachLoader(bestLoader, false);
                    insertAtHead(bestLoader);
                }
            }
            // The pass runs only after every loader has a result or a timed-out wait. Until then
            // the best loader found so far just sits at the head.
            if (!allLoadersHaveResult()) {
                String waitMsg = tag + StringLookup.decode("");
                return;
            }

            mainHandler.removeCallbacksAndMessages(null);
            // 所有的广告位处理完毕了
            if (bestLoader != null) {
                hasReplaced = true;
                String doneMsg = tag + bestLoader.getPositionId() + StringLookup.decode("")
                        + bestLoader.getSource().getSourceType()
                        + StringLookup.decode("")
                        + bestLoader.getParentAdLoaderStratifyGroup();
            }
            stratifyInUi();
            return;
        }

        // A failing loader can still finish the round when all results are in and some other
        // loader loaded.
        if (allLoadersHaveResult() && findBestSucceedLoader() != null) {
            mainHandler.removeCallbacksAndMessages(null);
            hasReplaced = true;
            stratifyInUi();
            return;
        }

        // Every loader finished and none loaded, so the chain is cleared and a fresh pass runs
        // with hasReplaced false.
        if (allLoadersFinished()) {
            mainHandler.removeCallbacksAndMessages(null);
            String failMsg = tag + StringLookup.decode("");
            clearFirstLoader(true);
            continueLoading();
        }
    }

    /**
     * Returns nothing until a pass has set hasReplaced. With an empty chain, only a tail request
     * acquires a loader through acquireLoader(false) and returns it as the head.
     */
    @Override
    public AdLoader selectLoader(boolean isTail) {
        if (hasReplaced) {
            AdLoader loader = firstLoader;
            if (loader != null) {
                return loader.getSucceedLoader();
            }

            if (!isTail) {
                return null;
            }

            AdLoader tailLoader = acquireLoader(false);
            if (tailLoader != null) {
                String msg = tag + StringLookup.decode("") + tailLoader.getPositionId();
                insertAtHead(tailLoader);
                return pollNextLoader();
            }
        }
        return null;
    }

    /**
     * Decides when the worker may be told loading has finished. It waits while the parent worker
     * is unfinished. After a bidding win, it finishes at once if a pass committed a head, and
     * otherwise waits until loaderSkipped shows the material wait ended.
     */
    @Override
    protected void startLoading() {
        if (configEnabled) {
            notifyBiddingStatus();
            return;
        }

        if (worker2 != null) {
            if (!parentLoaded) {
                String msg = tag + StringLookup.decode("");
                return;
            } else if (!worker2.checkAndBreakCycle()) {
                String msg = tag + StringLookup.decode("");
                return;
            }
        } else if (!parentLoaded && !started) {
            String msg = tag + StringLookup.decode("");
            return;
        }

        if (biddingWon) {
            if (loading && pollNextLoader() != null) {
                String msg = tag + StringLookup.decode("");
                getWorker().onLoadFinished(positionId);
                return;
            }
            if (!loaderSkipped) {
                String msg = tag + StringLookup.decode("");
                return;
            }
        }
        // As in the passes, the group must be done or timed out before onLoadFinished is called.
        if (!started && !checkAndBreakCycle()) {
            String msg = tag + StringLookup.decode("");
            return;
        }
        String msg = tag + StringLookup.decode("");
        getWorker().onLoadFinished(positionId);
    }

    /**
     * Posts stratifyAndShow through ThreadUtils.runInUIThread. Result handlers call this rather
     * than running the pass inline.
     */
    public void stratifyLater() {
        ThreadUtils.runInUIThread(this::stratifyAndShow, false);
    }

    public WaterfallAdLoader getParentWorker() {
        return parentWorker;
    }

    /**
     * Marks the loader as handled by its parent before routing it by mode, like the two failure
     * hooks but without the trace entry or startLoading.
     */
    protected void markAndHandle(AdLoader loader) {
        loader.markParentHasProcess();
        if (configEnabled) {
            handleBiddingResult(loader);
        } else {
            handleLoaderResult(loader);
        }
    }

    /**
     * Posts stratifyWithEcpm through ThreadUtils.runInUIThread, the eCPM-mode counterpart of
     * stratifyLater.
     */
    public void stratifyInUi() {
        ThreadUtils.runInUIThread(this::stratifyWithEcpm, false);
    }

    /**
     * Removing every callback and message on both handlers keeps the group timeout, the material
     * timeouts and the wait-expiry messages from firing after release.
     */
    @Override
    public void release() {
        super.release();
        if (parentWorker != null) {
            parentWorker.release();
        }

        mainHandler.removeCallbacksAndMessages(null);
        messageHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Receives parent events. Event types are compared by reference with the AdEvent constants.
     * EVENT_LOAD re-runs the pass and startLoading, EVENT_FINISH copies the parent log and binds
     * its worker, and EVENT_SHOW posts the parent price to updateEcpm on the UI thread.
     */
    @Override
    public void update(Observable observable, Object data) {
        if (!(data instanceof WaterfallAdLoader.AdEvent)) {
            return;
        }

        WaterfallAdLoader.AdEvent event = (WaterfallAdLoader.AdEvent) data;
        String type = event.eventType;
        if (WaterfallAdLoader.AdEvent.EVENT_LOAD == type) {
            String msg = tag + StringLookup.decode("");
            if (configEnabled) {
                stratifyInUi();
            } else {
                stratifyLater();
            }
            startLoading();
        } else if (WaterfallAdLoader.AdEvent.EVENT_FINISH == type) {
            appendWorkerLog(event.source);
            bindWorker(event.source);
        } else if (WaterfallAdLoader.AdEvent.EVENT_SHOW == type) {
            String msg = tag + StringLookup.decode("") + event.ecpm;
            ThreadUtils.runInUIThread(() -> onBidPriceEvent(event));
        }
    }

    /**
     * Applies a bidding or multilevel outcome between the chosen head and currentLoader. It is
     * called from stratifyAndShow, finishStratify and handleLoaderResult. currentLoader may be
     * null when no parent loader was bound.
     */
    protected abstract void applyBiddingResult(AdLoader bidLoader, AdLoader currentLoader);
}
