// Stand-in for the app's base library (not part of this module): time helpers. Server time is
// this machine's clock.
package com.yy.base.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {
    /** A span of time in a unit. */
    public static class Unit {
        private final long millis;

        Unit(long millis) {
            this.millis = millis;
        }

        public long toMillis(long count) {
            return count * millis;
        }
    }

    public static final Unit MINUTES = new Unit(60_000L);
    public static final Unit DAYS = new Unit(86_400_000L);
    public static final Unit MONTHS = new Unit(30L * 86_400_000L);

    public static long getServiceRealTime() {
        return System.currentTimeMillis();
    }

    public static boolean isSameDay(long a, long b) {
        Calendar ca = Calendar.getInstance();
        ca.setTimeInMillis(a);
        Calendar cb = Calendar.getInstance();
        cb.setTimeInMillis(b);
        return ca.get(Calendar.YEAR) == cb.get(Calendar.YEAR)
                && ca.get(Calendar.DAY_OF_YEAR) == cb.get(Calendar.DAY_OF_YEAR);
    }

    /** format takes year, month, day, hour, minute as ints (e.g. "%04d-%02d-%02d %02d:%02d"). */
    public static String getTimeStringFromMillis(long millis, String format) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        return String.format(Locale.US, format, c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1,
                c.get(Calendar.DAY_OF_MONTH), c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE));
    }

    /** format words year / mon / day / hour / min / sec stand for the fields, e.g. "year-mon-day". */
    public static String getFormatTimeString(long millis, String format) {
        String pattern = format.replace("year", "yyyy").replace("mon", "MM").replace("day", "dd")
                .replace("hour", "HH").replace("min", "mm").replace("sec", "ss");
        return new SimpleDateFormat(pattern, Locale.US).format(new Date(millis));
    }
}
