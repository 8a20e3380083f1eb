// Stand-in for the app's IM base module (not part of this module): the revoke confirmation and the revoke time limit (2 minutes).
package com.yy.hiyo.im;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.Toast;

public class IMDialogUtil {
    public static final long REVOKE_LIMIT_MS = 2 * 60 * 1000L;

    public static void showRevokeGuide(Context context, Runnable onConfirm) {
        new AlertDialog.Builder(context)
                .setMessage("Recall this message?")
                .setPositiveButton("Recall", (d, w) -> onConfirm.run())
                .setNegativeButton("Cancel", null)
                .show();
    }

    /** True (and a toast) when a message sent at sendTime can no longer be recalled. */
    public static boolean checkOutOfDate(Context context, long sendTime) {
        boolean out = System.currentTimeMillis() - sendTime > REVOKE_LIMIT_MS;
        if (out) {
            Toast.makeText(context, "The message can no longer be recalled", Toast.LENGTH_SHORT).show();
        }
        return out;
    }
}
