/*
 * Ties the fragment_trafficking_control layout to typed, non-null references for its 32 child
 * views plus the ScrollView root. inflate builds the view tree and hands it to bind; bind can also
 * be called on an already inflated tree. bind checks the ids one at a time in the same order as
 * the fields, opening one nested block per found view, and constructs the object only at the
 * innermost level. A missing view ends the search at once, and the NullPointerException names only
 * that first missing id, so views checked later are not reported even if they are missing too.
 */
package com.zensaza.traffic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.github.mikephil.charting.charts.BarChart;
import com.zensaza.traffic.R;
import com.zensaza.traffic.view.UsageProgressView;

public final class FragmentTraffickingControlBinding implements ViewBinding {
    /**
     * Returned by getRoot; bind casts the given root to ScrollView, so the layout's top element
     * must be a ScrollView or a subclass.
     */
    @NonNull
    private final ScrollView rootView;

    /**
     * From R.id.bar_chart, the first id checked; a chart class from the charting library, so the
     * element with that id must be a BarChart.
     */
    @NonNull
    public final BarChart barChart;

    /**
     * From R.id.iv_app_list, checked 2nd; like every field here it is non-null once bind returns.
     */
    @NonNull
    public final ImageView ivAppList;

    /**
     * From R.id.iv_clear_cache, checked 3rd; must be an ImageView or subclass in the layout.
     */
    @NonNull
    public final ImageView ivClearCache;

    /**
     * From R.id.iv_first_tab_selected, checked 4th.
     */
    @NonNull
    public final ImageView ivFirstTabSelected;

    /**
     * From R.id.iv_second_tab_selected, checked 5th.
     */
    @NonNull
    public final ImageView ivSecondTabSelected;

    /**
     * From R.id.iv_settings, checked 6th and the last ImageView in the order.
     */
    @NonNull
    public final ImageView ivSettings;

    /**
     * From R.id.layout_app_chooser, checked 7th; the element must be a LinearLayout, not just any
     * ViewGroup.
     */
    @NonNull
    public final LinearLayout layoutAppChooser;

    /**
     * From R.id.layout_cash, checked 8th; must be a LinearLayout.
     */
    @NonNull
    public final LinearLayout layoutCash;

    /**
     * From R.id.layout_first_tab_content, checked 9th.
     */
    @NonNull
    public final LinearLayout layoutFirstTabContent;

    /**
     * From R.id.layout_second_tab, checked 10th.
     */
    @NonNull
    public final LinearLayout layoutSecondTab;

    /**
     * From R.id.layout_second_tab_content, checked 11th.
     */
    @NonNull
    public final LinearLayout layoutSecondTabContent;

    /**
     * From R.id.layout_usage_progress, checked 12th; despite the layout_ prefix this is the app's
     * own UsageProgressView, and the element must be that class.
     */
    @NonNull
    public final UsageProgressView layoutUsageProgress;

    /**
     * From R.id.tv_cash, checked 13th; the first of 20 TextViews, which run to the end of the
     * order.
     */
    @NonNull
    public final TextView tvCash;

    /**
     * From R.id.tv_close_float, checked 14th.
     */
    @NonNull
    public final TextView tvCloseFloat;

    /**
     * From R.id.tv_course_setting, checked 15th.
     */
    @NonNull
    public final TextView tvCourseSetting;

    /**
     * From R.id.tv_days_until_reset, checked 16th.
     */
    @NonNull
    public final TextView tvDaysUntilReset;

    /**
     * From R.id.tv_float_closed, checked 17th.
     */
    @NonNull
    public final TextView tvFloatClosed;

    /**
     * From R.id.tv_mobile_label, checked 18th.
     */
    @NonNull
    public final TextView tvMobileLabel;

    /**
     * From R.id.tv_month_usage, checked 19th.
     */
    @NonNull
    public final TextView tvMonthUsage;

    /**
     * From R.id.tv_open_permission, checked 20th.
     */
    @NonNull
    public final TextView tvOpenPermission;

    /**
     * From R.id.tv_permission_granted, checked 21st.
     */
    @NonNull
    public final TextView tvPermissionGranted;

    /**
     * From R.id.tv_plan_title, checked 22nd.
     */
    @NonNull
    public final TextView tvPlanTitle;

    /**
     * From R.id.tv_remaining, checked 23rd; a separate id from tv_remaining_percent, and both must
     * exist.
     */
    @NonNull
    public final TextView tvRemaining;

    /**
     * From R.id.tv_remaining_percent, checked 24th.
     */
    @NonNull
    public final TextView tvRemainingPercent;

