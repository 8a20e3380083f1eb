// Stand-in for the app's base library (com.yy.appbase, not part of this module): OkCancelDialog.
package com.yy.appbase.ui.dialog;

import android.app.Dialog;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.yy.framework.core.ui.dialog.frame.BaseDialog;

/** A message with OK and cancel buttons; the buttons close it and tell the listener. */
public class OkCancelDialog implements BaseDialog {
    private final String content;
    private final String okText;
    private final String cancelText;
    private final boolean canceledOnTouchOutside;
    private final boolean cancelable;
    private final OkCancelDialogListener listener;
    private android.content.DialogInterface.OnCancelListener cancelListener;

    public OkCancelDialog(String content, String okText, String cancelText, boolean canceledOnTouchOutside,
                          OkCancelDialogListener listener) {
        this(content, okText, cancelText, canceledOnTouchOutside, true, listener);
    }

    public OkCancelDialog(String content, String okText, String cancelText, boolean canceledOnTouchOutside,
                          boolean cancelable, OkCancelDialogListener listener) {
        this.content = content;
        this.okText = okText;
        this.cancelText = cancelText;
        this.canceledOnTouchOutside = canceledOnTouchOutside;
        this.cancelable = cancelable;
        this.listener = listener;
    }

    /** Told when the dialog is dismissed without a button (back key, outside touch). */
    public void setCancelListener(android.content.DialogInterface.OnCancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    @Override
    public int getId() {
        return 0;
    }

    @Override
    public void init(final Dialog dialog) {
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        if (cancelListener != null) {
            dialog.setOnCancelListener(cancelListener);
        }
        LinearLayout root = new LinearLayout(dialog.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        TextView text = new TextView(dialog.getContext());
        text.setText(content);
        root.addView(text);
        Button ok = new Button(dialog.getContext());
        ok.setText(okText);
        ok.setOnClickListener(v -> {
            dialog.dismiss();
            if (listener != null) {
                listener.onOk();
            }
        });
        root.addView(ok);
        Button cancel = new Button(dialog.getContext());
        cancel.setText(cancelText);
        cancel.setOnClickListener(v -> {
            dialog.dismiss();
            if (listener != null) {
                listener.onCancel();
            }
        });
        root.addView(cancel);
        dialog.setOnDismissListener(d -> {
            if (listener != null) {
                listener.onDismiss();
            }
        });
        dialog.setContentView(root);
    }
}
