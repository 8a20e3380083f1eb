// Stand-in for the app's base library (com.yy.appbase, not part of this module): AppealDialog.
package com.yy.appbase.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;
import com.yy.framework.core.ui.dialog.frame.BaseDialog;

/** Tells the user how to appeal a punishment (identified by its serial). */
public class AppealDialog implements BaseDialog {
    private final Context context;
    private String serial;
    private int type;

    public AppealDialog(Context context) {
        this.context = context;
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    @Override
    public int getId() {
        return 0;
    }

    @Override
    public void init(Dialog dialog) {
        TextView t = new TextView(dialog.getContext());
        t.setText("Appeal " + (serial == null ? "" : serial));
        dialog.setContentView(t);
    }
}