    /**
     * From R.id.tv_request_access, checked 25th.
     */
    @NonNull
    public final TextView tvRequestAccess;

    /**
     * From R.id.tv_reset_day, checked 26th.
     */
    @NonNull
    public final TextView tvResetDay;

    /**
     * From R.id.tv_today_usage, checked 27th.
     */
    @NonNull
    public final TextView tvTodayUsage;

    /**
     * From R.id.tv_wifi_name, checked 28th; tv_wifi_name_detail is a distinct view and is looked
     * up separately.
     */
    @NonNull
    public final TextView tvWifiName;

    /**
     * From R.id.tv_wifi_name_detail, checked 29th.
     */
    @NonNull
    public final TextView tvWifiNameDetail;

    /**
     * From R.id.tv_wifi_today, checked 30th.
     */
    @NonNull
    public final TextView tvWifiToday;

    /**
     * From R.id.tv_wifi_usage, checked 31st.
     */
    @NonNull
    public final TextView tvWifiUsage;

    /**
     * From R.id.tv_wifi_usage_detail, the 32nd and last id checked; the binding is built only
     * after this lookup succeeds.
     */
    @NonNull
    public final TextView tvWifiUsageDetail;

    /**
     * Private, so instances come only from bind; the parameter order matches the lookup order, and
     * adding a view means changing the fields, this signature and the innermost call in bind
     * together.
     */
    private FragmentTraffickingControlBinding(
            @NonNull ScrollView rootView,
            @NonNull BarChart barChart,
            @NonNull ImageView ivAppList,
            @NonNull ImageView ivClearCache,
            @NonNull ImageView ivFirstTabSelected,
            @NonNull ImageView ivSecondTabSelected,
            @NonNull ImageView ivSettings,
            @NonNull LinearLayout layoutAppChooser,
            @NonNull LinearLayout layoutCash,
            @NonNull LinearLayout layoutFirstTabContent,
            @NonNull LinearLayout layoutSecondTab,
            @NonNull LinearLayout layoutSecondTabContent,
            @NonNull UsageProgressView layoutUsageProgress,
            @NonNull TextView tvCash,
            @NonNull TextView tvCloseFloat,
            @NonNull TextView tvCourseSetting,
            @NonNull TextView tvDaysUntilReset,
            @NonNull TextView tvFloatClosed,
            @NonNull TextView tvMobileLabel,
            @NonNull TextView tvMonthUsage,
            @NonNull TextView tvOpenPermission,
            @NonNull TextView tvPermissionGranted,
            @NonNull TextView tvPlanTitle,
            @NonNull TextView tvRemaining,
            @NonNull TextView tvRemainingPercent,
            @NonNull TextView tvRequestAccess,
            @NonNull TextView tvResetDay,
            @NonNull TextView tvTodayUsage,
            @NonNull TextView tvWifiName,
            @NonNull TextView tvWifiNameDetail,
            @NonNull TextView tvWifiToday,
            @NonNull TextView tvWifiUsage,
            @NonNull TextView tvWifiUsageDetail
    ) {
        this.rootView = rootView;
        this.barChart = barChart;
        this.ivAppList = ivAppList;
        this.ivClearCache = ivClearCache;
        this.ivFirstTabSelected = ivFirstTabSelected;
        this.ivSecondTabSelected = ivSecondTabSelected;
        this.ivSettings = ivSettings;
        this.layoutAppChooser = layoutAppChooser;
        this.layoutCash = layoutCash;
        this.layoutFirstTabContent = layoutFirstTabContent;
        this.layoutSecondTab = layoutSecondTab;
        this.layoutSecondTabContent = layoutSecondTabContent;
        this.layoutUsageProgress = layoutUsageProgress;
        this.tvCash = tvCash;
        this.tvCloseFloat = tvCloseFloat;
        this.tvCourseSetting = tvCourseSetting;
        this.tvDaysUntilReset = tvDaysUntilReset;
        this.tvFloatClosed = tvFloatClosed;
        this.tvMobileLabel = tvMobileLabel;
        this.tvMonthUsage = tvMonthUsage;
        this.tvOpenPermission = tvOpenPermission;
        this.tvPermissionGranted = tvPermissionGranted;
        this.tvPlanTitle = tvPlanTitle;
        this.tvRemaining = tvRemaining;
        this.tvRemainingPercent = tvRemainingPercent;
        this.tvRequestAccess = tvRequestAccess;
        this.tvResetDay = tvResetDay;
        this.tvTodayUsage = tvTodayUsage;
        this.tvWifiName = tvWifiName;
        this.tvWifiNameDetail = tvWifiNameDetail;
        this.tvWifiToday = tvWifiToday;
        this.tvWifiUsage = tvWifiUsage;
        this.tvWifiUsageDetail = tvWifiUsageDetail;
    }

