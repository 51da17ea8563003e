/*
 * Binds the views of the fragment_youxi_vivo_traffic layout to typed fields, so callers reach them
 * without repeated lookups. Both inflate overloads inflate the layout, optionally add it to a
 * parent, and pass the root to bind. bind looks up each required child by id and builds the holder
 * through the private constructor. If any view is absent, bind throws a NullPointerException
 * naming the first id it could not find, so a layout edit that drops or renames one of these views
 * fails at bind time. getRoot returns the inflated ConstraintLayout.
 */
package com.xm.trafficyouxi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.xm.trafficyouxi.R$id;
import com.xm.trafficyouxi.R$layout;

public final class FragmentYouxiVivoTrafficBinding implements ViewBinding {
    /**
     * The root passed to bind, cast to ConstraintLayout; getRoot returns it.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Each public view field is set once, in the constructor, to the child found under the id of
     * matching name; bind never passes null for any of them.
     */
    @NonNull
    public final ImageView ivLineDay;

    @NonNull
    public final ImageView ivLineMonth;

    @NonNull
    public final ImageView ivMobileUsage;

    @NonNull
    public final LinearLayout llUsagePermission;

    @NonNull
    public final LinearLayout llUsageProgress;

    @NonNull
    public final RelativeLayout rlvInfo;

    @NonNull
    public final TextView tvDay;

    @NonNull
    public final TextView tvMobileUsage;

    @NonNull
    public final TextView tvMonth;

    @NonNull
    public final TextView tvNetSpeed;

    @NonNull
    public final TextView tvOpenUsagePermission;

    @NonNull
    public final TextView tvUsageProgressDetail;

    /**
     * Private, so instances come only from bind, after every view has been found.
     */
    private FragmentYouxiVivoTrafficBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull ImageView ivLineDay,
            @NonNull ImageView ivLineMonth,
            @NonNull ImageView ivMobileUsage,
            @NonNull LinearLayout llUsagePermission,
            @NonNull LinearLayout llUsageProgress,
            @NonNull RelativeLayout rlvInfo,
            @NonNull TextView tvDay,
            @NonNull TextView tvMobileUsage,
            @NonNull TextView tvMonth,
            @NonNull TextView tvNetSpeed,
            @NonNull TextView tvOpenUsagePermission,
            @NonNull TextView tvUsageProgressDetail
    ) {
        this.rootView = rootView;
        this.ivLineDay = ivLineDay;
        this.ivLineMonth = ivLineMonth;
        this.ivMobileUsage = ivMobileUsage;
        this.llUsagePermission = llUsagePermission;
        this.llUsageProgress = llUsageProgress;
        this.rlvInfo = rlvInfo;
        this.tvDay = tvDay;
        this.tvMobileUsage = tvMobileUsage;
        this.tvMonth = tvMonth;
        this.tvNetSpeed = tvNetSpeed;
        this.tvOpenUsagePermission = tvOpenUsagePermission;
        this.tvUsageProgressDetail = tvUsageProgressDetail;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without a parent and without attaching, so the root gets no layout params from a
     * container.
     */
    @NonNull
    public static FragmentYouxiVivoTrafficBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentYouxiVivoTrafficBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // The inflater is never asked to attach, so it returns the layout's own root and not the
        // parent; the parent only supplies layout params, and attaching is done by hand below.
        View root = inflater.inflate(R$layout.fragment_youxi_vivo_traffic, parent, false);
        // When attachToParent is true, parent must be non-null, or addView throws a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentYouxiVivoTrafficBinding bind(@NonNull View rootView) {
        // Holds the last id looked up, so when the labeled block ends it names the view that was
        // missing.
        int id;
        // Each lookup sits inside the previous null check; success returns from the innermost
        // branch, and any null falls through to the break. For example, if tv_day is absent, id
        // still equals R$id.tv_day at the break, and the message names that resource.
        missingId: {
            id = R$id.iv_line_day;
            // Each cast assumes the view's type in the layout; a view of another type under the
            // same id throws ClassCastException here instead of failing the null check.
            ImageView ivLineDay = (ImageView) rootView.findViewById(id);
            if (ivLineDay != null) {
                id = R$id.iv_line_month;
                ImageView ivLineMonth = (ImageView) rootView.findViewById(id);
                if (ivLineMonth != null) {
                    id = R$id.iv_mobile_usage;
                    ImageView ivMobileUsage = (ImageView) rootView.findViewById(id);
                    if (ivMobileUsage != null) {
                        id = R$id.ll_usage_permission;
                        LinearLayout llUsagePermission = (LinearLayout) rootView.findViewById(id);
                        if (llUsagePermission != null) {
                            id = R$id.ll_usage_progress;
                            LinearLayout llUsageProgress = (LinearLayout) rootView.findViewById(id);
                            if (llUsageProgress != null) {
                                id = R$id.rlv_info;
                                RelativeLayout rlvInfo = (RelativeLayout) rootView.findViewById(id);
                                if (rlvInfo != null) {
                                    id = R$id.tv_day;
                                    TextView tvDay = (TextView) rootView.findViewById(id);
                                    if (tvDay != null) {
                                        id = R$id.tv_mobile_usage;
                                        TextView tvMobileUsage = (TextView) rootView.findViewById(id);
                                        if (tvMobileUsage != null) {
                                            id = R$id.tv_month;
                                            TextView tvMonth = (TextView) rootView.findViewById(id);
                                            if (tvMonth != null) {
                                                id = R$id.tv_net_speed;
                                                TextView tvNetSpeed = (TextView) rootView.findViewById(id);
                                                if (tvNetSpeed != null) {
                                                    id = R$id.tv_open_usage_permission;
                                                    TextView tvOpenUsagePermission = (TextView) rootView.findViewById(id);
                                                    if (tvOpenUsagePermission != null) {
                                                        id = R$id.tv_usage_progress_detail;
                                                        TextView tvUsageProgressDetail = (TextView) rootView.findViewById(id);
                                                        if (tvUsageProgressDetail != null) {
                                                            // The root must be a ConstraintLayout, or this cast
                                                            // throws ClassCastException.
                                                            return new FragmentYouxiVivoTrafficBinding((ConstraintLayout) rootView, ivLineDay,
                                                                    ivLineMonth, ivMobileUsage, llUsagePermission, llUsageProgress, rlvInfo, tvDay,
                                                                    tvMobileUsage, tvMonth, tvNetSpeed, tvOpenUsagePermission, tvUsageProgressDetail);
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
            }
            break missingId;
        }
        // Turns the numeric id into its full resource name, so the exception message is readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
