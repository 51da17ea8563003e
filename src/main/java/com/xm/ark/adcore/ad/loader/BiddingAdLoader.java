/*
 * Base for loaders that take part in price bidding: it records how a bid ended and reports the
 * price. The parent calls biddingECPMWin or biddingECPMLoss. Each runs the parent step first;
 * then, only in bidding mode, it swaps the load-mode flags, stores the other loader, computes a
 * price in cents, runs the subclass hook and reports the fill to StatisticsReporter. startBidding
 * starts the count timer before the subclass timeout hook. onS2sPriceReceived stores a server-side
 * price and token before signalling success to the parent.
 */
package com.xm.ark.adcore.ad.loader;

import android.content.Context;
import android.os.SystemClock;

import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.config.AdConfigManager;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.obraren.step_obraren.StringLookup;

import java.math.BigDecimal;
import java.math.RoundingMode;

import unnamed.StatisticsReporter;

public abstract class BiddingAdLoader extends AdLoader {
    public BiddingAdLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener callBack, AdWorkerParams adWorkerParams, String requestId) {
        super(context, adSource, positionConfigItem, callBack, adWorkerParams, requestId);
    }

    /**
     * Loader passed to biddingECPMLoss; its ecpm sets biddingPrice.
     */
    protected AdLoader lowerLoader;
    /**
     * Loader passed to biddingECPMWin and read by calcWinnerEcpm; when it is null, the winner
     * price falls back to this loader's own ecpm.
     */
    protected AdLoader winnerLoader;

    /**
     * Price in cents, set on a loss by toBiddingCents; it stays 0 until a loss happens in bidding
     * mode.
     */
    protected int biddingPrice;
    @Deprecated
    protected boolean biddingWon;

    /**
     * Price in cents, set on a win by calcWinnerEcpm.
     */
    protected int finalEcpm;

    @Override
    public boolean isSupportCalculateECPM() {
        return true;
    }

    @Override
    protected void biddingECPMLoss(AdLoader lowerLoader) {
        super.biddingECPMLoss(lowerLoader);

        // The parent step always runs; everything after this check, including the report, is
        // skipped outside bidding mode.
        if (!isBiddingMode()) {
            return;
        }
        biddingWon = false;
        // A loss adds mode 8 and removes 4, the reverse of a win, so a later result overrides the
        // flags of an earlier one.
        addLoadMode(8);
        removeLoadMode(4);
        this.lowerLoader = lowerLoader;
        this.biddingPrice = toBiddingCents(lowerLoader.getEcpmByProperty());

        String msg = StringLookup.decode("");
        msg += lowerLoader.getEcpmByProperty();
        msg += StringLookup.decode("");
        msg += biddingPrice;
        msg += StringLookup.decode("");
        msg = StringLookup.decode("");
        msg += getSource().getSourceType();
        msg += StringLookup.decode("");
        msg += biddingPrice;
        msg += StringLookup.decode("");
        // The hook runs after lowerLoader and biddingPrice are set, so a subclass can use that
        // price.
        onBiddingLoss();
        msg = StringLookup.decode("");
        msg += getSource().getSourceType();
        msg += StringLookup.decode("");
        msg += positionId;
        msg += StringLookup.decode("");
        msg += biddingPrice;
        // Config can turn off the fail stat; the fill report below is sent either way.
        if (!AdConfigManager.getInstance().isLossStatDisabled()) {
            loadFailStat(StringLookup.decode(""));
        }
        StatisticsReporter.reportAdFill(mStatisticsAdBean, false, biddingPrice);
    }

    @Override
    protected void biddingECPMWin(AdLoader loader) {
        super.biddingECPMWin(loader);

        if (!isBiddingMode()) {
            return;
        }
        biddingWon = true;
        addLoadMode(4);
        removeLoadMode(8);
        this.winnerLoader = loader;
        // winnerLoader must be assigned first, because calcWinnerEcpm reads it.
        this.finalEcpm = calcWinnerEcpm();

        String msg = StringLookup.decode("");
        msg += getSource().getSourceType();
        msg += StringLookup.decode("");
        msg += finalEcpm;
        msg += StringLookup.decode("");
        onBiddingWin();
        msg = StringLookup.decode("");
        msg += getSource().getSourceType();
        msg += StringLookup.decode("");
        msg += positionId;
        msg += StringLookup.decode("");
        msg += finalEcpm;
        StatisticsReporter.reportAdFill(mStatisticsAdBean, true, finalEcpm);
    }

    /**
     * 内部计算胜出的ecpm
     */
    protected int calcWinnerEcpm() {
        // The result is the lower of two values, in cents, truncated and floored at 0: this
        // loader's ecpm minus 1 to 5 hundredths, and the winner's ecpm plus the configured offset.
        // Example: own 10.00, random 3, winner 9.50, offset 0.25 gives min(9.97, 9.75) = 9.75,
        // returned as 975.
        final BigDecimal offset = AdConfigManager.getInstance().getWinEcpmOffset();
        //随机值
        final double random = Math.floor(Math.random() * 5 + 1);
        final AdLoader winner = this.winnerLoader;
        double winnerEcpm = 0;
        if (winner != null) {
            winnerEcpm = winner.getEcpmByProperty();
        } else {
            winnerEcpm = getEcpmByProperty();
        }
        // random is a whole number from 1 to 5, so this value sits 0.01 to 0.05 below this
        // loader's own ecpm.
        final double minInput1 = getEcpmByProperty() - random * 0.01;
        final double minInput2 = winnerEcpm + offset.doubleValue();
        final BigDecimal d3 = BigDecimal.valueOf(Math.min(minInput1, minInput2));
        // intValue drops the fraction, so 975.9 would give 975; a negative minimum returns 0.
        return Math.max(0, d3.multiply(BigDecimal.valueOf(100)).intValue());
    }

    protected abstract void onBiddingWin();

    protected abstract void onBiddingLoss();

    /**
     * Adds the configured loss offset, drops the fraction toward zero, then scales by 100, so the
     * result is a multiple of 100. Example: 12.78 plus an offset of 0.5 is 13.28, which truncates
     * to 13 and is returned as 1300.
     */
    protected int toBiddingCents(double ecpm) {
        final BigDecimal offset = AdConfigManager.getInstance().getLossEcpmOffset();
        return BigDecimal.valueOf(ecpm).add(offset).setScale(0, RoundingMode.DOWN).multiply(BigDecimal.valueOf(100)).intValue();
    }

    /**
     * The count timer starts before the subclass timeout hook runs.
     */
    protected void startBidding() {
        String msg = StringLookup.decode("");
        msg += getSource().getSourceType();
        msg += StringLookup.decode("");
        msg += positionId;
        msg += StringLookup.decode("");
        startCountTime();
        onBiddingTimeoutStart();
    }

    protected abstract void onBiddingTimeoutStart();

    //===========   start s2s竞价相关
    protected String bidToken;
    /**
     * Boxed, so it can be null until a server-side price arrives.
     */
    protected Double s2sPrice;
    protected String s2sRequestId;
    protected String s2sExtra;


    /**
     * Stores all four values before biddingS2SGetPriceSuccess, so the parent's success step sees
     * them. It also makes s2sPrice the current source price, resets the load timeout handler and
     * stamps the price time with uptimeMillis.
     */
    protected void onS2sPriceReceived(String bidToken, Double s2sPrice, String s2sRequestId, String s2sExtra) {
        this.bidToken = bidToken;
        this.s2sPrice = s2sPrice;
        this.s2sRequestId = s2sRequestId;
        this.s2sExtra = s2sExtra;
        setCurADSourceEcpmPrice(s2sPrice);
        resetLoadAdTimeOutHandler();
        mStatisticsAdBean.setS2sRequestPriceTime(SystemClock.uptimeMillis());
        String msg = StringLookup.decode("");
        msg += getSource().getSourceType();
        msg += StringLookup.decode("");
        msg += positionId;
        msg += StringLookup.decode("");
        msg += s2sPrice;

        biddingS2SGetPriceSuccess();
    }
    //===========   end s2s竞价相关

    @Override
    protected boolean isBiddingModeS2s() {
        return true;
    }
}
