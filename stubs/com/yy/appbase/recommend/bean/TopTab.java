// Stand-in for the app's base library (com.yy.appbase, not part of this module): TopTab.
package com.yy.appbase.recommend.bean;

public final class TopTab {
    public static final int TYPE_GAME = 0;
    public static final int TYPE_SHOW = 1;
    public static final int TYPE_CHANNEL = 2;
}
