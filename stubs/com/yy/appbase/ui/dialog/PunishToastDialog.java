// Stand-in for the app's base library (com.yy.appbase, not part of this module): PunishToastDialog.
package com.yy.appbase.ui.dialog;

import android.app.Dialog;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import com.yy.framework.core.ui.dialog.frame.BaseDialog;

/** The "report submitted" notice: a picture, an OK button and (when set) a "report more" link. */
public class PunishToastDialog implements BaseDialog {
    public interface CancelReport {
        void onMoreReportClick();

        void cancelReport();
    }

    private final int imageRes;
    private final OkCancelDialogListener listener;
    private CancelReport cancelReport;
    private boolean moreReport;

    public PunishToastDialog(int imageRes, OkCancelDialogListener listener) {
        this.imageRes = imageRes;
        this.listener = listener;
    }

    public void setCancelReport(CancelReport cancelReport) {
        this.cancelReport = cancelReport;
    }

    /** Shows the "report more" link (when a CancelReport is set). */
    public void showMoreReport() {
        moreReport = true;
    }

    @Override
    public int getId() {
        return 0;
    }

    @Override
    public void init(final Dialog dialog) {
        LinearLayout root = new LinearLayout(dialog.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        ImageView image = new ImageView(dialog.getContext());
        image.setImageResource(imageRes);
        root.addView(image);
        Button ok = new Button(dialog.getContext());
        ok.setText(android.R.string.ok);
        ok.setOnClickListener(v -> {
            dialog.dismiss();
            if (listener != null) {
                listener.onOk();
            }
        });
        root.addView(ok);
        if (cancelReport != null && moreReport) {
            Button more = new Button(dialog.getContext());
            more.setText("Report");
            more.setOnClickListener(v -> cancelReport.cancelReport());
            root.addView(more);
        }
        dialog.setContentView(root);
    }
}
