// Stand-in for the app's base library (not part of this module): date helpers (birthdays are
// "yyyy-MM-dd").
package com.yy.base.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {
    public static String dateToString(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.US).format(date);
    }

    public static Date stringtoDate(String text, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.US).parse(text);
        } catch (ParseException | RuntimeException e) {
            return new Date(0);
        }
    }

    /** Today as "yyyy-MM-dd". */
    public static String getNow() {
        return dateToString(new Date(), "yyyy-MM-dd");
    }

    public static String getTimeFromMillisecond(long millis, SimpleDateFormat format) {
        return format.format(new Date(millis));
    }

    public static boolean isToday(Calendar now, long millis) {
        Calendar other = Calendar.getInstance();
        other.setTimeInMillis(millis);
        return now.get(Calendar.YEAR) == other.get(Calendar.YEAR)
                && now.get(Calendar.DAY_OF_YEAR) == other.get(Calendar.DAY_OF_YEAR);
    }

    /** Age in whole years for a "yyyy-MM-dd" birthday (0 when unknown). */
    public static int getAge(String birthday) {
        if (birthday == null || birthday.isEmpty()) {
            return 0;
        }
        Calendar birth = Calendar.getInstance();
        try {
            birth.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(birthday));
        } catch (ParseException e) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 0);
    }

    /** The string resource naming the birthday's zodiac sign; none are in these resources (0). */
    public static int getZodiacText(String birthday) {
        return 0;
    }
}
