// Stand-in for the Hummer IM SDK (not part of this module): the SDK's log, forwarded to the logger the app sets.
package com.hummer.im._internals.log;

public final class Log {
    public interface Logger {
        void log(int level, String msg);
    }

    private static Logger logger;

    private Log() {
    }

    public static void setLogger(Logger l) {
        logger = l;
    }

    public static void i(String tag, String msg) {
        if (logger != null) {
            logger.log(4, tag + " " + msg);
        }
    }

    public static void e(String tag, String msg) {
        if (logger != null) {
            logger.log(6, tag + " " + msg);
        }
    }
}
