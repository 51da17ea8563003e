/*
 * Inflates fragment_mine as the tab's whole view.
 */
package com.quavafen.stepaward.module.mine;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quavafen.stepaward.R;
import com.quavafen.stepaward.base.fragment.BaseFragment;

/**
 * The "mine" tab: the user's own page.
 */
public class MineFrag extends BaseFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view itself;
        // attaching it here as well would add it twice.
        return inflater.inflate(R.layout.fragment_mine, container, false);
    }
}
