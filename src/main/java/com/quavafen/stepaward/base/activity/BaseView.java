package com.quavafen.stepaward.base.activity;

/**
 * Base of the views a presenter talks to.
 */
public interface BaseView {
}
