// Stand-in for the app's base library (com.yy.appbase, not part of this module): UserOnlineDBBean.
package com.yy.appbase.data;

/** A user's online state. */
public class UserOnlineDBBean {
    public String channelId = "";

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String v) {
        this.channelId = v;
    }

    public String channelPlugin = "";

    public String getChannelPlugin() {
        return channelPlugin;
    }

    public void setChannelPlugin(String v) {
        this.channelPlugin = v;
    }

    public boolean isInRoom;

    public boolean isInRoom() {
        return isInRoom;
    }

    public void setInRoom(boolean v) {
        this.isInRoom = v;
    }

    public boolean isOnline;

    public boolean isOnline() {
        return isOnline;
    }

    public void setOnline(boolean v) {
        this.isOnline = v;
    }

    public long uid;

    public long getUid() {
        return uid;
    }

    public void setUid(long v) {
        this.uid = v;
    }

    public long updateTimestamp;

    public long getUpdateTimestamp() {
        return updateTimestamp;
    }

    public void setUpdateTimestamp(long v) {
        this.updateTimestamp = v;
    }
}
