/*
 * Passes every message to the callback's handleMessage with "1" and false, then returns a new
 * empty builder, which is non-null even though it has no content.
 */
package com.yy.im.parse.item;

import androidx.annotation.Nullable;

import com.yy.hiyo.im.base.MsgData;
import com.yy.hiyo.im.base.data.MessageBuilder;
import com.yy.im.parse.BaseMsgParser;
import com.yy.im.parse.ParseCallback;

/**
 * <p>
 * <p>
 * FEATURE: 空消息
 * <p>
 * </p>
 */
public class NoopMsgParser extends BaseMsgParser {

    private ParseCallback msgPusher;

    public NoopMsgParser(ParseCallback msgPusher) {
        this.msgPusher = msgPusher;
    }

    @Nullable
    @Override
    public MessageBuilder parse(MsgData msgData) {
        msgPusher.handleMessage(msgData,"1",false);
        return MessageBuilder.newInstance();
    }

}
