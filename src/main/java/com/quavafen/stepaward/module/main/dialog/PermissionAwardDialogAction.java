package com.quavafen.stepaward.module.main.dialog;

import unnamed.ActionCallback;

public final class PermissionAwardDialogAction implements ActionCallback {
    public final PermissionAwardDialogActivity activity;

    public PermissionAwardDialogAction(PermissionAwardDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        this.activity.runPermissionAction();
        return null;
    }
}
