/*
 * Ignores the message content and only broadcasts MSG_USER_LEAVE_IM_ROOM through MsgDispatcher. It
 * returns null, so no message is built.
 */
package com.yy.im.parse.item;

import androidx.annotation.Nullable;

import com.yy.framework.core.BaseMsgDef;
import com.yy.framework.core.MsgDispatcher;
import com.yy.hiyo.im.base.MsgData;
import com.yy.hiyo.im.base.data.MessageBuilder;
import com.yy.im.parse.BaseMsgParser;

public class UserLeaveRoomParser extends BaseMsgParser {
    @Nullable
    @Override
    public MessageBuilder parse(MsgData msgData) {
        MsgDispatcher.getInstance().sendMessage(BaseMsgDef.MSG_USER_LEAVE_IM_ROOM);
        return null;
    }
}
