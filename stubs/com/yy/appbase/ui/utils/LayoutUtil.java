// Stand-in for the app's base library (com.yy.appbase, not part of this module): LayoutUtil.
package com.yy.appbase.ui.utils;

import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.TextView;

public final class LayoutUtil {
    public static void setStartEndMargin(ViewGroup.MarginLayoutParams lp) {
        lp.setMarginStart(lp.leftMargin);
        lp.setMarginEnd(lp.rightMargin);
    }

    public static void setCompoundDrawablesRelativeWithIntrinsicBounds(TextView view, Drawable start, Drawable top,
                                                                      Drawable end, Drawable bottom) {
        view.setCompoundDrawablesRelativeWithIntrinsicBounds(start, top, end, bottom);
    }
}
