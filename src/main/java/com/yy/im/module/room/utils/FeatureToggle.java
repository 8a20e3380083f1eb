/*
 * Reports one feature switch, hard-wired to always enabled.
 */
package com.yy.im.module.room.utils;

public class FeatureToggle {
    public static boolean isFeatureEnabled() {
        return true;
    }
}
