// Stand-in for the app's base library (com.yy.appbase, not part of this module): ProgressDialog.
package com.yy.appbase.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import com.yy.framework.core.ui.dialog.frame.BaseDialog;

/** A spinner with an optional message. */
public class ProgressDialog implements BaseDialog {
    private final String message;
    private final boolean cancelable;
    private final boolean canceledOnTouchOutside;
    private final DialogInterface.OnDismissListener dismissListener;

    public ProgressDialog(String message, boolean cancelable, boolean canceledOnTouchOutside,
                          DialogInterface.OnDismissListener dismissListener) {
        this.message = message;
        this.cancelable = cancelable;
        this.canceledOnTouchOutside = canceledOnTouchOutside;
        this.dismissListener = dismissListener;
    }

    @Override
    public int getId() {
        return 0;
    }

    @Override
    public void init(Dialog dialog) {
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        dialog.setOnDismissListener(dismissListener);
        LinearLayout root = new LinearLayout(dialog.getContext());
        root.addView(new ProgressBar(dialog.getContext()));
        if (message != null && !message.isEmpty()) {
            TextView t = new TextView(dialog.getContext());
            t.setText(message);
            root.addView(t);
        }
        dialog.setContentView(root);
    }
}
