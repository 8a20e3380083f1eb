// Stand-in for the app's base library (not part of this module): a toast that replaces the one
// it showed before.
package com.yy.base.utils;

import android.content.Context;
import android.widget.Toast;

public class SingleToastUtil {
    private static Toast sToast;

    public static void showToast(Context context, String text) {
        if (sToast != null) {
            sToast.cancel();
        }
        sToast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        sToast.show();
    }
}
