/*
 * Shows a BUTTON item as a single full-width button built in code; binding sets its text from the
 * setting, and a click calls the setting's onClick with this view's context.
 */
package com.xm.ark.debugtools.view;

import android.content.Context;
import android.widget.Button;
import android.widget.LinearLayout;

import com.xm.ark.debugtools.model.subitem.DebugModelItemButtonFac;

/** A button that runs the item's action. */
public class ButtonItemView extends LinearLayout {

    private final Button button;

    public ButtonItemView(Context context) {
        super(context);
        button = new Button(context);
        addView(button, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void bindItem(DebugModelItemButtonFac.DebugModelItemButton item) {
        button.setText(item.getIDebugModelItemSetting().showTitle());
        // Binding again replaces the earlier listener, so only the latest item's handler runs.
        button.setOnClickListener(v -> item.getIDebugModelItemSetting().onClick(getContext()));
    }
}
