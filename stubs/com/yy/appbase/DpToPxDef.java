// Stand-in for the app's base library (com.yy.appbase, not part of this module): DpToPxDef.
package com.yy.appbase;

import android.content.res.Resources;

/** Pixel sizes of common dp values. */
public final class DpToPxDef {
    public static final int RESOLUTION_5_DP = px(5);
    public static final int RESOLUTION_18_DP = px(18);
    public static final int RESOLUTION_20_DP = px(20);
    public static final int RESOLUTION_30_DP = px(30);
    public static final int RESOLUTION_40_DP = px(40);
    public static final int RESOLUTION_100_DP = px(100);

    private static int px(int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
