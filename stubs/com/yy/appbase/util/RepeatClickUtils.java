// Stand-in for the app's base library (com.yy.appbase, not part of this module): RepeatClickUtils.
package com.yy.appbase.util;

import java.util.HashMap;
import java.util.Map;

/** Lets a click through only when the same key was not clicked within the interval. */
public final class RepeatClickUtils {
    private static final Map<String, Long> LAST = new HashMap<>();

    public static synchronized boolean canRepeatClick(String key, long intervalMs) {
        long now = System.currentTimeMillis();
        Long last = LAST.get(key);
        if (last != null && now - last < intervalMs) {
            return false;
        }
        LAST.put(key, now);
        return true;
    }
}
