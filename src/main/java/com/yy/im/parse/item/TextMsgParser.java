/*
 * Builds a plain text message from the "msg" field of the second element of the parsed pair, and
 * shows a push notification for it. When that element is null, nothing is built and no
 * notification is shown.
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

public class TextMsgParser extends BaseMsgParser {
    private ParseCallback notifier;

    public TextMsgParser(ParseCallback notifier) {
        this.notifier = notifier;
    }

    @Nullable
    @Override
    public MessageBuilder parse(MsgData data) {
        Pair<JSONObject, JSONObject> pair = ImMsgUtils.parseMsgJson(data.getMsg());
        JSONObject msgJson = pair.first;
        JSONObject textJson = pair.second;
        if (textJson == null) {
            return null;
        }

        MessageBuilder builder = MessageBuilder.newInstance();
        builder
                .content(textJson.optString("msg"))
                .clientSendTime(data.getSendTime())
                .sendTime(data.getSendTime())
                .sendByMe(false)
                .msgId(StringUtils.parseLong(data.getSeq()))
                .sessionId(data.getSessionId())
                .contentType(1)
                .uid(data.getFromUid())
                .msgType(7);

        // The notification is raised on the parsing thread, using the MsgData's push content,
        // before the builder is returned.
        notifier.showPushNotification(data, data.getPushContent(), "", "10");

        return builder;
    }
}
