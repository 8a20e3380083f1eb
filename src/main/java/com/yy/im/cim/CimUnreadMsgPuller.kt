package com.yy.im.cim

import com.yy.hiyo.channel.base.bean.unreadmsg.IChannelUnreadMsgPuller

/**
 * The IM module's puller of the user's channels' unread messages (ImController.createUnreadMsgPuller).
 */
class CimUnreadMsgPuller : IChannelUnreadMsgPuller
