// Stand-in for the app's channel module (not part of this module): channel module switches.
package com.yy.hiyo.channel.base;

public class ChannelDefine {
    public static boolean sUnEnableLog = false;
}
