// Stand-in for the app's channel module (not part of this module): hears taps on a channel row.
package com.yy.hiyo.channel.base;

import com.yy.hiyo.channel.base.bean.MyJoinChannelItem;

public interface IChannelListener {
    void onChannelItemClick(MyJoinChannelItem item);
}
