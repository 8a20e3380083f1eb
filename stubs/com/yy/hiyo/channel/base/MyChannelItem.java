// Stand-in for the app's channel module (not part of this module): a joined channel as a row of the my-channels list (with the owner's avatar and a game label).
package com.yy.hiyo.channel.base;

import com.yy.hiyo.channel.base.bean.MyJoinChannelItem;

public class MyChannelItem extends MyJoinChannelItem implements Comparable<MyChannelItem> {
    public final boolean isCreateItem;
    public final MyJoinChannelItem channelItem;
    public String avatar = "";
    public int gender;
    public boolean isLastItem;
    public String gameLabel = "";

    public MyChannelItem(boolean isCreateItem, MyJoinChannelItem item) {
        this.isCreateItem = isCreateItem;
        this.channelItem = item;
        cid = item.cid;
        name = item.name;
        ownerUid = item.ownerUid;
        source = item.source;
        indieGameId = item.indieGameId;
        indieGameName = item.indieGameName;
        transClient = item.transClient;
        myRoleData = item.myRoleData;
        mPluginData = item.mPluginData;
        lastActiveTime = item.lastActiveTime;
    }

    /** Most recently active first, then by name. */
    @Override
    public int compareTo(MyChannelItem o) {
        if (lastActiveTime != o.lastActiveTime) return lastActiveTime > o.lastActiveTime ? -1 : 1;
        return String.valueOf(name).compareTo(String.valueOf(o.name));
    }
}
