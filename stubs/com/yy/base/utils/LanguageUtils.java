// Stand-in for the app's base library (not part of this module): the current language.
package com.yy.base.utils;

import android.text.TextUtils;

import java.util.Locale;

public class LanguageUtils {
    public static boolean isVietnamese() {
        return "vi".equals(Locale.getDefault().getLanguage());
    }

    public static boolean isIndonesian() {
        String lang = Locale.getDefault().getLanguage();
        return "in".equals(lang) || "id".equals(lang);
    }

    public static boolean isRtl() {
        return TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == android.view.View.LAYOUT_DIRECTION_RTL;
    }
}
