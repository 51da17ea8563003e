package com.quavafen.stepaward.business.event;

/**
 * Posted on the EventBus when a page tells the app a new count.
 */
public class StepCountEvent {

    private final int count;

    public StepCountEvent(int count) {
        this.count = count;
    }
}
