/*
 * Shows every model currently in the shared DebugManager list as a two-column grid.
 */
package com.xm.ark.debugtools;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.xm.ark.debugtools.adapter.DebugToolPageAdapter;
import com.xm.ark.debugtools.model.DebugModel;

import java.util.List;

public class DebugToolPageActivity extends AppCompatActivity {

    protected DebugToolPageAdapter adapter;

    private RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_debug_tool_page);

        // If no manager exists yet, this creates one from this activity's application context,
        // with an empty list.
        DebugManager manager = DebugManager.getInstance(this);
        List<DebugModel> list = manager.getModels();

        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));

        adapter = new DebugToolPageAdapter();
        recyclerView.setAdapter(adapter);
        // The list is handed over before notifyDataSetChanged so the grid draws with it.
        adapter.setDebugModels(list);
        adapter.notifyDataSetChanged();
    }
}
