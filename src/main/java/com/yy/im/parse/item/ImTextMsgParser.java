/*
 * Builds an incoming text chat message from the inner JSON's "txt" field and shows a push
 * notification. Without inner JSON, it returns null and shows nothing.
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

public class ImTextMsgParser extends BaseMsgParser {
    private ParseCallback host;

    public ImTextMsgParser(ParseCallback host) {
        this.host = host;
    }

    @Nullable
    @Override
    public MessageBuilder parse(MsgData item) {
        Pair<JSONObject, JSONObject> pair = ImMsgUtils.parseMsgJson(item.getMsg());
        JSONObject outer = pair.first;
        JSONObject inner = pair.second;
        if (inner == null) {
            return null;
        }

        MessageBuilder builder = MessageBuilder.newInstance();
        // A missing "txt" key yields an empty string, and the message is still built.
        String text = inner.optString("txt");

        // Both time fields take the server send time, and the message is marked as not sent by the
        // current user.
        builder.clientSendTime(item.getSendTime())
                .sendTime(item.getSendTime())
                .sendByMe(false)
                .content(text)
                .msgId(StringUtils.parseLong(item.getSeq()))
                .sessionId(item.getSessionId())
                .contentType(1)
                .uid(item.getFromUid())
                .msgType(5);

        host.showPushNotification(item, item.getPushContent(), "", "10");
        return builder;
    }

}
