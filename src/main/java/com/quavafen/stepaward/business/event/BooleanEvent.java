package com.quavafen.stepaward.business.event;

/**
 * Posted on the EventBus with a switch value a page set.
 */
public class BooleanEvent {

    private boolean value;

    public void setValue(boolean value) {
        this.value = value;
    }
}
