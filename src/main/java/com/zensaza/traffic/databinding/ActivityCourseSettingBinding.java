/*
 * Gives typed access to the views of activity_course_setting: the root LinearLayout, a back image,
 * a save text, and four LinearLayout rows (alert_traffic, cycle_day, limit_traffic,
 * target_traffic), each paired with a value TextView. inflate builds the layout and hands it to
 * bind. bind finds all ten views by id before the private constructor stores them in final fields.
 * If any one is absent, bind throws a NullPointerException naming that id, so an instance always
 * holds every view.
 */
package com.zensaza.traffic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zensaza.traffic.R;

public final class ActivityCourseSettingBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout alertTrafficItem;

    @NonNull
    public final TextView alertTrafficValue;

    @NonNull
    public final ImageView back;

    @NonNull
    public final LinearLayout cycleDayItem;

    @NonNull
    public final TextView cycleDayValue;

    @NonNull
    public final LinearLayout limitTrafficItem;

    @NonNull
    public final TextView limitTrafficValue;

    @NonNull
    public final TextView save;

    @NonNull
    public final LinearLayout targetTrafficItem;

    @NonNull
    public final TextView targetTrafficValue;

    private ActivityCourseSettingBinding(
            @NonNull LinearLayout rootView,
            @NonNull LinearLayout alertTrafficItem,
            @NonNull TextView alertTrafficValue,
            @NonNull ImageView back,
            @NonNull LinearLayout cycleDayItem,
            @NonNull TextView cycleDayValue,
            @NonNull LinearLayout limitTrafficItem,
            @NonNull TextView limitTrafficValue,
            @NonNull TextView save,
            @NonNull LinearLayout targetTrafficItem,
            @NonNull TextView targetTrafficValue
    ) {
        this.rootView = rootView;
        this.alertTrafficItem = alertTrafficItem;
        this.alertTrafficValue = alertTrafficValue;
        this.back = back;
        this.cycleDayItem = cycleDayItem;
        this.cycleDayValue = cycleDayValue;
        this.limitTrafficItem = limitTrafficItem;
        this.limitTrafficValue = limitTrafficValue;
        this.save = save;
        this.targetTrafficItem = targetTrafficItem;
        this.targetTrafficValue = targetTrafficValue;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityCourseSettingBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as inflating with no parent and without attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCourseSettingBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // attachToParent only decides whether the view is added afterwards. The inflater itself
        // never attaches, so the result is always the inflated root, and a true flag needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.activity_course_setting, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityCourseSettingBinding bind(@NonNull View rootView) {
        int id;
        // id is updated before each lookup so the code after the block still knows which view is
        // missing. For example, if limit_traffic_value is absent, six lookups pass and id holds
        // R.id.limit_traffic_value at the throw.
        missingId: {
            id = R.id.alert_traffic_item;
            LinearLayout alertTrafficItem = (LinearLayout) rootView.findViewById(id);
            if (alertTrafficItem != null) {
                id = R.id.alert_traffic_value;
                TextView alertTrafficValue = (TextView) rootView.findViewById(id);
                if (alertTrafficValue != null) {
                    // The lookups follow the alphabetical order of the id names and stop at the
                    // first gap, so only the first missing id in that order is reported.
                    id = R.id.back;
                    ImageView back = (ImageView) rootView.findViewById(id);
                    if (back != null) {
                        id = R.id.cycle_day_item;
                        LinearLayout cycleDayItem = (LinearLayout) rootView.findViewById(id);
                        if (cycleDayItem != null) {
                            id = R.id.cycle_day_value;
                            TextView cycleDayValue = (TextView) rootView.findViewById(id);
                            if (cycleDayValue != null) {
                                id = R.id.limit_traffic_item;
                                LinearLayout limitTrafficItem = (LinearLayout) rootView.findViewById(id);
                                if (limitTrafficItem != null) {
                                    id = R.id.limit_traffic_value;
                                    TextView limitTrafficValue = (TextView) rootView.findViewById(id);
                                    if (limitTrafficValue != null) {
                                        id = R.id.save;
                                        TextView save = (TextView) rootView.findViewById(id);
                                        if (save != null) {
                                            id = R.id.target_traffic_item;
                                            LinearLayout targetTrafficItem = (LinearLayout) rootView.findViewById(id);
                                            if (targetTrafficItem != null) {
                                                id = R.id.target_traffic_value;
                                                TextView targetTrafficValue = (TextView) rootView.findViewById(id);
                                                if (targetTrafficValue != null) {
                                                    // The root cast requires the layout's top view to be
                                                    // a LinearLayout; any other root type throws
                                                    // ClassCastException here even after all ten views
                                                    // were found.
                                                    return new ActivityCourseSettingBinding((LinearLayout) rootView, alertTrafficItem, alertTrafficValue, back, cycleDayItem, cycleDayValue, limitTrafficItem, limitTrafficValue, save, targetTrafficItem, targetTrafficValue);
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
        // getResourceName returns the id's full package:type/entry name, which is appended to the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
