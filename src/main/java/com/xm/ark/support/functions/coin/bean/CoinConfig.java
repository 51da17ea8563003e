package com.xm.ark.support.functions.coin.bean;

/**
 * A coin setting: its id, the coin type and how many coins make one yuan.
 */
public class CoinConfig {

    private String configId;
    private int coinType;
    private int coinRate;

    public String getConfigId() {
        return configId;
    }

    public void setConfigId(String configId) {
        this.configId = configId;
    }

    public int getCoinType() {
        return coinType;
    }

    public void setCoinType(int coinType) {
        this.coinType = coinType;
    }

    public int getCoinRate() {
        return coinRate;
    }

    public void setCoinRate(int coinRate) {
        this.coinRate = coinRate;
    }
}
