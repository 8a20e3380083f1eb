/*
 * Builds a content type 7 picture-and-text message from the body's "pictxt" object, keeping only
 * the text, image URL and jump URL. Senders for which UidUtils.isSpecialUid is true get type 1 and
 * a push notification with source "10". Other senders get type 29 without one. Without a body or
 * "pictxt", the builder is returned empty.
 */
package com.yy.im.parse.item;

import android.util.Pair;

import androidx.annotation.Nullable;

import com.yy.base.utils.StringUtils;
import com.yy.hiyo.im.ImMsgUtils;
import com.yy.hiyo.im.UidUtils;
import com.yy.hiyo.im.base.MsgData;
import com.yy.hiyo.im.base.data.MessageBuilder;
import com.yy.im.parse.BaseMsgParser;
import com.yy.im.parse.ParseCallback;

import org.json.JSONObject;

public class PicTxtParser extends BaseMsgParser {
    private ParseCallback pushNotifier;

    public PicTxtParser(ParseCallback pushNotifier) {
        this.pushNotifier = pushNotifier;
    }

    @Nullable
    @Override
    public MessageBuilder parse(MsgData data) {
        Pair<JSONObject, JSONObject> jsonPairs = ImMsgUtils.parseMsgJson(data.getMsg());
        JSONObject msgJson = jsonPairs.first;
        JSONObject push = jsonPairs.second;
        // Created before the checks, so callers never get null from this parser, only an empty
        // builder.
        MessageBuilder messageBuilder = MessageBuilder.newInstance();
        if (msgJson != null) {
            JSONObject pictxt = msgJson.optJSONObject("pictxt");
            if (pictxt != null) {
                String txt = pictxt.optString("txt");
                String url = pictxt.optString("url");
                String jumpUrl = pictxt.optString("jump_url");
                messageBuilder
                        .content(txt)
                        .clientSendTime(data.getSendTime())
                        .sendTime(data.getSendTime())
                        .sendByMe(false)
                        .msgId(StringUtils.parseLong(data.getSeq()))
                        .sessionId(data.getSessionId())
                        .contentType(7)
                        .uid(data.getFromUid())
                        .imageUrl(url)
                        .jumpUrl(jumpUrl);
                // Unlike the launch variant, which tests uid 10 exactly, this branch relies on
                // UidUtils.isSpecialUid. Only this branch notifies.
                if (UidUtils.isSpecialUid(data.getFromUid())) {
                    messageBuilder.msgType(1);
                    pushNotifier.showPushNotification(data, data.getPushContent(), "", "10");
                } else {
                    messageBuilder.msgType(29);
                }
            }
        }
        return messageBuilder;
    }
}
