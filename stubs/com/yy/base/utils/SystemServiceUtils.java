// Stand-in for the app's base library (not part of this module): system services.
package com.yy.base.utils;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Vibrator;

public class SystemServiceUtils {
    public static Vibrator getVibrator(Context context) {
        return (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
    }

    public static ClipboardManager getClipboardManager2(Context context) {
        return (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
    }
}
