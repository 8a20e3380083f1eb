// Stand-in for the app's bbs (posts) module (not part of this module): statistics helpers.
package com.yy.hiyo.bbs.base;

public class BBSReportUtils {
    /** The page-source value reported for posts opened from a source code. */
    public static String getPostPgSource(int source) { return String.valueOf(source); }
}
