/*
 * Shows the items of one debug model as a vertical stack of typed row views. start() passes the
 * model's title and tag as intent extras. onCreate reads them back, fills the title, resolves the
 * model again by tag from the shared DebugManager, and adds one view per item. Only the tag
 * crosses the intent, so the model must still be registered in the manager when the page opens.
 */
package com.xm.ark.debugtools;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.xm.ark.debugtools.model.DebugModel;
import com.xm.ark.debugtools.model.subitem.DebugModelItem;
import com.xm.ark.debugtools.model.subitem.DebugModelItemButtonFac;
import com.xm.ark.debugtools.model.subitem.DebugModelItemChangeFac;
import com.xm.ark.debugtools.model.subitem.DebugModelItemCopyFac;
import com.xm.ark.debugtools.model.subitem.DebugModelItemEditFac;
import com.xm.ark.debugtools.model.subitem.DebugModelItemSwitchFac;
import com.xm.ark.debugtools.view.ButtonItemView;
import com.xm.ark.debugtools.view.ChangeItemView;
import com.xm.ark.debugtools.view.CopyItemView;
import com.xm.ark.debugtools.view.EditItemView;
import com.xm.ark.debugtools.view.SwitchItemView;
import com.obraren.step_obraren.StringDecoder;

import java.util.List;

public class DebugToolSecondPageActivity extends AppCompatActivity {

    private LinearLayout itemContainer;

    private DebugModel model;
    private long tag;
    private String title;

    private TextView titleView;
    private ImageView closeButton;

    @SensorsDataInstrumented
    private void onCloseClicked(View v) {
        finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void bindListeners() {
        closeButton.setOnClickListener(v -> onCloseClicked(v));
    }

    private void initData() {
        // TextUtils.isEmpty treats null as empty, so a missing title extra also gets the built-in
        // default text.
        if (TextUtils.isEmpty(title)) {
            titleView.setText(StringDecoder.decode(""));
        } else {
            titleView.setText(title);
        }
    }

    /**
     * Must run before initData and bindListeners, which use the views it looks up.
     */
    private void initView() {
        titleView = findViewById(R.id.tv_page_title);
        closeButton = findViewById(R.id.iv_exit);
        itemContainer = findViewById(R.id.ll_item_container);
    }

    public static void start(Context context, DebugModel model) {
        Intent intent = new Intent(context, DebugToolSecondPageActivity.class);
        intent.putExtra(StringDecoder.decode(""), model.showTitle);
        intent.putExtra(StringDecoder.decode(""), model.getDebugModelTag());
        // Android needs NEW_TASK to start an activity from a context that is not an Activity, such
        // as the application context that DebugManager passes.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Each item's type picks both the view class and the cast, so an item must be the matching
     * subclass for its type or the cast throws ClassCastException. Rows are appended in list
     * order, and a type with no case adds nothing.
     */
    private void addItemViews(List<DebugModelItem> items) {
        for (DebugModelItem item : items) {
            switch (item.getItemType()) {
                case COPY:
                    CopyItemView cv = new CopyItemView(this);
                    cv.bindItem((DebugModelItemCopyFac.DebugModelItemCopy) item);
                    itemContainer.addView(cv);
                    break;
                case EDIT:
                    EditItemView ev = new EditItemView(this);
                    ev.bindItem((DebugModelItemEditFac.DebugModelItemEdit) item);
                    itemContainer.addView(ev);
                    break;
                case SWITCH:
                    SwitchItemView sv = new SwitchItemView(this);
                    sv.bindItem((DebugModelItemSwitchFac.DebugModelItemSwitch) item);
                    itemContainer.addView(sv);
                    break;
                case CHANGE:
                    ChangeItemView chv = new ChangeItemView(this);
                    chv.bindItem((DebugModelItemChangeFac.DebugModelItemChange) item);
                    itemContainer.addView(chv);
                    break;
                case BUTTON:
                    ButtonItemView bv = new ButtonItemView(this);
                    bv.bindItem((DebugModelItemButtonFac.DebugModelItemButton) item);
                    itemContainer.addView(bv);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_debug_tool_second_page);

        // A missing tag extra yields 0, which finds a model only if one was registered under tag
        // 0.
        tag = getIntent().getLongExtra(StringDecoder.decode(""), 0);
        title = getIntent().getStringExtra(StringDecoder.decode(""));

        initView();
        initData();
        bindListeners();

        // An unknown tag gives null, and a null or empty item list adds no rows, which leaves just
        // the title and the close button.
        model = DebugManager.getInstance(this).getModelByTag(tag);
        if (model != null) {
            List<DebugModelItem> items = model.getDebugModelItems();
            if (items != null && items.size() > 0) {
                addItemViews(items);
            }
        }
    }
}
