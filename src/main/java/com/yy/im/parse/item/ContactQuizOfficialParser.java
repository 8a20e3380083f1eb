/*
 * Turns an IM message whose JSON body holds an "OfficialWelcome" object into an incoming chat
 * message built from a quiz question record, then asks the injected callback to show a push
 * notification. ImMsgUtils.parseMsgJson splits the raw body into two JSON objects, and only the
 * first is read. A body whose first object is missing gives null. A body without the key gives an
 * empty builder and no push. Only a welcome with every nested object present gets a filled builder
 * and a push.
 */
package com.yy.im.parse.item;

import android.util.Pair;

import androidx.annotation.Nullable;

import com.yy.base.logger.MLog;
import com.yy.base.utils.StringUtils;
import com.yy.hiyo.im.ImMsgUtils;
import com.yy.hiyo.im.base.MsgData;
import com.yy.hiyo.im.base.data.MessageBuilder;
import com.yy.im.parse.BaseMsgParser;
import com.yy.im.parse.ParseCallback;

import org.json.JSONObject;

public class ContactQuizOfficialParser extends BaseMsgParser {

    /**
     * Set once in the constructor and called without a null check, so a null callback throws as
     * soon as a complete welcome is parsed.
     */
    private ParseCallback msgPusher;

    public ContactQuizOfficialParser(ParseCallback msgPusher) {
        this.msgPusher = msgPusher;
    }


    @Nullable
    @Override
    public MessageBuilder parse(MsgData msgData) {
        // A body that is not JSON gives no message.
        Pair<JSONObject, JSONObject> jsonObjects = ImMsgUtils.parseMsgJson(msgData.getMsg());
        JSONObject jsonObject = jsonObjects.first;
        JSONObject imgJson = jsonObjects.second;
        if (jsonObject == null) {
            return null;
        }
        MessageBuilder messageBuilder = MessageBuilder.newInstance();

        if (!MLog.isLogLevelAboveDebug() && !MLog.isLogLevelAboveDebug()) {
            MLog.debug(TAG, "contact quiz to Offical");
        }

        if (jsonObject.has("OfficialWelcome")) {
            if (!MLog.isLogLevelAboveDebug() && !MLog.isLogLevelAboveDebug()) {
                MLog.debug(TAG, "contact quiz to Offical success");
            }

            // Nested objects are read with optJSONObject; a missing one ends parsing with the
            // empty builder.
            JSONObject officialWelcome = jsonObject.optJSONObject("OfficialWelcome");
            if (officialWelcome == null) {
                return messageBuilder;
            }
            JSONObject jsonMessageRecord = officialWelcome.optJSONObject("message_record");
            if (jsonMessageRecord == null) {
                return messageBuilder;
            }
            // optString yields an empty string for a missing record_id, so the joined data below
            // still has three comma-separated parts.
            String recordId = jsonMessageRecord.optString("record_id");
            JSONObject question = jsonMessageRecord.optJSONObject("question");
            if (question == null) {
                return messageBuilder;
            }
            long questionId = question.optLong("id");
            String category = question.optString("category");
            StringBuilder extraData = new StringBuilder();
            // Missing values fall back to defaults: id 12, category "math" and record "r1" give
            // "12,math,r1", while a missing id and category with record "r1" give "0,,r1".
            extraData.append(questionId).append(",").append(category).append(",").append(recordId);

            String text = officialWelcome.optString("text");
            String imgUrl = "";
            // The comma-joined question data is carried in the jumpUrl field, so readers of
            // jumpUrl must split it on commas rather than open it as a link.
            String jumpUrl = extraData.toString();

            // The server send time fills both the client and server time fields, and the sequence
            // string is parsed into the numeric message id.
            messageBuilder.content(text)
                    .clientSendTime(msgData.getSendTime())
                    .sendTime(msgData.getSendTime()).sendByMe(false) // 问题发送方一定是对方
                    .msgId(StringUtils.parseLong(msgData.getSeq())).sessionId(msgData.getSessionId())
                    .contentType(7)
                    .uid(msgData.getFromUid())
                    .imageUrl(imgUrl)
                    .jumpUrl(jumpUrl);
            // Only a sender uid of exactly 10 sets msgType 21; any other sender keeps the
            // builder's default type.
            if (msgData.getFromUid() == 10) {
                messageBuilder.msgType(21);
            }

            // The push uses the message's own push content and source "3", and it is reached only
            // after the builder is fully filled.
            msgPusher.showPushNotification(msgData, msgData.getPushContent(), "", "3");
        }
        // Without the "OfficialWelcome" key this is the untouched builder: it is non-null but has
        // no content.
        return messageBuilder;
    }
}
