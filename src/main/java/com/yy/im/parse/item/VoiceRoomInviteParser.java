/*
 * Builds a type 30 voice-room invite from the body's "vchat" object, with the image URL and packet
 * id alongside the room fields. It shows a push notification using the localized invite toast
 * text. The push source defaults to "10" and is overridden by a non-empty "push_source" in the
 * push payload. In the foreground, a VOICE_ROOM_INVITE_TOAST message is also dispatched. An
 * unreadable body returns null, and a body without "vchat" returns an empty builder with no
 * notification.
 */
package com.yy.im.parse.item;

import android.os.Bundle;
import android.os.Message;
import android.util.Pair;

import androidx.annotation.Nullable;

import com.yy.base.env.RuntimeContext;
import com.yy.base.logger.MLog;
import com.yy.base.utils.ResourceUtils;
import com.yy.base.utils.StringUtils;
import com.yy.base.utils.json.JsonParser;
import com.yy.framework.core.BaseMsgDef;
import com.yy.framework.core.MsgDispatcher;
import com.yy.hiyo.im.ImMsgUtils;
import com.yy.hiyo.im.base.MsgData;
import com.yy.hiyo.im.base.data.MessageBuilder;
import com.yy.im.R;
import com.yy.im.parse.BaseMsgParser;
import com.yy.im.parse.ParseCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class VoiceRoomInviteParser extends BaseMsgParser {
    private ParseCallback pushNotifier;

    public VoiceRoomInviteParser(ParseCallback pushNotifier) {
        this.pushNotifier = pushNotifier;
    }

    @Nullable
    @Override
    public MessageBuilder parse(MsgData data) {
        Pair<JSONObject, JSONObject> jsonPairs = ImMsgUtils.parseMsgJson(data.getMsg());
        JSONObject msgJson = jsonPairs.first;
        JSONObject push = jsonPairs.second;
        if (msgJson == null) {
            return null;
        }
        MessageBuilder messageBuilder = MessageBuilder.newInstance();

        // A body that is not JSON gives no message.
        JSONObject vchatJson = msgJson.optJSONObject("vchat");
        JSONObject familyJson = msgJson.optJSONObject("family");
        if (null != vchatJson) {

            // Worked out before the builder, so the notification and the toast bundle below get
            // the same value. A payload that fails to parse is logged and the default is kept.
            String pushSource = "10";

            if (StringUtils.isNotEmpty(data.getPushPayload())) {
                // 解析PUSH透传数据
                try {
                    JSONObject vchatPush = JsonParser.obtainJSONObject(data.getPushPayload());
                    if (StringUtils.isNotEmpty(vchatPush.optString("push_source"))) {
                        pushSource = vchatPush.optString("push_source");
                    }
                } catch (JSONException e) {
                    MLog.error(TAG, "parse push payload error");
                }
            }

            // Content is always the localized invite text, unlike ChannelInviteParser, which
            // prefers the body's "content". reserve1 carries "packet_id", and reserve2 the family
            // invite URL, or "" when there is no "family".
            messageBuilder
                    .content(ResourceUtils.getString(R.string.tips_channel_invite_im_content))
                    .clientSendTime(data.getSendTime())
                    .sendTime(data.getSendTime())
                    .sendByMe(false)
                    .msgId(StringUtils.parseLong(data.getSeq()))
                    .sessionId(data.getSessionId())
                    .msgType(30)
                    .uid(data.getFromUid())
                    .roomId(vchatJson.optString("roomid"))
                    .imageUrl(vchatJson.optString("img_url"))
                    .reserve1(vchatJson.optString("packet_id"))
                    .roomName(vchatJson.optString("room_title"))
                    .roomHostAvatar(vchatJson.optString("owner_avatar"))
                    .roomPwdToken(vchatJson.optString("room_token"))
                    .reserve2(familyJson != null ? familyJson.optString("inviteUrl", "") : "");
            // Sent synchronously with fixed localized text; the room title is not part of this
            // push.
            pushNotifier.showPushNotification(data, ResourceUtils.getString(R.string.tips_channel_invite_toast), "", pushSource);
            if (RuntimeContext.sIsForeground) {
                Message msg = Message.obtain();
                msg.what = BaseMsgDef.VOICE_ROOM_INVITE_TOAST;
                Bundle bundle = new Bundle();
                bundle.putString("roomId", vchatJson.optString("roomid"));
                bundle.putLong("fromUid", data.getFromUid());
                // A missing "room_token" becomes "" and a missing "source" becomes "0" through
                // optInt. Unlike the vchat bundle in ChannelInviteParser, there is no
                // "room_source" key.
                bundle.putString("roomPwdToken", vchatJson.has("room_token") ? vchatJson.optString("room_token") : "");
                bundle.putString("source", String.valueOf(msgJson.optInt("source")));
                bundle.putString("push_source", pushSource);
                bundle.putString("inviteUrl", familyJson != null ? familyJson.optString("inviteUrl", "") : "");
                msg.obj = bundle;
                MsgDispatcher.getInstance().sendMessage(msg);
            }
        }

        return messageBuilder;
    }
}
