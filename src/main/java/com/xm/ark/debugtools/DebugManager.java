/*
 * Holds one process-wide registry of debug models, kept both as an ordered list and as a map by
 * tag, and opens the debug pages for them. The pages read the same instance back through
 * getInstance, either to list the models or to resolve one by its tag.
 */
package com.xm.ark.debugtools;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.xm.ark.debugtools.model.DebugModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DebugManager {

    private static volatile DebugManager instance;

    private List<DebugModel> models;
    private HashMap<Long, DebugModel> modelsByTag;
    private Context context;

    private DebugManager(Context context) {
        this.context = context.getApplicationContext();
        models = new ArrayList<>();
        modelsByTag = new HashMap<>();
    }

    /**
     * Double-checked locking on the volatile field creates only one instance. Only the first
     * caller's context is used, reduced to its application context.
     */
    public static DebugManager getInstance(Context context) {
        if (instance == null) {
            synchronized (DebugManager.class) {
                if (instance == null) {
                    instance = new DebugManager(context);
                }
            }
        }
        return instance;
    }

    // With a single model its page is opened directly, otherwise the overview grid.
    public void openDebugPage() {
        DebugManager manager = DebugManager.getInstance(context);
        List<DebugModel> list = manager.getModels();
        if (list.size() == 1) {
            DebugToolSecondPageActivity.start(context, list.get(0));
        } else {
            Intent intent = new Intent(context, DebugToolPageActivity.class);
            // The stored application context is not an Activity, so NEW_TASK is always added here.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

    public DebugManager addModel(DebugModel model) {
        models.add(model);
        registerModel(model);
        return this;
    }

    public void registerModel(DebugModel model) {
        modelsByTag.put(model.getDebugModelTag(), model);
    }

    public List<DebugModel> getModels() {
        return models;
    }

    public DebugModel getModelByTag(long tag) {
        if (modelsByTag.containsKey(tag)) {
            return modelsByTag.get(tag);
        }
        return null;
    }

    /**
     * Empties only the list; the tag map keeps its entries, so getModelByTag still finds models
     * added earlier.
     */
    public DebugManager clearModels() {
        models.clear();
        return this;
    }
}
