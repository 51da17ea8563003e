/*
 * Binds one on/off debug setting to a row holding a title and a switch icon, and keeps the icon in
 * step with a local checked flag. The constructor inflates the layout, then attaches the click
 * listener. bindItem sets the title and the starting state from the item's setting. A click
 * toggles the flag, redraws the icon and reports the new value back to the setting, unless the
 * setting refuses clicks.
 */
package com.xm.ark.debugtools.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.xm.ark.debugtools.R;
import com.xm.ark.debugtools.model.subitem.DebugModelItemSwitchFac;
import com.obraren.step_obraren.StringLookup;

public class SwitchItemView extends LinearLayout {

    private Context context;
    private DebugModelItemSwitchFac.DebugModelItemSwitch item;
    private LinearLayout switchLayout;
    private TextView titleView;
    private ImageView iconView;

    /**
     * Mirrors the icon on screen: starts from the setting's defaultValue in bindItem and flips on
     * every accepted click.
     */
    private boolean checked;

    public SwitchItemView(Context context) {
        this(context, null);
    }

    public SwitchItemView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwitchItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        // initViews must run before setupClick, because the listener is attached to switchLayout,
        // which exists only after inflation.
        initViews();
        setupExtras();
        setupClick();
    }

    /**
     * Must be called before the first click, since the click handler reads
     * item.getIDebugModelItemSetting() before any null check.
     */
    public void bindItem(DebugModelItemSwitchFac.DebugModelItemSwitch item) {
        this.item = item;

        titleView.setText(item.getIDebugModelItemSetting().showTitle());

        checked = item.getIDebugModelItemSetting().defaultValue();
        // The open drawable is shown when checked is true and the close drawable when it is false,
        // the same choice the click handler makes.
        iconView.setImageDrawable(checked ? getContext().getResources().getDrawable(R.drawable.icon_switch_open) : getContext().getResources().getDrawable(R.drawable.icon_switch_close));

    }

    private void setupExtras() {
    }

    private void setupClick() {
        switchLayout.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // When the setting forbids clicks, a short toast is shown and the method returns
                // early, so checked, the icon and the setting all stay unchanged.
                if (!item.getIDebugModelItemSetting().canClick()) {
                    CharSequence csq = StringLookup.lookup("");
                    Toast.makeText(context, csq, Toast.LENGTH_SHORT).show();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }

                // 更新 switch 状态
                checked = !checked;
                iconView.setImageDrawable(checked ? getContext().getResources().getDrawable(R.drawable.icon_switch_open) : getContext().getResources().getDrawable(R.drawable.icon_switch_close));


                // 触发状态更新
                if (item != null) {
                    // The setting receives the value after the toggle, so a switch that was off
                    // reports true.
                    item.getIDebugModelItemSetting().onChangeValue(getContext(), checked);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void initViews() {
        // Passing this as the root attaches the inflated children to this LinearLayout, which lets
        // the findViewById calls below find them.
        inflate(getContext(), R.layout.view_switch_item, this);

        switchLayout = findViewById(R.id.ll_switch);
        titleView = findViewById(R.id.tv_item_title);
        iconView = findViewById(R.id.iv_item_button);

    }

}
