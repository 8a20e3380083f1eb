// Stand-in for the app's base library (com.yy.appbase, not part of this module): TopToastUtils.
package com.yy.appbase.ui.toast;

import android.widget.Toast;
import com.yy.base.env.RuntimeContext;

/** Toasts shown at the top of the screen; the stand-in shows a plain Toast. */
public final class TopToastUtils {
    public static void showToast(String text, int duration) {
        show(text, duration);
    }

    public static void showToast(String text, int duration, int backgroundColor, boolean showIcon) {
        show(text, duration);
    }

    public static void showErrorToast(CharSequence text, int duration) {
        show(text == null ? null : text.toString(), duration);
    }

    private static void show(String text, int duration) {
        if (RuntimeContext.sApplicationContext != null && text != null) {
            Toast.makeText(RuntimeContext.sApplicationContext, text, duration == 1 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
        }
    }
}
