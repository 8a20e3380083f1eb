// Stand-in for the app's channel module (not part of this module): a channel's base info.
package com.yy.hiyo.channel.base.bean;

public class ChannelInfo {
    public String gid = "";
    public String name = "";
    public long ownerUid;

    public ChannelInfo() { }
    public ChannelInfo(String gid, String name, long ownerUid) { this.gid = gid; this.name = name; this.ownerUid = ownerUid; }
}
