/*
 * Builds a voice message (content type 14, type 41) from the body's "voice" object. The URL is
 * stored as content, and the URL and duration are wrapped in a VoiceChatInfo extObj. Optional
 * "post" data is then applied through MsgPostHelper. No notification is shown by this parser.
 */
package com.yy.im.parse.item;

import android.util.Pair;

import androidx.annotation.Nullable;

import com.yy.base.utils.FP;
import com.yy.base.utils.StringUtils;
import com.yy.hiyo.im.ImMsgUtils;
import com.yy.hiyo.im.base.MsgData;
import com.yy.hiyo.im.base.data.MessageBuilder;
import com.yy.hiyo.voice.base.offlinevoice.VoiceChatInfo;
import com.yy.im.parse.BaseMsgParser;
import com.yy.im.parse.MsgPostHelper;
import com.yy.im.parse.ParseCallback;

import org.json.JSONObject;

public class VoiceMsgParser extends BaseMsgParser {
    private ParseCallback pushNotifier;

    public VoiceMsgParser(ParseCallback pushNotifier) {
        this.pushNotifier = pushNotifier;
    }

    @Nullable
    @Override
    public MessageBuilder parse(MsgData data) {
        Pair<JSONObject, JSONObject> jsonPairs = ImMsgUtils.parseMsgJson(data.getMsg());
        JSONObject msgJson = jsonPairs.first;
        JSONObject push = jsonPairs.second;
        MessageBuilder messageBuilder = MessageBuilder.newInstance();
        if (msgJson != null) {
            JSONObject voice = msgJson.optJSONObject("voice");
            if (voice != null) {
                String url = voice.optString("url");
                long duration = voice.optLong("duration");
                // Duration is kept twice: as a long in VoiceChatInfo and as its decimal string in
                // reverse1, so 12 becomes "12". A missing value gives 0.
                messageBuilder
                        .content(url)
                        .clientSendTime(data.getSendTime())
                        .sendTime(data.getSendTime())
                        .sendByMe(false)
                        .msgId(StringUtils.parseLong(data.getSeq()))
                        .sessionId(data.getSessionId())
                        .contentType(14)
                        .uid(data.getFromUid())
                        .extObj(new VoiceChatInfo(url, duration))
                        .reverse1(duration + "");
                messageBuilder.msgType(41);
            }

            // im post 播报值
            if (!FP.empty(msgJson.optString("post"))) {
                MsgPostHelper.applyPost(messageBuilder, msgJson.optString("post"));
            }
        }
        return messageBuilder;
    }
}
