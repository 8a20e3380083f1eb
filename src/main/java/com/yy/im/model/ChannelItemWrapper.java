package com.yy.im.model;

import com.yy.hiyo.channel.base.bean.MyJoinChannelItem;

/** A joined channel shown as a chats-list row. */
public class ChannelItemWrapper {
    /**
     * Fixed at construction. Nothing here rejects null.
     */
    private final MyJoinChannelItem joinChannelItem;

    public ChannelItemWrapper(MyJoinChannelItem joinChannelItem) {
        this.joinChannelItem = joinChannelItem;
    }

    public MyJoinChannelItem getJoinChannelItem() {
        return joinChannelItem;
    }
}
