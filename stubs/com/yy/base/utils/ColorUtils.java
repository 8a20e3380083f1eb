// Stand-in for the app's base library (not part of this module): color parsing.
package com.yy.base.utils;

import android.graphics.Color;

public class ColorUtils {
    /** The color of "#RRGGBB" / "#AARRGGBB" (black when it cannot be read). */
    public static int parseColor(String color) {
        try {
            return Color.parseColor(color);
        } catch (RuntimeException e) {
            return Color.BLACK;
        }
    }
}
