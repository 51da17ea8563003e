/*
 * Shows a CHANGE item in the copy-item layout. Title and value are read from the setting when
 * bound, and the button reads currentValue again on each click, so the row shows the value as it
 * is at that moment.
 */
package com.xm.ark.debugtools.view;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xm.ark.debugtools.R;
import com.xm.ark.debugtools.model.subitem.DebugModelItemChangeFac;

/** Shows a title and the item's current value; a click reads the value again. */
public class ChangeItemView extends LinearLayout {

    private final TextView titleView;
    private final TextView valueView;

    public ChangeItemView(Context context) {
        super(context);
        // Reuses view_copy_item, so this layout must keep the title, value and button ids that
        // CopyItemView also looks up.
        inflate(context, R.layout.view_copy_item, this);
        titleView = findViewById(R.id.tv_item_title);
        valueView = findViewById(R.id.tv_item_value);
    }

    public void bindItem(DebugModelItemChangeFac.DebugModelItemChange item) {
        titleView.setText(item.getIDebugModelItemSetting().showTitle());
        valueView.setText(item.getIDebugModelItemSetting().currentValue());
        findViewById(R.id.tv_item_button).setOnClickListener(
                v -> valueView.setText(item.getIDebugModelItemSetting().currentValue()));
    }
}
