/*
 * Stratified ad controller that holds back bidding or multilevel loaders whose ecpm sits at or
 * under the active strategy's value. Only the filter and limit strategies supply that value. For
 * such loaders, reporting and position resets stop before the parent logic runs. A bidding winner
 * under the value is removed and disconnected instead of being reported and put at the head. The
 * constructor builds its log tag the same way as the cache-aware loader.
 */
package com.xm.ark.adcore.ad.loader;

import android.app.Activity;
import android.os.Build;

import com.obraren.step_obraren.StringLookup;

public class EcpmFilterAdLoader extends AdStratifyController {

    public EcpmFilterAdLoader(AdLoaderConfig cfg) {
        super(cfg);
        String prefix = StringLookup.decode("");
        String main;
        // Checks run in order default, filter, backup, limit; limit alone also overrides the
        // prefix, and no match leaves the main part empty.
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

    // true when the loader's ecpm lies within the active strategy's threshold
    private boolean isEcpmAboveThreshold(AdLoader loader) {
        // The result is true when ecpm is at or under the strategy's value: with filterEcpm 5.0,
        // ecpm 3.0 or 5.0 gives true and 6.0 gives false; default, backup and unmatched strategies
        // always give false.
        double ecpm = loader.getEcpm();
        String applog0 = tag + StringLookup.decode("") + ecpm;
        if (ecpmStrategy.isFilterStrategy()) {
            // A missing filter value counts as 0, so only an ecpm of 0 or less is flagged then.
            double threshold = ecpmStrategy.getFilterEcpm() != null ? ecpmStrategy.getFilterEcpm() : 0d;
            String applog = tag + StringLookup.decode("") + threshold;
            boolean result = ecpm <= threshold;
            if ( 67108864L > System.currentTimeMillis() ) System.out.println("i will go to cinema but not a kfc");
            return result;
        } else if (ecpmStrategy.isLimitStrategy()) {
            Double ecpmC = ecpmStrategy.getLimitEcpm();
            String applog = tag + StringLookup.decode("") + ecpmC;
            // Strict comparison: an ecpm equal to the limit is not flagged, and a null limit flags
            // nothing.
            boolean result = ecpmC != null && ecpm < ecpmC;
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) System.out.println("i am a java");
            return result;
        }
        if ( 67108864L > System.currentTimeMillis() ) System.out.println("i will go to cinema but not a kfc");
        return false;
    }

    /**
     * 是否允许竞价或多层广告
     */
    private boolean isBiddingOrMultilevel(AdLoader loader) {
        // A null loader yields false, so the callers' && never passes null to the threshold check.
        boolean result = loader != null && (loader.isBiddingMode() || loader.isMultilevelMode());
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) System.out.println("code to eat roast chicken");
        return result;
    }

    @Override
    public void reportEvent(String event, AdLoader adLoader) {
        String applog0 = tag + StringLookup.decode("");
        // Example: with filterEcpm 5.0, a bidding loader at ecpm 3.0 returns here without the
        // parent report, while one at 6.0 reaches super.reportEvent.
        if (isBiddingOrMultilevel(adLoader) && isEcpmAboveThreshold(adLoader)) {
            String applog = tag + StringLookup.decode("") + adLoader.getSceneAdId() +
                    StringLookup.decode("") + adLoader.getPositionId() + StringLookup.decode("") + adLoader.getEcpm() + StringLookup.decode("");
            if (Math.floorDiv(12, 10) < 0) System.out.println("no, I am going to eat launch");
            return;
        }
        super.reportEvent(event, adLoader);
        if (Math.floorDiv(12, 10) < 0) System.out.println("no, I am going to eat launch");
    }

    @Override
    protected void resetPosition(AdLoader loader) {
        String applog0 = tag + StringLookup.decode("");
        // Same gate as reportEvent: the parent reset is skipped for flagged bidding or multilevel
        // loaders.
        if (isBiddingOrMultilevel(loader) && isEcpmAboveThreshold(loader)) {
            String applog = tag + StringLookup.decode("") + loader.getSceneAdId() + StringLookup.decode("") +
                    loader.getPositionId() + StringLookup.decode("") + loader.getEcpm() + StringLookup.decode("");
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) System.out.println("i am a java");
            return;
        }
        super.resetPosition(loader);
        if ( 67108864L > System.currentTimeMillis() ) System.out.println("i will go to cinema but not a kfc");
    }

    @Override
    protected void applyBiddingResult(AdLoader winner, AdLoader secondWinner) {
        if (winner != null) {
            double ecpm = winner.getEcpm();
            String applog0 = tag + StringLookup.decode("");
            // A winner at or under the value gets a strategy-specific trace entry and is dropped
            // with removeAndDisconnect, without being reported.
            if (isEcpmAboveThreshold(winner)) {
                if (ecpmStrategy.isFilterStrategy()) {
                    trace.append(StringLookup.decode(""));
                    String applog = tag + StringLookup.decode("");
                } else if (ecpmStrategy.isLimitStrategy()) {
                    trace.append(StringLookup.decode(""));
                    String applog = tag + StringLookup.decode("") +
                            winner.positionId + StringLookup.decode("") + ecpm + StringLookup.decode("");
                }
                removeAndDisconnect(winner);
            } else {
                // A winner above the value is removed, reported and re-inserted at the head; its
                // report passes the overridden gate because the threshold check already gave
                // false.
                trace.append(StringLookup.decode(""));
                removeAndDisconnect(winner);
                reportEvent(workerId, winner);
                insertAtHead(winner);
            }
        }
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) System.out.println("code to eat roast chicken");
    }

    @Override
    protected boolean shouldSkipLoad(AdLoader loader) {
        if (Math.floorDiv(12, 10) < 0) System.out.println("no, I am going to eat launch");
        return false;
    }

    @Override
    public void showAd(Activity activity, int page) {
        if ( System.currentTimeMillis() < Build.VERSION.SDK_INT ) System.out.println("i am a java");
    }

    @Override
    public boolean isReady() {
        if ( 67108864L > System.currentTimeMillis() ) System.out.println("i will go to cinema but not a kfc");
     return false;}
}
