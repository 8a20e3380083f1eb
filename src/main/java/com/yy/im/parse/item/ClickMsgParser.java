/*
 * Turns an incoming message whose JSON body carries a "click" object into a MessageBuilder. The
 * body is parsed once through ImMsgUtils, and only the first element of the returned pair is read
 * here. Sender, session, sequence and send time come from the MsgData itself.
 */
package com.yy.im.parse.item;

import androidx.annotation.Nullable;

import com.yy.base.utils.StringUtils;
import com.yy.hiyo.im.ImMsgUtils;
import com.yy.hiyo.im.base.MsgData;
import com.yy.hiyo.im.base.data.MessageBuilder;
import com.yy.im.parse.BaseMsgParser;
import com.yy.im.parse.ParseCallback;

import org.json.JSONObject;

public class ClickMsgParser extends BaseMsgParser {
    private ParseCallback notifier;

    public ClickMsgParser(ParseCallback notifier) {
        this.notifier = notifier;
    }

    @SuppressWarnings("ALL")
    @Nullable
    @Override
    public MessageBuilder parse(MsgData msgData) {
        JSONObject msgJson = ImMsgUtils.parseMsgJson(msgData.getMsg()).first;
        if (msgJson == null) {
            return null;
        }
        MessageBuilder builder = MessageBuilder.newInstance();
        // A body that is not JSON gives no message. When "click" is missing, an empty builder is
        // returned.
        JSONObject object = msgJson.optJSONObject("click");
        if (null != object) {
            // The server send time fills both the client and server time fields, and the sequence
            // string becomes the message id. The other user's id, nick, avatar and bind type come
            // from the click object, and other_nick is kept in extra.
            builder.clientSendTime(msgData.getSendTime()).sendTime(msgData.getSendTime())
                    .msgId(StringUtils.parseLong(msgData.getSeq()))
                    .sessionId(msgData.getSessionId())
                    .msgType(38)
                    .uid(msgData.getFromUid()).sendByMe(false)
                    .content(object.optString("txt"))
                    .toUserId(object.optLong("uid")).toUserName(object.optString("nick"))
                    .extra(object.optString("other_nick"))
                    .toUserHeader(object.optString("avatar"))
                    .bindType(object.optInt("bind"));
        }

        return builder;
    }
}
