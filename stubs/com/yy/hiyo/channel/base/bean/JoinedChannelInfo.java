// Stand-in for the app's channel module (not part of this module): a channel the user joined, as the joined-channel strip shows it.
package com.yy.hiyo.channel.base.bean;

public class JoinedChannelInfo implements Cloneable {
    public String cid = "";
    public String name = "";
    public long ownerUid;
    public int unreadCount;
    public int gender;
    public String avatar = "";
    public String backgroundColor = "#FFFFFF";

    @Override
    public JoinedChannelInfo clone() {
        try {
            return (JoinedChannelInfo) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
