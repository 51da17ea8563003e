package com.xm.ark.base;

/**
 * A page that can show and hide its loading dialog.
 */
public interface IDialogLoading {

    void showDialog();

    void hideDialog();
}
