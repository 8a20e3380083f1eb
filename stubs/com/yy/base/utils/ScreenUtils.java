// Stand-in for the app's base library (not part of this module): screen metrics.
package com.yy.base.utils;

import com.yy.base.env.RuntimeContext;

public class ScreenUtils {
    private static final ScreenUtils INSTANCE = new ScreenUtils();

    public static ScreenUtils getInstance() {
        return INSTANCE;
    }

    public int getWidthPixels() {
        return RuntimeContext.sApplicationContext.getResources().getDisplayMetrics().widthPixels;
    }
}
