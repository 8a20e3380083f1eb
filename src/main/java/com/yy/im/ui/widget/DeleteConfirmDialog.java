/*
 * init builds the whole content view in code from the given dialog's context: the message text,
 * then the delete button, then the cancel button, stacked top to bottom in addView order. The view
 * is installed with setContentView.
 */
package com.yy.im.ui.widget;

import android.app.Dialog;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yy.base.utils.ResourceUtils;
import com.yy.framework.core.ui.dialog.frame.BaseDialog;
import com.yy.im.R;

/**
 * Asks whether the picked sessions are to be deleted. Either button closes the dialog and tells
 * the callback.
 */
public class DeleteConfirmDialog implements BaseDialog {

    private final DeleteConfirmCallback callback;

    public DeleteConfirmDialog(DeleteConfirmCallback callback) {
        this.callback = callback;
    }

    @Override
    public int getId() {
        // Every instance returns 0 as its id.
        return 0;
    }

    @Override
    public void init(final Dialog dialog) {
        LinearLayout root = new LinearLayout(dialog.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        TextView text = new TextView(dialog.getContext());
        text.setText(ResourceUtils.getString(R.string.tips_im_delete_sessions_confirm));
        root.addView(text);
        Button ok = new Button(dialog.getContext());
        ok.setText(ResourceUtils.getString(R.string.button_delete));
        // The dialog is dismissed before the callback runs. With a null callback, the button only
        // closes the dialog.
        ok.setOnClickListener(v -> {
            dialog.dismiss();
            if (callback != null) {
                callback.onConfirm();
            }
        });
        root.addView(ok);
        Button cancel = new Button(dialog.getContext());
        cancel.setText(ResourceUtils.getString(R.string.contact_dialog_cancel));
        // Same order as delete: dismiss first, then onCancel if a callback was given.
        cancel.setOnClickListener(v -> {
            dialog.dismiss();
            if (callback != null) {
                callback.onCancel();
            }
        });
        root.addView(cancel);
        dialog.setContentView(root);
    }
}
