/*
 * Is an activity that shows the win layout and closes itself when the close view is clicked.
 * GeneralWinningDialog2 inherits this behaviour unchanged.
 */
package com.xm.ark.support.functions.WinningDialog;

import android.os.Bundle;
import android.view.View;

import com.xm.ark.base.BaseActivity;
import com.xm.ark.support.R;

/**
 * The general winning dialog SupportService opens: shows the win; its button closes it.
 */
public class GeneralWinningDialog extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sceneadsdk_general_winning_dialog);
        findViewById(R.id.sceneAdSdk_close).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The id check means only the close view finishes the page, even if this listener is
        // attached to other views.
        if (view.getId() == R.id.sceneAdSdk_close) {
            finish();
        }
    }
}
