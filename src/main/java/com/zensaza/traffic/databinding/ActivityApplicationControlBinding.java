/*
 * Gives typed access to the views of activity_application_control. inflate builds the layout and
 * passes it to bind. bind finds add_app, back, edit and recycler_view by id and keeps them in
 * final fields with the root LinearLayout. It checks the ids in that order and throws at the first
 * one missing, naming it, so a binding either holds every view or is never made.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.zensaza.traffic.R;

public final class ActivityApplicationControlBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView addApp;

    @NonNull
    public final ImageView back;

    @NonNull
    public final TextView edit;

    @NonNull
    public final RecyclerView recyclerView;

    private ActivityApplicationControlBinding(
            @NonNull LinearLayout rootView,
            @NonNull TextView addApp,
            @NonNull ImageView back,
            @NonNull TextView edit,
            @NonNull RecyclerView recyclerView
    ) {
        this.rootView = rootView;
        this.addApp = addApp;
        this.back = back;
        this.edit = edit;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityApplicationControlBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityApplicationControlBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // The inflater never attaches, and the view is added by hand only when asked. The returned
        // root is therefore always the layout's own root, and a true flag needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_application_control, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityApplicationControlBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each lookup so the code after the labeled block knows which view
        // failed. For example, if back is absent, add_app passes and id still holds R.id.back at
        // the throw.
        missingId: {
            id = R.id.add_app;
            TextView addApp = (TextView) rootView.findViewById(id);
            if (addApp != null) {
                id = R.id.back;
                ImageView back = (ImageView) rootView.findViewById(id);
                if (back != null) {
                    id = R.id.edit;
                    TextView edit = (TextView) rootView.findViewById(id);
                    if (edit != null) {
                        id = R.id.recycler_view;
                        RecyclerView recyclerView = (RecyclerView) rootView.findViewById(id);
                        if (recyclerView != null) {
                            // The root is cast to LinearLayout, so the layout's top view must be
                            // one or this throws ClassCastException.
                            return new ActivityApplicationControlBinding((LinearLayout) rootView, addApp, back, edit, recyclerView);
                        }
                    }
                }
            }
            break missingId;
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
