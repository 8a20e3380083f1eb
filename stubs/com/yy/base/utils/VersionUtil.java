// Stand-in for the app's base library (not part of this module): the app version.
package com.yy.base.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class VersionUtil {
    /** versionName without a "-SNAPSHOT" suffix. */
    public static String getVersionWithoutSnpashot(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name.replace("-SNAPSHOT", "");
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
