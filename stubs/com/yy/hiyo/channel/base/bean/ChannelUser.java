// Stand-in for the app's channel module (not part of this module): a member of a channel and their role (15 owner, 10 admin, other member).
package com.yy.hiyo.channel.base.bean;

public class ChannelUser {
    public long uid;
    public int roleType;

    public ChannelUser(long uid, int roleType) { this.uid = uid; this.roleType = roleType; }
}
