/*
 * Callback for loading one ad position's config: success delivers the config bean, failure
 * delivers an error code and message.
 */
package com.xm.ark.adcore.ad.listener;

import com.xm.ark.adcore.ad.data.PositionConfigBean;

public interface AdPositionCallback {

    void onPositionLoaded(PositionConfigBean positionConfigBean);

    void onPositionFailed(int errorCode, String errorMsg);
}
