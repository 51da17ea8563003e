/*
 * Tracks a scene path for each ViewPager page so that, on each page selection, a subclass-supplied
 * callback learns whether the current path differs from the one last recorded for that page.
 * Subclasses supply the callback for a position and the current path. onPageSelected compares,
 * notifies, and then records the current path for the position. onPageUpdated is an empty hook
 * that runs after each selection.
 */
package com.xm.ark.statistics.support;

import androidx.viewpager.widget.ViewPager;

import com.xm.ark.base.common.ad.SceneAdPath;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public abstract class IScenePageOnChangeListener implements ViewPager.OnPageChangeListener {

    /**
     * Fallback used when a page has no recorded path; nothing in this class assigns it, so here it
     * stays null.
     */
    private SceneAdPath defaultPath;
    /**
     * Holds one path per page position, replaced on each selection of that position.
     */
    private Map<Integer, SceneAdPath> pathsByPage = new HashMap<>();
    private int currentPage;

    /**
     * Returns false when either path is null, so a null on either side always counts as changed.
     */
    private boolean isSamePath(SceneAdPath path1, SceneAdPath path2) {
        return path1 != null && path2 != null
                && Objects.equals(path2.getActivityEntrance(), path1.getActivityEntrance())
                && Objects.equals(path2.getActivitySource(), path1.getActivitySource());
    }

    @Override
    public void onPageSelected(int position) {
        ScenePathCallback pageCallback = getPageCallback(position);
        SceneAdPath currentSceneAdPath = getCurrentPath();
        if (pageCallback != null) {
            // A page never selected before has no entry, so the comparison uses the fallback.
            SceneAdPath cachedPath = pathsByPage.get(position);
            if (cachedPath == null) {
                cachedPath = defaultPath;
            }

            // On the first visit to page 2 there is no entry and the fallback is null, so changed
            // is true. A later visit with the same entrance and source gives false.
            boolean changed = !isSamePath(currentSceneAdPath, cachedPath);
            pageCallback.onPathChanged(currentSceneAdPath, changed);

        }
        // Records the path only after notifying, so the next visit compares against what was
        // current at this selection.
        SceneAdPath newPath = new SceneAdPath(currentSceneAdPath);
        pathsByPage.put(position,  newPath);

        currentPage = position;
        onPageUpdated();

    }
    public void onPageUpdated() {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
    public abstract ScenePathCallback getPageCallback(int position);
    public abstract SceneAdPath  getCurrentPath();


}
