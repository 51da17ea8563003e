/*
 * Shows an EDIT item's title, value and button text; the button opens a dialog for editing the
 * value. The dialog starts from the setting's defaultValue rather than the text in the row, and OK
 * hands the typed text to onChangeValue; only a true result updates the row.
 */
package com.xm.ark.debugtools.view;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xm.ark.debugtools.R;
import com.xm.ark.debugtools.model.subitem.DebugModelItemEditFac;

/** Shows a title and a value; its button opens a dialog whose text is handed to the setting. */
public class EditItemView extends LinearLayout {

    private final TextView titleView;
    private final TextView valueView;
    private final TextView buttonView;
    private DebugModelItemEditFac.DebugModelItemEdit item;

    public EditItemView(Context context) {
        super(context);
        inflate(context, R.layout.view_edit_item, this);
        titleView = findViewById(R.id.tv_item_title);
        valueView = findViewById(R.id.tv_item_value);
        buttonView = findViewById(R.id.tv_item_button);
        // showEditDialog reads item, so bindItem must run before the button can be clicked.
        buttonView.setOnClickListener(v -> showEditDialog());
    }

    public void bindItem(DebugModelItemEditFac.DebugModelItemEdit item) {
        this.item = item;
        DebugModelItemEditFac.DebugModelItemEdit.ISettingEdit setting = item.getIDebugModelItemSetting();
        titleView.setText(setting.showTitle());
        valueView.setText(setting.defaultValue());
        buttonView.setText(setting.rightButtonShow());
    }

    private void showEditDialog() {
        DebugModelItemEditFac.DebugModelItemEdit.ISettingEdit setting = item.getIDebugModelItemSetting();
        EditText editText = new EditText(getContext());
        // Filled from the setting each time the dialog opens, so it reflects whatever defaultValue
        // returns now.
        editText.setText(setting.defaultValue());
        new AlertDialog.Builder(getContext())
                .setTitle(setting.editDialogTitleShow())
                .setView(editText)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    // Read only on OK and passed untrimmed; empty input goes to the setting as an
                    // empty string.
                    String newValue = editText.getText().toString();
                    if (setting.onChangeValue(getContext(), newValue)) {
                        valueView.setText(newValue);
                    }
                })
                .show();
    }
}
