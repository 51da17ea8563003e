/*
 * A welfare tab fragment that only inflates the fragment_fuli layout as its view.
 */
package com.quavafen.stepaward.module.fuli.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quavafen.stepaward.R;
import com.quavafen.stepaward.base.fragment.BaseFragment;

/**
 * The welfare tab: the reward tasks.
 */
public class FuLiFragment extends BaseFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is returned unattached; the fragment manager places it in the container.
        return inflater.inflate(R.layout.fragment_fuli, container, false);
    }
}
