// Stand-in for the app's base library (not part of this module): device quirks (none here).
package com.yy.base.utils;

public class MikeDeviceFilterUtils {
    public static boolean needClickDelay() {
        return false;
    }
}
