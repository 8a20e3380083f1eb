// Stand-in for the app's bbs (posts) module (not part of this module): formats a post's time for display.
package com.yy.hiyo.bbs.base;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class BBSUtils {
    /** "just now", "N min", "N h", else the date (yyyy-MM-dd). */
    public static String formatPostTime(long time) {
        long diff = System.currentTimeMillis() - time;
        if (diff < 60_000L) return "just now";
        if (diff < 3_600_000L) return (diff / 60_000L) + " min";
        if (diff < 86_400_000L) return (diff / 3_600_000L) + " h";
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(time));
    }
}
