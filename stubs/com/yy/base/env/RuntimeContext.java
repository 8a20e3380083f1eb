// Stand-in for the app's base library (not part of this module): process-wide app state. The
// host (Environment) sets sApplicationContext; the start flags are set by whoever runs the stages.
package com.yy.base.env;

import android.content.Context;

public class RuntimeContext {
    public static Context sApplicationContext;
    public static String sPackageName = "com.yy.im";
    public static boolean sIsDebuggable = false;
    public static volatile boolean sIsForeground = true;
    public static volatile boolean sIsAppStartFinished = false;
    public static volatile boolean sIsAppStartFinishAfterOneSecond = false;
    public static volatile boolean sIsAppStartFinishAfterThreeSecond = false;
    /** The action of the Intent that launched the app. */
    public static String action = "android.intent.action.MAIN";

    public static boolean isHagoPartySdk() {
        return false;
    }

    public static boolean isLocalBuild() {
        return false;
    }

    public static boolean useOldRoom() {
        return false;
    }
}
