// Stand-in for the app's base library (com.yy.appbase, not part of this module): WindowNameDef.
package com.yy.appbase.constant;

/** Window names of the app's pages. */
public final class WindowNameDef {
    public static final String HOME = "Home";

    public static boolean isHomePage(String name) {
        return name != null && name.startsWith(HOME);
    }

    public static String getHomeTabName(Object pageType) {
        return HOME + "_" + pageType;
    }

    public static String getNewNameIfHomeTab(String windowName) {
        return windowName;
    }
}
