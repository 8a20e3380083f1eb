// Stand-in for the app's channel module (not part of this module): pulls the unread messages of the user's channels (the IM module supplies one).
package com.yy.hiyo.channel.base.bean.unreadmsg;

public interface IChannelUnreadMsgPuller {
}
