// Stand-in for the app's base library (com.yy.appbase, not part of this module): OkCancelDialogListener.
package com.yy.appbase.ui.dialog;

public interface OkCancelDialogListener {
    void onOk();

    default void onCancel() {
    }

    default void onClose() {
    }

    default void onDismiss() {
    }
}
