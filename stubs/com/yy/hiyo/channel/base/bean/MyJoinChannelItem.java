// Stand-in for the app's channel module (not part of this module): a channel the user joined.
package com.yy.hiyo.channel.base.bean;

import com.yy.hiyo.channel.base.bean.plugins.ChannelPluginData;

public class MyJoinChannelItem {
    public String cid = "";
    public String name = "";
    public long ownerUid;
    public String source = "";
    public String indieGameId = "";
    public String indieGameName;
    public boolean transClient;
    public ChannelUser myRoleData;
    public ChannelPluginData mPluginData;
    public long lastActiveTime;
}
