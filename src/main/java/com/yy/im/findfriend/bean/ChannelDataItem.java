/*
 * Wraps one ChannelData as a list row of view type TYPE_CHANNEL_ADAPTER, keeping the passed
 * reference, so later changes to its expanded flag or entries show through this row.
 */
package com.yy.im.findfriend.bean;

/**
 * Description：添加渠道列表Item，用ChannelData的expanded字段来表示是否展开
 */

public class ChannelDataItem implements FindFriendItem<ChannelData> {
    private ChannelData channelData;

    public ChannelDataItem(ChannelData channelData) {
        this.channelData = channelData;
    }

    @Override
    public int getViewType() {
        return TYPE_CHANNEL_ADAPTER;
    }

    public ChannelData getChannelData() {
        return channelData;
    }
}
