package com.quavafen.stepaward.business.event;

/**
 * Posted on the EventBus when a page changed the sign-in state.
 */
public class SignEvent {
}
