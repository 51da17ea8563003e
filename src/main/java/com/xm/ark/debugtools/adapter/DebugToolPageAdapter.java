/*
 * Binds a list of debug entries to a RecyclerView grid, one title cell per entry. A click decides
 * what to do from the entry's click action: if there is one it runs, otherwise the second debug
 * page opens for that entry.
 */
package com.xm.ark.debugtools.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.xm.ark.debugtools.DebugToolSecondPageActivity;
import com.xm.ark.debugtools.R;
import com.xm.ark.debugtools.model.DebugModel;

import java.util.ArrayList;
import java.util.List;

/** The grid of the debug page: a click runs the entry's action or opens its second page. */
public class DebugToolPageAdapter extends RecyclerView.Adapter<DebugToolPageAdapter.ViewHolder> {

    private List<DebugModel> debugModels = new ArrayList<>();

    /**
     * Swaps the list reference without notifying the adapter, so the caller must call a notify
     * method for the grid to redraw.
     */
    public void setDebugModels(List<DebugModel> debugModels) {
        this.debugModels = debugModels;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_debug_tool_page, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        DebugModel model = debugModels.get(position);
        holder.titleView.setText(model.showTitle);
        // The listener is set again on each bind, so a recycled holder acts for the entry it now
        // shows, not one it showed before.
        holder.itemView.setOnClickListener(v -> {
            // The action is read at click time, not bind time.
            if (model.getClickAction() != null) {
                model.getClickAction().run();
            } else {
                DebugToolSecondPageActivity.start(v.getContext(), model);
            }
        });
    }

    @Override
    public int getItemCount() {
        return debugModels.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView titleView;

        ViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_item_title);
        }
    }
}
