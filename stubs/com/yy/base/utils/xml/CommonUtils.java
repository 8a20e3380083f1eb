// Stand-in for the app's base library (not part of this module): date format helper.
package com.yy.base.utils.xml;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class CommonUtils {
    public static SimpleDateFormat getSimpleDateFormat(String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault());
    }
}
