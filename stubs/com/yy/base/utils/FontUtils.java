// Stand-in for the app's base library (not part of this module): the app's fonts (the system
// fonts stand in for them).
package com.yy.base.utils;

import android.graphics.Typeface;
import android.widget.TextView;

public class FontUtils {
    public enum FontType {
        HagoNumber, HagoTitle, DINMittelschriftAlternate, CaptainAmerica, WenYueXinQingNianTi
    }

    public static Typeface getTypeFace(FontType type) {
        return type == FontType.HagoTitle ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT;
    }

    public static void setFontType(TextView view, Typeface typeface) {
        if (view != null) {
            view.setTypeface(typeface);
        }
    }
}
