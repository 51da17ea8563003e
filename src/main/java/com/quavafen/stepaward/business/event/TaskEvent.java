package com.quavafen.stepaward.business.event;

/**
 * Posted on the EventBus when a page changed a task.
 */
public class TaskEvent {

    private final int what;

    public TaskEvent(int what) {
        this.what = what;
    }
}
