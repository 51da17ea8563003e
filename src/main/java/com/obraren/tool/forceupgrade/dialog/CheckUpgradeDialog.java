/*
 * Dialog whose behaviour follows the UpgradeBean's force flag: when forced it cannot be cancelled,
 * hides the later button and stays open after the upgrade button; otherwise both buttons dismiss
 * it. The listener, read at click time so it may be set after show, hears onClose from later,
 * onUpgrade from the upgrade button and onCancel from a back-press cancel.
 */
package com.obraren.tool.forceupgrade.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import com.obraren.tool.forceupgrade.R;
import com.obraren.tool.forceupgrade.bean.UpgradeBean;

/**
 * Asks the user to install the new version. A forced upgrade has no "later" and cannot be closed.
 */
public class CheckUpgradeDialog extends Dialog {

    public interface OnUpgradeListener {
        void onClose();

        void onCancel();

        void onUpgrade();
    }

    private final UpgradeBean upgradeBean;
    private OnUpgradeListener listener;

    public CheckUpgradeDialog(Activity activity, UpgradeBean upgradeBean) {
        super(activity);
        this.upgradeBean = upgradeBean;
    }

    public void setOnUpgradeListener(OnUpgradeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.huyi_dialog_check_upgrade);
        boolean forced = upgradeBean.getIsNeedForceUpdate();
        setCancelable(!forced);
        setCanceledOnTouchOutside(false);
        View later = findViewById(R.id.tv_upgrade_later);
        later.setVisibility(forced ? View.GONE : View.VISIBLE);
        later.setOnClickListener(v -> {
            // dismiss does not fire the cancel listener, so later reports onClose only.
            dismiss();
            if (listener != null) {
                listener.onClose();
            }
        });
        findViewById(R.id.tv_upgrade_now).setOnClickListener(v -> {
            // A forced dialog stays up, so the user cannot get past it.
            if (!forced) {
                dismiss();
            }
            if (listener != null) {
                listener.onUpgrade();
            }
        });
        setOnCancelListener(d -> {
            if (listener != null) {
                listener.onCancel();
            }
        });
    }
}
