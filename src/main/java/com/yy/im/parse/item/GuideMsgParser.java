/*
 * Turns a message body's "guide" object into a MessageBuilder of type 39 that carries its text,
 * image address and bind value, plus the message's time, sequence, session and sender. A missing
 * body or guide object yields null.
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

/**
 * 引导公会消息
 */
public class GuideMsgParser extends BaseMsgParser {
    private ParseCallback notifier;

    public GuideMsgParser(ParseCallback notifier) {
        this.notifier = notifier;
    }

    @Override
    @Nullable
    public MessageBuilder parse(MsgData msgData) {
        Pair<JSONObject, JSONObject> pair = ImMsgUtils.parseMsgJson(msgData.getMsg());
        JSONObject jsonObject = pair.first;
        if (jsonObject == null) {
            return null;
        }

        MessageBuilder builder = MessageBuilder.newInstance();

        // A body without "guide" gives no message.
        JSONObject guideObj = jsonObject.optJSONObject("guide");
        if (guideObj == null) {
            return null;
        }

        // 文本
        String txt = guideObj.optString("txt");

        // 图片
        String image = guideObj.optString("image");

        // 是否加入公会
        int bind = guideObj.optInt("bind");

        // Through the opt readers, a missing "txt" or "image" becomes an empty string and a
        // missing "bind" becomes 0. So the builder is filled even from an empty guide object.
        builder.content(txt)
                .clientSendTime(msgData.getSendTime())
                .sendTime(msgData.getSendTime())
                .sendByMe(false)
                .msgId(StringUtils.parseLong(msgData.getSeq()))
                .sessionId(msgData.getSessionId())
                .msgType(39)
                .uid(msgData.getFromUid())
                .imageUrl(image)
                .bindType(bind);

        return builder;
    }
}
