package com.xm.ark.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * The SDK screens' action bar: a back button, a title in the middle and a menu area on the right.
 */
public class CommonActionBar extends RelativeLayout {

    private final ImageView backButton;
    private final TextView title;
    private final LinearLayout menuContainer;
    private final TextView menu;

    public CommonActionBar(Context context) {
        this(context, null);
    }

    public CommonActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This is 44 dp in pixels, truncated by the int cast: 121 px at density 2.75 and 132 px at
        // density 3.0. The same value sets the bar's minimum height and both sides of the back
        // button.
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 44, getResources().getDisplayMetrics());
        setMinimumHeight(size);

        backButton = new ImageView(context);
        backButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        LayoutParams backParams = new LayoutParams(size, size);
        backParams.addRule(ALIGN_PARENT_START);
        backParams.addRule(CENTER_VERTICAL);
        addView(backButton, backParams);

        title = new TextView(context);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        title.setSingleLine(true);
        title.setGravity(Gravity.CENTER);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The title is centered on the parent, not between the side views, so it stays in the
        // middle of the bar whatever widths the back button and menu take.
        titleParams.addRule(CENTER_IN_PARENT);
        addView(title, titleParams);

        menuContainer = new LinearLayout(context);
        menuContainer.setOrientation(LinearLayout.HORIZONTAL);
        menuContainer.setGravity(Gravity.CENTER_VERTICAL);
        LayoutParams menuParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        menuParams.addRule(ALIGN_PARENT_END);
        addView(menuContainer, menuParams);

        menu = new TextView(context);
        // The menu is gone by default, so the menu area shows nothing until a caller makes this
        // view visible or adds its own views to the container.
        menu.setVisibility(View.GONE);
        menuContainer.addView(menu);
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    public TextView getTitle() {
        return title;
    }

    public TextView getMenu() {
        return menu;
    }

    public ImageView getBackButton() {
        return backButton;
    }

    public LinearLayout getMenuContainer() {
        return menuContainer;
    }

    /**
     * The constructor sets no listener, so the back button does nothing until this is called.
     */
    public void setBackButtonOnClickListener(View.OnClickListener listener) {
        backButton.setOnClickListener(listener);
    }
}
