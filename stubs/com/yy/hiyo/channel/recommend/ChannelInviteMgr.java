// Stand-in for the app's channel module (not part of this module): counts clicks on channel invite guides.
package com.yy.hiyo.channel.recommend;

public class ChannelInviteMgr {
    private static int clickCount;

    public static synchronized void onChannelClick() { clickCount++; }
    public static synchronized int getClickCount() { return clickCount; }
}
