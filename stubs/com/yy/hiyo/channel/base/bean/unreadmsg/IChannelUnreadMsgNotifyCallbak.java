// Stand-in for the app's channel module (not part of this module): marks a roaming listener that wants channel unread notifications.
package com.yy.hiyo.channel.base.bean.unreadmsg;

public interface IChannelUnreadMsgNotifyCallbak {
}
