// Stand-in for the app's channel module (not part of this module): the "create channel" row of the channel list.
package com.yy.hiyo.channel.base;

public class CreateChannelItem {
    public final String title;

    public CreateChannelItem(String title) { this.title = title; }
}
