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

/**
 * <p>
 * <p>
 * emoji
 * <p>
 * </p>
 */
public class EmojiMsgParser extends BaseMsgParser {

    private ParseCallback msgPusher;

    public EmojiMsgParser(ParseCallback msgPusher) {
        this.msgPusher = msgPusher;
    }


    @Nullable
    @Override
    public MessageBuilder parse(MsgData msgData) {
        Pair<JSONObject, JSONObject> jsonObjects = ImMsgUtils.parseMsgJson(msgData.getMsg());
        JSONObject jsonObject = jsonObjects.first;
        JSONObject imgJson = jsonObjects.second;
        MessageBuilder messageBuilder = MessageBuilder.newInstance();

        // Both reads dereference "em" directly, so a message without it throws; a missing "type"
        // becomes 0.
        String text = jsonObject.optJSONObject("em").optString("txt");
        int emType = jsonObject.optJSONObject("em").optInt("type");

        messageBuilder.content(text)
                .clientSendTime(msgData.getSendTime())
                .sendTime(msgData.getSendTime()).sendByMe(false)
                .msgId(StringUtils.parseLong(msgData.getSeq())).sessionId(msgData.getSessionId())
                .contentType(1).uid(msgData.getFromUid()).msgType(14)
                .reserve1(String.valueOf(emType)).reserve2(String.valueOf(0));
        // The push is sent on every call, before the builder is returned.
        msgPusher.notifyPush(msgData,msgData.getPushContent(),"","10");
        return messageBuilder;
    }
}
