/*
 * Parses incoming emoji messages. A body with an "em" object becomes a text message of msgType 14
 * that carries the emoji type. Any other body goes to parsePicture, which builds a picture message
 * from the nested "pic" JSON string plus fields of the second parsed object, applies an optional
 * "post", and takes the push source from the push payload. Both paths show a push; parse uses
 * source "10".
 */
package com.yy.im.parse.item;

import android.util.Pair;

import androidx.annotation.Nullable;

import com.yy.base.logger.MLog;
import com.yy.base.utils.FP;
import com.yy.base.utils.StringUtils;
import com.yy.base.utils.json.JsonParser;
import com.yy.hiyo.im.ImMsgUtils;
import com.yy.hiyo.im.base.MsgData;
import com.yy.hiyo.im.base.data.MessageBuilder;
import com.yy.im.parse.BaseMsgParser;
import com.yy.im.parse.ParseCallback;
import com.yy.im.parse.MsgPostHelper;

import ikxd.msg.PushSourceType;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>
 * <p>
 * emoji; a message without "em" is a picture ("pic") message, built with its push source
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
        if (jsonObject == null) {
            return null;
        }
        MessageBuilder messageBuilder = MessageBuilder.newInstance();
        // parsePicture parses the raw body again itself and is reached only after the first object
        // was found non-null here.
        if (jsonObject.optJSONObject("em") == null) {
            return parsePicture(msgData);
        }

        // A missing "txt" gives empty content, and a missing "type" gives 0.
        String text = jsonObject.optJSONObject("em").optString("txt");
        int emType = jsonObject.optJSONObject("em").optInt("type");

        // reserve1 holds the emoji type as text (type 3 gives "3"), and reserve2 is always "0".
        messageBuilder.content(text)
                .clientSendTime(msgData.getSendTime())
                .sendTime(msgData.getSendTime()).sendByMe(false)
                .msgId(StringUtils.parseLong(msgData.getSeq())).sessionId(msgData.getSessionId())
                .contentType(1).uid(msgData.getFromUid()).msgType(14)
                .reserve1(String.valueOf(emType)).reserve2(String.valueOf(0));
        msgPusher.showPushNotification(msgData,msgData.getPushContent(),"","10");
        return messageBuilder;
    }

    @Nullable
    private MessageBuilder parsePicture(MsgData data) {
        Pair<JSONObject, JSONObject> pair = ImMsgUtils.parseMsgJson(data.getMsg());
        JSONObject emojiJsonObject = pair.first;
        JSONObject textJson = pair.second;

        MessageBuilder builder = MessageBuilder.newInstance();

        String url = "";
        int emojiType = 0;
        // The "pic" value is itself a JSON string that needs a second parse. If it is malformed,
        // the empty builder is returned and no push is shown.
        try {
            JSONObject pictureJsonObject = JsonParser.obtainJSONObject(emojiJsonObject.optString("pic"));
            url = pictureJsonObject.optString("url");
            emojiType = pictureJsonObject.optInt("emoji_type", 0);
        } catch (JSONException e) {
            MLog.error(TAG, e);
            return builder;
        }
        String imageSize = textJson.optString("image_size");
        int from = textJson.optInt("from");
        String tinyGif = textJson.optString("tinyGif");
        // "form_type" is read under that exact key and defaults to 0.
        int fromType = textJson.optInt("form_type", 0);
        builder
                .content(url)
                .clientSendTime(data.getSendTime())
                .sendTime(data.getSendTime())
                .sendByMe(false)
                .msgId(StringUtils.parseLong(data.getSeq()))
                .sessionId(data.getSessionId())
                .meojiType(emojiType)
                .contentType(2)
                .reverse5(tinyGif)
                .reverseInt1(from)
                .fromType(fromType)
                .uid(data.getFromUid())
                .reserve1(imageSize);

        // A post is applied only when the "post" string is non-empty.
        if (emojiJsonObject != null && !FP.empty(emojiJsonObject.optString("post"))) {
            MsgPostHelper.applyPost(builder, emojiJsonObject.optString("post"));
        }

        // The default is the user-chat push source, and a non-empty "push_source" in the payload
        // overrides it. For example, a payload with push_source "5" gives "5", while a payload
        // that fails to parse keeps the default.
        String pushSource = String.valueOf(PushSourceType.kPushSourceUserChat.getValue());
        if (StringUtils.isNotEmpty(data.getPushPayload())) {
            try {
                JSONObject payload = JsonParser.obtainJSONObject(data.getPushPayload());
                if (StringUtils.isNotEmpty(payload.optString("push_source"))) {
                    pushSource = payload.optString("push_source");
                }
            } catch (JSONException e) {
                MLog.error(TAG, "parse push payload error");
            }
        }
        msgPusher.showPushNotification(data, data.getPushContent(), "", pushSource);
        return builder;
    }
}
