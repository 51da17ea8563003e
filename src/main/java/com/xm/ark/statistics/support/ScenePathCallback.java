/*
 * Receives the current scene path and whether it differs from the page's last recorded path.
 */
package com.xm.ark.statistics.support;

import com.xm.ark.base.common.ad.SceneAdPath;

public interface ScenePathCallback {
    void onPathChanged(SceneAdPath scenePath, boolean updatePath);
}
