package com.xm.ark.base.common;

/** Base of the events the SDK posts on the EventBus. */
public class BaseEvent {
}
