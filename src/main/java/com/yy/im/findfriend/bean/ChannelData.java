/*
 * Holds the channel entries to show plus an expanded flag. ChannelDataItem wraps one instance so
 * the find-friend list can render it as a single row.
 */
package com.yy.im.findfriend.bean;

import java.util.List;

/**
 * Description：渠道数据bean，包括了要展示的添加渠道列表和是否展开
 */
public class ChannelData {
    private boolean expanded;
    private List<ChannelItem> channelItems;

    public List<ChannelItem> getChannelItems() {
        return channelItems;
    }

    public void setChannelItems(List<ChannelItem> channelItems) {
        this.channelItems = channelItems;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }
}
