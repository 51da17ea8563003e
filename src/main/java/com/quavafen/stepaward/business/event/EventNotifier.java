package com.quavafen.stepaward.business.event;

/**
 * Posted on the EventBus when a page notifies the app.
 */
public class EventNotifier {
}
