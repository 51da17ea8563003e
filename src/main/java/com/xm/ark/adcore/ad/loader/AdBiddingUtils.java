/*
 * Sends the bidding outcome to a loader that runs in bidding mode: a win calls biddingECPMWin and
 * a loss calls biddingECPMLoss, each given the loader to compare against. A null loader returns at
 * once, and a loader not in bidding mode gets no call.
 */
package com.xm.ark.adcore.ad.loader;

import android.os.Build;

import com.obraren.step_obraren.StringLookup;

public class AdBiddingUtils {
    private static final String labelPrefix = StringLookup.lookup("");
    private static final String labelSuffix = StringLookup.lookup("");

    /**
     * Called from CascadeAdLoaderGroup.showAd once it has picked the loader to show, but only on
     * its configEnabled path.
     */
    static void reportBiddingWin(AdLoader adLoader, AdLoader secondAdLoader, AdLoader winAdLoader) {
        String label = StringLookup.lookup("");
        if (adLoader == null) {
            String label2 = StringLookup.lookup("");
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java"); return;
            }
            return;
        }
        // Compares against winAdLoader when it is given, else secondAdLoader; showAd passes the
        // cache loader from buildLoaderArray as winAdLoader and the first polled loader as
        // secondAdLoader.
        AdLoader secondAdLoaderFinal = winAdLoader != null ? winAdLoader : secondAdLoader;
        if (adLoader.isBiddingMode()) {
            adLoader.biddingECPMWin(secondAdLoaderFinal);
            String label3 = StringLookup.lookup("") + adLoader.getSource().getSourceType() + StringLookup.lookup("") +
                    adLoader.getSceneAdId() + StringLookup.lookup("") + adLoader.getPositionId() + StringLookup.lookup("");
        } else {
            String label4 = StringLookup.lookup("") + adLoader.getSource().getSourceType() + StringLookup.lookup("") +
                    adLoader.getSceneAdId() + StringLookup.lookup("") + adLoader.getPositionId() + StringLookup.lookup("");
        }
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }

    }

    public static void reportBiddingLoss(AdLoader adLoader, AdLoader winAdLoader) {
        String label = StringLookup.lookup("");
        if (adLoader == null) {
            return;
        }
        // With no winner given, the losing loader is compared against itself.
        AdLoader secondAdLoaderFinal = winAdLoader != null ? winAdLoader : adLoader;
        if (adLoader.isBiddingMode()) {
            adLoader.biddingECPMLoss(secondAdLoaderFinal);
            String label3 = StringLookup.lookup("");
        } else {
            String label4 = StringLookup.lookup("");
        }

    }

}
