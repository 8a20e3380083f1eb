// Stand-in for the app's base library (not part of this module): string helpers.
package com.yy.base.utils;

import android.text.Html;
import android.text.Spanned;

import java.util.Locale;

public class StringUtils {
    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence s) {
        return !isEmpty(s);
    }

    public static boolean equal(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    public static boolean equals(String a, String b) {
        return equal(a, b);
    }

    public static boolean equalsIgnoreCase(String a, String b) {
        return a == null ? b == null : a.equalsIgnoreCase(b);
    }

    public static long parseLong(String s) {
        return parseLong(s, 0L);
    }

    public static long parseLong(String s, long def) {
        try {
            return Long.parseLong(s.trim());
        } catch (RuntimeException e) {
            return def;
        }
    }

    public static int parseInt(String s) {
        return parseInt(s, 0);
    }

    public static int parseInt(String s, int def) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return def;
        }
    }

    public static int safeParseInt(String s) {
        return parseInt(s, 0);
    }

    public static boolean parseBoolean(String s) {
        return parseBoolean(s, false);
    }

    public static boolean parseBoolean(String s, boolean def) {
        if (s == null) {
            return def;
        }
        String v = s.trim();
        if ("true".equalsIgnoreCase(v) || "1".equals(v)) {
            return true;
        }
        if ("false".equalsIgnoreCase(v) || "0".equals(v)) {
            return false;
        }
        return def;
    }

    public static boolean safeParseBoolean(String s) {
        return parseBoolean(s, false);
    }

    public static String format(String format, Object... args) {
        try {
            return String.format(format, args);
        } catch (RuntimeException e) {
            return format;
        }
    }

    public static String formatWitUSLocal(String format, Object... args) {
        return String.format(Locale.US, format, args);
    }

    public static Spanned getHtmlText(int resId) {
        return Html.fromHtml(ResourceUtils.getString(resId));
    }

    public static boolean isEmojiCharacter(char c) {
        return !(c == 0x0 || c == 0x9 || c == 0xA || c == 0xD || (c >= 0x20 && c <= 0xD7FF)
                || (c >= 0xE000 && c <= 0xFFFD));
    }
}
