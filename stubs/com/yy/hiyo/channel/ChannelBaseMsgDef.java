// Stand-in for the app's channel module (not part of this module): command ids the channel module handles (C2 range 40200-40299).
package com.yy.hiyo.channel;

public class ChannelBaseMsgDef {
    public static final int OPEN_DISCOVERY_GROUP_CHAT = 40200;
}
