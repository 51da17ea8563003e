package com.quavafen.stepaward.business.event;

/**
 * Posted on the EventBus when a page asks the app to refresh its data.
 */
public class RefreshEvent {
}
