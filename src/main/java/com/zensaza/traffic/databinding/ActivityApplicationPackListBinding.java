/*
 * Gives typed access to the views of activity_application_pack_list. inflate builds the layout and
 * passes it to bind. bind finds back, recycler_view and title by id and stores them with the root
 * LinearLayout in final fields. A missing view stops bind with a NullPointerException naming its
 * id, so no binding exists with a view absent.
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

public final class ActivityApplicationPackListBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView back;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView title;

    private ActivityApplicationPackListBinding(
            @NonNull LinearLayout rootView,
            @NonNull ImageView back,
            @NonNull RecyclerView recyclerView,
            @NonNull TextView title
    ) {
        this.rootView = rootView;
        this.back = back;
        this.recyclerView = recyclerView;
        this.title = title;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityApplicationPackListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityApplicationPackListBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // The view is inflated detached and added only when attachToParent is true, which then
        // needs a non-null parent; either way bind receives the inflated root.
        View root = inflater.inflate(R.layout.activity_application_pack_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityApplicationPackListBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup first stores its id, so once the labeled block is left the error can name
        // the missing view. If title is absent, back and recycler_view pass and id ends as
        // R.id.title.
        missingId: {
            id = R.id.back;
            ImageView back = (ImageView) rootView.findViewById(id);
            if (back != null) {
                id = R.id.recycler_view;
                RecyclerView recyclerView = (RecyclerView) rootView.findViewById(id);
                if (recyclerView != null) {
                    id = R.id.title;
                    TextView title = (TextView) rootView.findViewById(id);
                    if (title != null) {
                        // The cast requires a LinearLayout at the layout's root.
                        return new ActivityApplicationPackListBinding((LinearLayout) rootView, back, recyclerView, title);
                    }
                }
            }
            break missingId;
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