    /**
     * The ScrollView return type narrows the ViewBinding contract, so callers get the scroll
     * container without a cast.
     */
    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentTraffickingControlBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root's layout_ attributes are not applied against any
        // container until the caller adds the view somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentTraffickingControlBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // Inflates with attachToParent false so the returned view is the root and not the parent,
        // then attaches it by hand; passing parent still lets the root's layout params come from
        // it. A true attachToParent with a null parent fails at addView.
        View root = inflater.inflate(R.layout.fragment_trafficking_control, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // The view is already attached when bind runs, so a missing id still throws after the root
        // was added to parent.
        return bind(root);
    }

    @NonNull
    public static FragmentTraffickingControlBinding bind(@NonNull View rootView) {
        // Tracks the id being looked up, so after a failed lookup it still names the view that was
        // missing.
        int id;
        // The labeled block lets every failed null check fall through to a single break and one
        // shared error path below, instead of one throw per view.
        missingId: {
            id = R.id.bar_chart;
            // The cast is checked only at runtime: a view with this id but a different class
            // throws ClassCastException, not the missing-view error.
            BarChart barChart = (BarChart) rootView.findViewById(id);
            if (barChart != null) {
                id = R.id.iv_app_list;
                ImageView ivAppList = (ImageView) rootView.findViewById(id);
                if (ivAppList != null) {
                    id = R.id.iv_clear_cache;
                    ImageView ivClearCache = (ImageView) rootView.findViewById(id);
                    if (ivClearCache != null) {
                        id = R.id.iv_first_tab_selected;
                        ImageView ivFirstTabSelected = (ImageView) rootView.findViewById(id);
                        if (ivFirstTabSelected != null) {
                            id = R.id.iv_second_tab_selected;
                            ImageView ivSecondTabSelected = (ImageView) rootView.findViewById(id);
                            if (ivSecondTabSelected != null) {
                                id = R.id.iv_settings;
                                ImageView ivSettings = (ImageView) rootView.findViewById(id);
                                if (ivSettings != null) {
                                    id = R.id.layout_app_chooser;
                                    // findViewById searches the whole tree under the root, so
                                    // these LinearLayouts may sit at any depth, but the first
                                    // match for the id is the one bound.
                                    LinearLayout layoutAppChooser = (LinearLayout) rootView.findViewById(id);
                                    if (layoutAppChooser != null) {
                                        id = R.id.layout_cash;
                                        LinearLayout layoutCash = (LinearLayout) rootView.findViewById(id);
                                        if (layoutCash != null) {
                                            id = R.id.layout_first_tab_content;
                                            LinearLayout layoutFirstTabContent = (LinearLayout) rootView.findViewById(id);
                                            if (layoutFirstTabContent != null) {
                                                id = R.id.layout_second_tab;
                                                LinearLayout layoutSecondTab = (LinearLayout) rootView.findViewById(id);
                                                if (layoutSecondTab != null) {
                                                    id = R.id.layout_second_tab_content;
                                                    LinearLayout layoutSecondTabContent = (LinearLayout) rootView.findViewById(id);
                                                    if (layoutSecondTabContent != null) {
                                                        id = R.id.layout_usage_progress;
                                                        // The same runtime-checked cast applies to the
                                                        // custom view: any other class under
                                                        // layout_usage_progress throws ClassCastException.
                                                        UsageProgressView layoutUsageProgress = (UsageProgressView) rootView.findViewById(id);
                                                        if (layoutUsageProgress != null) {
                                                            id = R.id.tv_cash;
                                                            TextView tvCash = (TextView) rootView.findViewById(id);
                                                            if (tvCash != null) {
                                                                id = R.id.tv_close_float;
                                                                TextView tvCloseFloat = (TextView) rootView.findViewById(id);
                                                                if (tvCloseFloat != null) {
                                                                    id = R.id.tv_course_setting;
                                                                    TextView tvCourseSetting = (TextView) rootView.findViewById(id);
                                                                    if (tvCourseSetting != null) {
                                                                        id = R.id.tv_days_until_reset;
                                                                        TextView tvDaysUntilReset = (TextView) rootView.findViewById(id);
                                                                        if (tvDaysUntilReset != null) {
                                                                            id = R.id.tv_float_closed;
                                                                            TextView tvFloatClosed = (TextView) rootView.findViewById(id);
                                                                            if (tvFloatClosed != null) {
                                                                                id = R.id.tv_mobile_label;
                                                                                TextView tvMobileLabel = (TextView) rootView.findViewById(id);
                                                                                if (tvMobileLabel != null) {
                                                                                    id = R.id.tv_month_usage;
                                                                                    TextView tvMonthUsage = (TextView) rootView.findViewById(id);
                                                                                    if (tvMonthUsage != null) {
                                                                                        id = R.id.tv_open_permission;
                                                                                        TextView tvOpenPermission = (TextView) rootView.findViewById(id);
                                                                                        if (tvOpenPermission != null) {
                                                                                            id = R.id.tv_permission_granted;
                                                                                            TextView tvPermissionGranted = (TextView) rootView.findViewById(id);
                                                                                            if (tvPermissionGranted != null) {
                                                                                                id = R.id.tv_plan_title;
                                                                                                TextView tvPlanTitle = (TextView) rootView.findViewById(id);
                                                                                                if (tvPlanTitle != null) {
                                                                                                    id = R.id.tv_remaining;
                                                                                                    TextView tvRemaining = (TextView) rootView.findViewById(id);
                                                                                                    if (tvRemaining != null) {
                                                                                                        id = R.id.tv_remaining_percent;
                                                                                                        TextView tvRemainingPercent = (TextView) rootView.findViewById(id);
                                                                                                        if (tvRemainingPercent != null) {
                                                                                                            id = R.id.tv_request_access;
                                                                                                            TextView tvRequestAccess = (TextView) rootView.findViewById(id);
                                                                                                            if (tvRequestAccess != null) {
                                                                                                                id = R.id.tv_reset_day;
                                                                                                                TextView tvResetDay = (TextView) rootView.findViewById(id);
                                                                                                                if (tvResetDay != null) {
                                                                                                                    id = R.id.tv_today_usage;
                                                                                                                    TextView tvTodayUsage = (TextView) rootView.findViewById(id);
                                                                                                                    if (tvTodayUsage != null) {
                                                                                                                        id = R.id.tv_wifi_name;
                                                                                                                        TextView tvWifiName = (TextView) rootView.findViewById(id);
                                                                                                                        if (tvWifiName != null) {
                                                                                                                            id = R.id.tv_wifi_name_detail;
                                                                                                                            TextView tvWifiNameDetail = (TextView) rootView.findViewById(id);
                                                                                                                            if (tvWifiNameDetail != null) {
                                                                                                                                id = R.id.tv_wifi_today;
                                                                                                                                TextView tvWifiToday = (TextView) rootView.findViewById(id);
                                                                                                                                if (tvWifiToday != null) {
                                                                                                                                    id = R.id.tv_wifi_usage;
                                                                                                                                    TextView tvWifiUsage = (TextView) rootView.findViewById(id);
                                                                                                                                    if (tvWifiUsage != null) {
                                                                                                                                        id = R.id.tv_wifi_usage_detail;
                                                                                                                                        TextView tvWifiUsageDetail = (TextView) rootView.findViewById(id);
                                                                                                                                        if (tvWifiUsageDetail != null) {
                                                                                                                                            // Reached only when all 32 lookups succeeded; the
                                                                                                                                            // root cast needs the tree's top view to be a
                                                                                                                                            // ScrollView.
                                                                                                                                            return new FragmentTraffickingControlBinding((ScrollView) rootView, barChart, ivAppList, ivClearCache, ivFirstTabSelected, ivSecondTabSelected, ivSettings, layoutAppChooser, layoutCash, layoutFirstTabContent, layoutSecondTab, layoutSecondTabContent, layoutUsageProgress, tvCash, tvCloseFloat, tvCourseSetting, tvDaysUntilReset, tvFloatClosed, tvMobileLabel, tvMonthUsage, tvOpenPermission, tvPermissionGranted, tvPlanTitle, tvRemaining, tvRemainingPercent, tvRequestAccess, tvResetDay, tvTodayUsage, tvWifiName, tvWifiNameDetail, tvWifiToday, tvWifiUsage, tvWifiUsageDetail);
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
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Reached whenever any lookup returned null; at that point id holds the failing
            // lookup's id.
            break missingId;
        }
        // getResourceName gives the package:type/name form; for example, if tv_cash and
        // tv_wifi_name are both absent, only tv_cash is named, because it is checked 13th and the
        // search stops there.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
