// Stand-in for the app's base library (not part of this module): feature logs, sent to MLog.
package com.yy.base.featurelog;

import com.yy.base.logger.MLog;

public class FeatureLog {
    public static void i(String tag, String format, Object... args) {
        MLog.info(tag, format, args);
    }

    public static void e(String tag, String format, Object... args) {
        MLog.error(tag, format, args);
    }
}
