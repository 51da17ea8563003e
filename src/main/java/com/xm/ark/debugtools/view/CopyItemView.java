/*
 * Shows a COPY item and copies the shown value to the clipboard. Binding registers showValue as
 * the item's update listener, so calling update() on the item reads defaultValue into the row
 * again.
 */
package com.xm.ark.debugtools.view;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.xm.ark.debugtools.R;
import com.xm.ark.debugtools.model.subitem.DebugModelItemCopyFac;

/** Shows a title and a value; a click copies the value. */
public class CopyItemView extends LinearLayout {

    private final TextView titleView;
    private final TextView valueView;
    private DebugModelItemCopyFac.DebugModelItemCopy item;

    public CopyItemView(Context context) {
        super(context);
        inflate(context, R.layout.view_copy_item, this);
        titleView = findViewById(R.id.tv_item_title);
        valueView = findViewById(R.id.tv_item_value);
        // Set once here; it copies whatever text the row shows at click time, with the title text
        // as the clip label.
        findViewById(R.id.tv_item_button).setOnClickListener(v -> copyValue());
    }

    public void bindItem(DebugModelItemCopyFac.DebugModelItemCopy item) {
        this.item = item;
        // Registered before the first showValue so that later updates reach this view.
        item.setUpdateListener(this::showValue);
        titleView.setText(item.getIDebugModelItemSetting().showTitle());
        showValue();
    }

    /**
     * Needs bindItem first, since item stays null until then.
     */
    private void showValue() {
        valueView.setText(item.getIDebugModelItemSetting().defaultValue());
    }

    private void copyValue() {
        ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(titleView.getText(), valueView.getText()));
        Toast.makeText(getContext(), R.string.debug_copied, Toast.LENGTH_SHORT).show();
    }
}
