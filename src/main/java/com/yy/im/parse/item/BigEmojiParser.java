/*
 * Turns a message body holding a "bigemoji" object into a MessageBuilder whose content is that
 * object's "id" string, along with the message's time, sequence, session and sender. The builder
 * is returned even when the body or the bigemoji object is missing; in that case no fields are
 * set.
 */
package com.yy.im.parse.item;

import android.util.Pair;

import androidx.annotation.Nullable;

import com.yy.base.utils.StringUtils;
import com.yy.hiyo.im.ImMsgUtils;
import com.yy.hiyo.im.base.MsgData;
import com.yy.hiyo.im.base.data.MessageBuilder;
import com.yy.im.parse.BaseMsgParser;
import com.yy.im.parse.ParseCallback;

import org.json.JSONObject;

public class BigEmojiParser extends BaseMsgParser {
    public BigEmojiParser(ParseCallback notifier) {
    }

    @Override
    @Nullable
    public MessageBuilder parse(MsgData msgData) {
        Pair<JSONObject, JSONObject> pair = ImMsgUtils.parseMsgJson(msgData.getMsg());
        JSONObject jsonObject = pair.first;
        JSONObject localExt = pair.second;

        MessageBuilder builder = MessageBuilder.newInstance();
        if (jsonObject != null) {
            JSONObject bigemojiObj = jsonObject.optJSONObject("bigemoji");
            if (bigemojiObj != null) {
                int msgType = 43;
                // optString gives an empty string when "id" is absent, so content is not null
                // here.
                builder
                        .content(bigemojiObj.optString("id"))
                        .clientSendTime(msgData.getSendTime())
                        .sendTime(msgData.getSendTime())
                        .sendByMe(false)
                        .msgId(StringUtils.parseLong(msgData.getSeq()))
                        .sessionId(msgData.getSessionId())
                        .contentType(15)
                        .uid(msgData.getFromUid())
                        .msgType(msgType);
            }
        }

        return builder;
    }
}
