/*
 * Binds the views of the fragment_youxi_traffic layout to typed fields. inflate builds the layout
 * and hands the root to bind. bind looks up eight required views by id in a fixed order and
 * constructs the binding only when all of them are present, so every public field is non-null
 * afterwards. The first missing view stops the search and is reported by its resource name.
 */
package com.xm.trafficyouxi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.xm.trafficyouxi.R$id;
import com.xm.trafficyouxi.R$layout;

public final class FragmentYouxiTrafficBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout layoutDatePicker;

    @NonNull
    public final TextView tvDate;

    @NonNull
    public final TextView tvDateTraffic;

    @NonNull
    public final TextView tvDownloadSpeed;

    @NonNull
    public final TextView tvDownloadTraffic;

    @NonNull
    public final TextView tvStartMonitor;

    @NonNull
    public final TextView tvUploadSpeed;

    @NonNull
    public final TextView tvUploadTraffic;

    /**
     * The constructor is private because instances come only from bind, which has already checked
     * every argument.
     */
    private FragmentYouxiTrafficBinding(
            @NonNull LinearLayout rootView,
            @NonNull LinearLayout layoutDatePicker,
            @NonNull TextView tvDate,
            @NonNull TextView tvDateTraffic,
            @NonNull TextView tvDownloadSpeed,
            @NonNull TextView tvDownloadTraffic,
            @NonNull TextView tvStartMonitor,
            @NonNull TextView tvUploadSpeed,
            @NonNull TextView tvUploadTraffic
    ) {
        this.rootView = rootView;
        this.layoutDatePicker = layoutDatePicker;
        this.tvDate = tvDate;
        this.tvDateTraffic = tvDateTraffic;
        this.tvDownloadSpeed = tvDownloadSpeed;
        this.tvDownloadTraffic = tvDownloadTraffic;
        this.tvStartMonitor = tvStartMonitor;
        this.tvUploadSpeed = tvUploadSpeed;
        this.tvUploadTraffic = tvUploadTraffic;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        // Returns the layout's outer LinearLayout, which is the view a fragment hands back from
        // onCreateView.
        return rootView;
    }

    @NonNull
    public static FragmentYouxiTrafficBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout_ attributes get no parent to form layout params from,
        // and the view is left detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentYouxiTrafficBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // The inflater never attaches the view, but a given parent still shapes the root's layout
        // params. Because the view is added here afterwards, a true attachToParent requires a
        // non-null parent.
        View root = inflater.inflate(R$layout.fragment_youxi_traffic, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentYouxiTrafficBinding bind(@NonNull View rootView) {
        // This holds the id being looked up, so after a failed step it names the missing view.
        int id;
        missingId: {
            id = R$id.layout_date_picker;
            // Each cast follows the type the layout declares; a view of another class under this
            // id throws ClassCastException instead of taking the missing-view path.
            LinearLayout layoutDatePicker = (LinearLayout) rootView.findViewById(id);
            if (layoutDatePicker != null) {
                id = R$id.tv_date;
                TextView tvDate = (TextView) rootView.findViewById(id);
                if (tvDate != null) {
                    id = R$id.tv_date_traffic;
                    TextView tvDateTraffic = (TextView) rootView.findViewById(id);
                    if (tvDateTraffic != null) {
                        id = R$id.tv_download_speed;
                        TextView tvDownloadSpeed = (TextView) rootView.findViewById(id);
                        if (tvDownloadSpeed != null) {
                            id = R$id.tv_download_traffic;
                            TextView tvDownloadTraffic = (TextView) rootView.findViewById(id);
                            if (tvDownloadTraffic != null) {
                                id = R$id.tv_start_monitor;
                                TextView tvStartMonitor = (TextView) rootView.findViewById(id);
                                if (tvStartMonitor != null) {
                                    id = R$id.tv_upload_speed;
                                    TextView tvUploadSpeed = (TextView) rootView.findViewById(id);
                                    if (tvUploadSpeed != null) {
                                        id = R$id.tv_upload_traffic;
                                        TextView tvUploadTraffic = (TextView) rootView.findViewById(id);
                                        if (tvUploadTraffic != null) {
                                            // The root itself is cast to LinearLayout, so the
                                            // layout's top view must be one.
                                            return new FragmentYouxiTrafficBinding((LinearLayout) rootView, layoutDatePicker, tvDate, tvDateTraffic, tvDownloadSpeed, tvDownloadTraffic, tvStartMonitor, tvUploadSpeed, tvUploadTraffic);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // This is reached only when a lookup returned null, since full success returns above.
            break missingId;
        }
        String missingId = rootView.getResources().getResourceName(id);
        // For example, if tv_date_traffic is absent, the message ends with its full resource name
        // in package:type/entry form, ending in id/tv_date_traffic.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
