/*
 * Logs a sensitive-word message and passes it to ImOufOfLineManager, then returns null so no
 * message is built here.
 */
package com.yy.im.parse.item;

import androidx.annotation.Nullable;

import com.yy.base.logger.MLog;
import com.yy.hiyo.im.base.MsgData;
import com.yy.hiyo.im.base.data.MessageBuilder;
import com.yy.im.controller.ImOufOfLineManager;
import com.yy.im.parse.BaseMsgParser;

public class SensitiveMsgParser extends BaseMsgParser {
    @Nullable
    @Override
    public MessageBuilder parse(MsgData msgData) {
        MLog.info(TAG,"敏感词消息",new Object[0]);
        ImOufOfLineManager.INSTANCE.onReceiveOutOfLine(msgData);
        return null;
    }
}
