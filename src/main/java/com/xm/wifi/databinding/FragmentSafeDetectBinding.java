/*
 * Binds the views of the wifi module's fragment_safe_detect layout to typed fields under a
 * LinearLayout root: two frame layouts, a recycler view, five linear layouts, two image views and
 * a text view. bind looks up the eleven required views in a fixed order, with one nested check per
 * view. It constructs the binding only when each view is found; otherwise it throws with the
 * missing view's resource name. Both inflate overloads end in bind, so every entry point shares
 * the same checks.
 */
package com.xm.wifi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.xm.wifi.R;

public final class FragmentSafeDetectBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final FrameLayout adContainer;

    @NonNull
    public final RecyclerView detectList;

    @NonNull
    public final LinearLayout detectPanel;

    @NonNull
    public final LinearLayout loadingLayout;

    @NonNull
    public final LinearLayout optionalLayout;

    @NonNull
    public final LinearLayout resultLayout;

    @NonNull
    public final FrameLayout scanLayout;

    @NonNull
    public final ImageView scanRingInner;

    @NonNull
    public final ImageView scanRingOuter;

    @NonNull
    public final LinearLayout startPanel;

    @NonNull
    public final TextView tvCurrentItem;

    private FragmentSafeDetectBinding(
            @NonNull LinearLayout rootView,
            @NonNull FrameLayout adContainer,
            @NonNull RecyclerView detectList,
            @NonNull LinearLayout detectPanel,
            @NonNull LinearLayout loadingLayout,
            @NonNull LinearLayout optionalLayout,
            @NonNull LinearLayout resultLayout,
            @NonNull FrameLayout scanLayout,
            @NonNull ImageView scanRingInner,
            @NonNull ImageView scanRingOuter,
            @NonNull LinearLayout startPanel,
            @NonNull TextView tvCurrentItem
    ) {
        this.rootView = rootView;
        this.adContainer = adContainer;
        this.detectList = detectList;
        this.detectPanel = detectPanel;
        this.loadingLayout = loadingLayout;
        this.optionalLayout = optionalLayout;
        this.resultLayout = resultLayout;
        this.scanLayout = scanLayout;
        this.scanRingInner = scanRingInner;
        this.scanRingOuter = scanRingOuter;
        this.startPanel = startPanel;
        this.tvCurrentItem = tvCurrentItem;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSafeDetectBinding inflate(@NonNull LayoutInflater inflater) {
        // This is the same as inflating with no parent and no attach, so the root's layout_
        // attributes get no parent to form layout params from.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSafeDetectBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // Ids here come from com.xm.wifi.R directly. Passing false keeps the inflater from
        // attaching the view while still letting a given parent shape the root's layout params.
        View root = inflater.inflate(R.layout.fragment_safe_detect, parent, false);
        if (attachToParent) {
            // The view is attached by hand here, so with attachToParent true the parent must not
            // be null.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSafeDetectBinding bind(@NonNull View rootView) {
        // This is updated before each lookup, so after a failed step it holds the id of the first
        // missing view.
        int id;
        missingId: {
            id = R.id.ad_container;
            // findViewById searches the root and its descendants. A view of a different class
            // under this id fails the cast with ClassCastException rather than taking the
            // missing-view path.
            FrameLayout adContainer = (FrameLayout) rootView.findViewById(id);
            if (adContainer != null) {
                id = R.id.detect_list;
                // The layout must declare androidx's RecyclerView or a subclass under this id for
                // the cast to succeed.
                RecyclerView detectList = (RecyclerView) rootView.findViewById(id);
                if (detectList != null) {
                    id = R.id.detect_panel;
                    LinearLayout detectPanel = (LinearLayout) rootView.findViewById(id);
                    if (detectPanel != null) {
                        id = R.id.loading_layout;
                        LinearLayout loadingLayout = (LinearLayout) rootView.findViewById(id);
                        if (loadingLayout != null) {
                            id = R.id.optional_layout;
                            LinearLayout optionalLayout = (LinearLayout) rootView.findViewById(id);
                            if (optionalLayout != null) {
                                id = R.id.result_layout;
                                LinearLayout resultLayout = (LinearLayout) rootView.findViewById(id);
                                if (resultLayout != null) {
                                    id = R.id.scan_layout;
                                    FrameLayout scanLayout = (FrameLayout) rootView.findViewById(id);
                                    if (scanLayout != null) {
                                        id = R.id.scan_ring_inner;
                                        // The inner and outer rings are looked up separately, so a
                                        // layout with only one of them fails at the other's id.
                                        ImageView scanRingInner = (ImageView) rootView.findViewById(id);
                                        if (scanRingInner != null) {
                                            id = R.id.scan_ring_outer;
                                            ImageView scanRingOuter = (ImageView) rootView.findViewById(id);
                                            if (scanRingOuter != null) {
                                                id = R.id.start_panel;
                                                LinearLayout startPanel = (LinearLayout) rootView.findViewById(id);
                                                if (startPanel != null) {
                                                    id = R.id.tv_current_item;
                                                    TextView tvCurrentItem = (TextView) rootView.findViewById(id);
                                                    if (tvCurrentItem != null) {
                                                        // Every argument is non-null here, but the root must
                                                        // itself be a LinearLayout or this cast throws.
                                                        return new FragmentSafeDetectBinding((LinearLayout) rootView, adContainer, detectList, detectPanel, loadingLayout, optionalLayout, resultLayout, scanLayout, scanRingInner, scanRingOuter, startPanel, tvCurrentItem);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // This is reached only after a null lookup; full success returns from inside the
            // nested checks.
            break missingId;
        }
        // getResourceName gives the package:type/entry form, so a missing scan_ring_outer produces
        // a message ending in id/scan_ring_outer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
