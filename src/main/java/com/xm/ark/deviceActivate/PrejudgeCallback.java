/*
 * Single-method callback that hands a PrejudgeNatureBean to its implementer.
 */
package com.xm.ark.deviceActivate;

public interface PrejudgeCallback {
    void onPrejudged(PrejudgeNatureBean bean);
}
