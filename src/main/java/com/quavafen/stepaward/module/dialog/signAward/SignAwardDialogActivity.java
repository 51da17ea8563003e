/*
 * Runs the sign-in award dialog as the view of a SignAwardPresenter: the activity forwards resume,
 * pause and destroy to it, asks it whether an ad goes with the award, and asks it for the doubled
 * award. The presenter answers through showSignInAd and showDoubleAwardFailed.
 */
package com.quavafen.stepaward.module.dialog.signAward;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.quavafen.stepaward.R;
import com.xm.ark.base.beans.sign.SignInShowAdBean;

/**
 * The sign-in award dialog: asks whether an ad goes with the award, and offers to double it.
 */
public class SignAwardDialogActivity extends AppCompatActivity implements SignAwardView {

    private SignAwardPresenter presenter;
    private View content;
    private TextView title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_step_common);
        content = findViewById(R.id.ll_dialog_content);
        title = findViewById(R.id.tv_dialog_title);
        title.setText(R.string.step_sign_award_title);
        presenter = new SignAwardPresenter(this, this);
        findViewById(R.id.btn_dialog_ok).setOnClickListener(v -> new SignAwardDialogRefreshAction(this).invoke());
        findViewById(R.id.btn_dialog_close).setOnClickListener(v -> new SignAwardDialogCloseAction(this).invoke());
        // The show action runs last, after the content, title and presenter are set.
        new SignAwardDialogShowAction(this).invoke();
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        presenter.pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.destroy();
    }

    /** Loads whether an ad goes with the award. */
    public void showDialog() {
        content.setVisibility(View.VISIBLE);
        presenter.loadSignInAd(false);
    }

    /** Asks for the doubled award. */
    public void refreshDialog() {
        presenter.loadDoubleAwardInfo();
    }

    public void dismissDialog() {
        // Only the content is hidden; the activity stays open until closeDialog.
        content.setVisibility(View.GONE);
    }

    public void closeDialog() {
        finish();
    }

    @Override
    public void showSignInAd(SignInShowAdBean showAdBean, boolean isDouble) {
        // A null answer, or any isShow value other than 1, runs the dismiss action; with 1 this
        // method does nothing.
        if (showAdBean == null || showAdBean.getIsShow() != 1) {
            new SignAwardDialogDismissAction(this).invoke();
        }
    }

    @Override
    public void showDoubleAwardFailed() {
        // A failed double shows its message in the title and leaves the dialog open.
        title.setText(R.string.step_sign_award_double_failed);
    }
}
