/*
 * Records once, at class load, whether the app was started by an action other than the main
 * launcher intent; the setter can override that value later.
 */
package com.yy.im.utils;

import com.yy.base.env.RuntimeContext;

public class LaunchActionState {
    private static String mainAction = "android.intent.action.MAIN";
    private static boolean notMainLaunch = !mainAction.equals(RuntimeContext.action);

    public static boolean getNotMainLaunch() {
        return notMainLaunch;
    }

    public static void setNotMainLaunch(boolean start) {
        LaunchActionState.notMainLaunch = start;
    }
}
