// Stand-in for the app's framework (not part of this module): device helpers for windows.
package com.yy.framework.core.ui;

import android.content.Context;
import android.view.View;

public class DeviceManager {
    /** Pads the view by the status bar height when the activity draws under it (never here). */
    public static void fullScreenOffsetView(Context context, View view) {
    }
}
