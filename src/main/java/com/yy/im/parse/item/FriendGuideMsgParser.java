/*
 * Builds a text message of msgType 40 from the "txt" field of a "friendguide" object. It returns
 * null when the first JSON object, the friendguide object or its "txt" key is missing. No push
 * notification is raised.
 */
package com.yy.im.parse.item;

import android.util.Pair;

import androidx.annotation.Nullable;

import com.yy.appbase.account.AccountUtil;
import com.yy.base.utils.StringUtils;
import com.yy.hiyo.im.ImMsgUtils;
import com.yy.hiyo.im.base.MsgData;
import com.yy.hiyo.im.base.data.MessageBuilder;
import com.yy.im.parse.BaseMsgParser;

import org.json.JSONObject;

/**
 * <p>
 * <p>
 * friendGuide
 * <p>
 * </p>
 */
public class FriendGuideMsgParser extends BaseMsgParser {
    /**
     * parse
     *
     * @param msgData MsgData
     * @return MessageBuilder
     */
    @Nullable
    @Override
    public MessageBuilder parse(MsgData msgData) {
        Pair<JSONObject, JSONObject> jsonObjects = ImMsgUtils.parseMsgJson(msgData.getMsg());
        JSONObject jsonObject = jsonObjects.first;
        if (jsonObject == null) {
            return null;
        }
        MessageBuilder messageBuilder = MessageBuilder.newInstance();
        JSONObject guideJson = jsonObject.optJSONObject("friendguide");
        if (guideJson == null) {
            return null;
        }
        // The check is for the key only, so an empty "txt" still produces a message with empty
        // content.
        if (!guideJson.has("txt")) {
            return null;
        }

        // sendByMe is true only when the sender uid equals the logged-in account's uid.
        messageBuilder.content(guideJson.optString("txt"))
                .clientSendTime(msgData.getSendTime())
                .sendTime(msgData.getSendTime()).sendByMe(msgData.getFromUid() == AccountUtil.getUid())
                .msgId(StringUtils.parseLong(msgData.getSeq())).sessionId(msgData.getSessionId())
                .contentType(1).uid(msgData.getFromUid()).msgType(40);

        return messageBuilder;
    }
}
