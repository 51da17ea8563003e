/*
 * Ties the fragment_test_flow_speed layout to typed, non-null references for its eleven child
 * views plus the LinearLayout root. Callers either inflate, which creates the view tree and passes
 * it to bind, or call bind on a tree they already have. bind looks each view up by id in a fixed
 * order and builds the object only when every lookup succeeds. Otherwise it throws
 * NullPointerException naming the first id it could not find, so a layout edit that drops or
 * renames one of these ids fails at bind time rather than at first use.
 */
package com.zensaza.traffic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zensaza.traffic.R;
import com.zensaza.traffic.view.SpeedChartView;
import com.zensaza.traffic.view.SpeedDashboardView;

public final class FragmentTestFlowSpeedBinding implements ViewBinding {
    /**
     * Returned by getRoot; bind casts the root it is given to LinearLayout, so the layout's top
     * element must be one.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView coverageMapEntry;

    @NonNull
    public final TextView currentSpeedText;

    @NonNull
    public final TextView delayText;

    @NonNull
    public final TextView downloadSpeedText;

    @NonNull
    public final TextView nearbySpeedEntry;

    @NonNull
    public final TextView networkTypeText;

    @NonNull
    public final TextView resultText;

    /**
     * A view class from the app's own view package; bind casts the element with id speed_chart to
     * it, so that element must be this class or a subclass.
     */
    @NonNull
    public final SpeedChartView speedChart;

    /**
     * Same rule as speedChart: the element with id speed_dashboard must be a SpeedDashboardView,
     * or the cast in bind throws ClassCastException.
     */
    @NonNull
    public final SpeedDashboardView speedDashboard;

    @NonNull
    public final TextView startButton;

    @NonNull
    public final TextView uploadSpeedText;

    /**
     * Private, so instances come only from bind, which passes each argument only after checking it
     * is non-null.
     */
    private FragmentTestFlowSpeedBinding(
            @NonNull LinearLayout rootView,
            @NonNull TextView coverageMapEntry,
            @NonNull TextView currentSpeedText,
            @NonNull TextView delayText,
            @NonNull TextView downloadSpeedText,
            @NonNull TextView nearbySpeedEntry,
            @NonNull TextView networkTypeText,
            @NonNull TextView resultText,
            @NonNull SpeedChartView speedChart,
            @NonNull SpeedDashboardView speedDashboard,
            @NonNull TextView startButton,
            @NonNull TextView uploadSpeedText
    ) {
        this.rootView = rootView;
        this.coverageMapEntry = coverageMapEntry;
        this.currentSpeedText = currentSpeedText;
        this.delayText = delayText;
        this.downloadSpeedText = downloadSpeedText;
        this.nearbySpeedEntry = nearbySpeedEntry;
        this.networkTypeText = networkTypeText;
        this.resultText = resultText;
        this.speedChart = speedChart;
        this.speedDashboard = speedDashboard;
        this.startButton = startButton;
        this.uploadSpeedText = uploadSpeedText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentTestFlowSpeedBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the layout_ attributes on the XML root have no container to
        // be resolved against.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentTestFlowSpeedBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // Always inflates with attachToParent false so the root itself comes back, not the parent,
        // then adds it by hand; parent is still passed so the root's layout params are built from
        // it. When attachToParent is true, parent must be non-null.
        View root = inflater.inflate(R.layout.fragment_test_flow_speed, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentTestFlowSpeedBinding bind(@NonNull View rootView) {
        // Holds the id currently being looked up; a failed lookup leaves the nesting with this
        // still set, so the error names exactly the missing view.
        int id;
        // Each found view opens the next nested check; a null at any depth falls out of every if
        // and reaches the break below.
        missingId: {
            id = R.id.coverage_map_entry;
            TextView coverageMapEntry = (TextView) rootView.findViewById(id);
            if (coverageMapEntry != null) {
                id = R.id.current_speed_text;
                TextView currentSpeedText = (TextView) rootView.findViewById(id);
                if (currentSpeedText != null) {
                    id = R.id.delay_text;
                    TextView delayText = (TextView) rootView.findViewById(id);
                    if (delayText != null) {
                        id = R.id.download_speed_text;
                        TextView downloadSpeedText = (TextView) rootView.findViewById(id);
                        if (downloadSpeedText != null) {
                            id = R.id.nearby_speed_entry;
                            TextView nearbySpeedEntry = (TextView) rootView.findViewById(id);
                            if (nearbySpeedEntry != null) {
                                id = R.id.network_type_text;
                                TextView networkTypeText = (TextView) rootView.findViewById(id);
                                if (networkTypeText != null) {
                                    id = R.id.result_text;
                                    TextView resultText = (TextView) rootView.findViewById(id);
                                    if (resultText != null) {
                                        id = R.id.speed_chart;
                                        SpeedChartView speedChart = (SpeedChartView) rootView.findViewById(id);
                                        if (speedChart != null) {
                                            id = R.id.speed_dashboard;
                                            SpeedDashboardView speedDashboard = (SpeedDashboardView) rootView.findViewById(id);
                                            if (speedDashboard != null) {
                                                id = R.id.start_button;
                                                TextView startButton = (TextView) rootView.findViewById(id);
                                                if (startButton != null) {
                                                    id = R.id.upload_speed_text;
                                                    TextView uploadSpeedText = (TextView) rootView.findViewById(id);
                                                    if (uploadSpeedText != null) {
                                                        // Reached only when all eleven lookups succeeded;
                                                        // the root cast throws ClassCastException if the
                                                        // root is not a LinearLayout.
                                                        return new FragmentTestFlowSpeedBinding((LinearLayout) rootView, coverageMapEntry, currentSpeedText, delayText, downloadSpeedText, nearbySpeedEntry, networkTypeText, resultText, speedChart, speedDashboard, startButton, uploadSpeedText);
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
        // getResourceName turns the numeric id into its package:type/name form; a missing
        // delay_text, for example, is reported by the name of R.id.delay_text rather than by a
        // number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
