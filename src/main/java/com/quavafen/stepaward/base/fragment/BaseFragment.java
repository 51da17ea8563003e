package com.quavafen.stepaward.base.fragment;

import androidx.fragment.app.Fragment;

/**
 * Base of the app's fragments: {@link #lazyLoadData()} runs once, the first time the fragment
 * is resumed (shown), so tabs that are never opened load nothing.
 */
public class BaseFragment extends Fragment {

    private boolean dataLoaded;

    @Override
    public void onResume() {
        super.onResume();
        if (!dataLoaded && !isHidden()) {
            dataLoaded = true;
            lazyLoadData();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && !dataLoaded && isResumed()) {
            dataLoaded = true;
            lazyLoadData();
        }
    }

    /**
     * Loads the fragment's data; called once, when the fragment is first shown.
     */
    public void lazyLoadData() {
    }

    public void initData() {
    }
}
