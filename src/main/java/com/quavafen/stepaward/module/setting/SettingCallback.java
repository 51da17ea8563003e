/*
 * Single-method listener that SettingPresenter notifies once its settings work is done.
 */
package com.quavafen.stepaward.module.setting;

public interface SettingCallback {
    void onFinished();
}
