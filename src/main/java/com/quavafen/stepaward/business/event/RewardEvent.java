package com.quavafen.stepaward.business.event;

/**
 * Posted on the EventBus when a page gave the user coins.
 */
public class RewardEvent {

    private int coin;

    public void setCoin(int coin) {
        this.coin = coin;
    }
}
