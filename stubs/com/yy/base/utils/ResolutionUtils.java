// Stand-in for the app's base library (not part of this module): dp / screen size helpers.
package com.yy.base.utils;

import com.yy.base.env.RuntimeContext;

public class ResolutionUtils {
    public static int dip2Px(int dp) {
        return dip2Px((float) dp);
    }

    public static int dip2Px(float dp) {
        float density = RuntimeContext.sApplicationContext.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    public static int getScreenWidth() {
        return getScreenWidth(RuntimeContext.sApplicationContext);
    }

    public static int getScreenWidth(android.content.Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
