// Stand-in for the app's login module (not part of this module): Zalo statistics (reporting does nothing here).
package com.yy.hiyo.login.base.stat;

public final class ZaloStat {
    public static void statZaloBindGuideSucess() {
    }

    private ZaloStat() {
    }
}
