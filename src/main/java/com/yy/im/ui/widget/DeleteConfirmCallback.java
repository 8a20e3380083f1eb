package com.yy.im.ui.widget;

/**
 * The answer to the delete confirmation dialog.
 */
public interface DeleteConfirmCallback {
    /**
     * Called after the dialog is dismissed, once per button tap.
     */
    void onConfirm();

    void onCancel();
}
