/*
 * Reports whether a blocking screen was shown, or that the flow was skipped.
 */
package com.xm.ark.deviceActivate.operation;

public interface OperationCallback {
    void onResult(boolean isShow);

    void onSkip();
}
