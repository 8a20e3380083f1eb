/*
 * Turns an incoming message whose body holds a "notify" object into a MessageBuilder, and reports
 * any push payload to the ParseCallback given at construction. parse reads the body through
 * ImMsgUtils.parseMsgJson and copies "notify" as text content, along with the message's time,
 * sequence, session and sender. In a separate step it reads push_source and display_front from the
 * payload and passes them to the callback.
 */
package com.yy.im.parse.item;

import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.Nullable;

import com.yy.base.logger.MLog;
import com.yy.base.utils.StringUtils;
import com.yy.base.utils.json.JsonParser;
import com.yy.hiyo.im.ImMsgUtils;
import com.yy.hiyo.im.base.MsgData;
import com.yy.hiyo.im.base.data.MessageBuilder;
import com.yy.im.parse.BaseMsgParser;
import com.yy.im.parse.ParseCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class BbsFollowNoticeParser extends BaseMsgParser {
    /**
     * Set once in the constructor, this callback is told about each message that carries a push
     * payload.
     */
    private ParseCallback notifier;

    public BbsFollowNoticeParser(ParseCallback notifier) {
        this.notifier = notifier;
    }

    @Override
    @Nullable
    public MessageBuilder parse(MsgData msgData) {
        // Only the first JSON object of the pair is read. A null body ends parsing with null, and
        // the callback is not called.
        Pair<JSONObject, JSONObject> pair = ImMsgUtils.parseMsgJson(msgData.getMsg());
        JSONObject jsonObject = pair.first;
        if (jsonObject == null) {
            return null;
        }
        MessageBuilder builder = MessageBuilder.newInstance();

        JSONObject folloNotice = jsonObject.optJSONObject("notify");
        // Without "notify" no fields are set, but the builder is still returned and the payload is
        // still reported.
        if (null != folloNotice) {
            builder
                    .content(folloNotice.toString())
                    .clientSendTime(msgData.getSendTime())
                    .sendTime(msgData.getSendTime())
                    .sendByMe(false)
                    .msgId(StringUtils.parseLong(msgData.getSeq()))
                    .sessionId(msgData.getSessionId())
                    .msgType(42)
                    .contentType(16)
                    .uid(msgData.getFromUid());
        }
        String pushPayload = msgData.getPushPayload();

        if (!TextUtils.isEmpty(pushPayload)) {
            try {
                JSONObject payloadObj = JsonParser.obtainJSONObject(pushPayload);
                String pushSource = payloadObj.optString("push_source");
                // display_front is passed on when present; when it is absent, false is sent.
                if (payloadObj.has("display_front")) {
                    boolean displayFront = payloadObj.optBoolean("display_front");
                    notifier.handleMessage(msgData, pushSource, displayFront);
                } else {
                    notifier.handleMessage(msgData, pushSource, false);
                }

            } catch (JSONException e) {
                // A payload that fails to parse is logged and skipped, and the builder is still
                // returned.
                MLog.error("MsgInnerBbsFollowNotice", e);
            }
        }
        return builder;
    }
}
