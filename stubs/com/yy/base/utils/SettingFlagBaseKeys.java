// Stand-in for the app's base library (not part of this module): named app settings.
package com.yy.base.utils;

public class SettingFlagBaseKeys {
    public static final String NOTIFY_TOAST_PRIORITY = "key_notify_toast_priority";

    /** Whether the user lets in-app toasts take priority (on unless switched off). */
    public static boolean isNotifyToastPriorityEnable() {
        return SettingFlags.getBoolean(NOTIFY_TOAST_PRIORITY, true);
    }
}
