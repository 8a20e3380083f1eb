package com.yy.im.parse.item;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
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

/**
 * Builds a type 35 room-invite message, always shows a push notification, and also posts a toast
 * message while in the foreground.
 */
public class ChannelInviteParser extends BaseMsgParser {
    private ParseCallback notifier;
    public ChannelInviteParser(ParseCallback notifier) {
        this.notifier = notifier;
    }


    @Override
    @Nullable
    public MessageBuilder parse(MsgData msgData) {
        Pair<JSONObject, JSONObject> pair = ImMsgUtils.parseMsgJson(msgData.getMsg());
        JSONObject jsonObject = pair.first;

        MessageBuilder builder = MessageBuilder.newInstance();

        JSONObject channel = jsonObject.optJSONObject("channel");
        // A missing "channel" object returns an empty builder before any notification is raised.
        if (null == channel) {
            return builder;
        }
        String text = channel.optString("text");
        String layer = channel.optString("layer");
        // An empty "text" falls back to the default invite string resource.
        builder
                .content(TextUtils.isEmpty(text) ? ResourceUtils.getString(R.string.tips_channel_invite_im_content) : text)
                .clientSendTime(msgData.getSendTime())
                .sendTime(msgData.getSendTime())
                .sendByMe(false)
                .msgId(StringUtils.parseLong(msgData.getSeq()))
                .sessionId(msgData.getSessionId())
                .msgType(35)
                .uid(msgData.getFromUid())
                .roomId(channel.optString("roomid"))
                .roomName(channel.optString("room_title"))
                .roomPwdToken(channel.optString("room_token"))
                .roomSource(channel.optString("room_source"));

        // "10" is the push source used when the payload is missing, unparsable or has an empty
        // "push_source".
        String pushSource = "10";
        if (StringUtils.isNotEmpty(msgData.getPushPayload())) {
            try {
                JSONObject payloadObj = JsonParser.obtainJSONObject(msgData.getPushPayload());
                if (StringUtils.isNotEmpty(payloadObj.optString("push_source"))) {
                    pushSource = payloadObj.optString("push_source");
                }
            } catch (JSONException e) {
                MLog.error(TAG, "parse push payload error");
            }
        }

        // The notification is shown whether or not the app is in the foreground. An empty push
        // content falls back to the invite toast string.
        notifier.showPushNotification(msgData,
                TextUtils.isEmpty(msgData.getPushContent()) ? ResourceUtils.getString(R.string.tips_channel_invite_toast)
                        : msgData.getPushContent(), "", pushSource);

        if (RuntimeContext.sIsForeground) {
            Message message = Message.obtain();
            message.what = BaseMsgDef.CHANNEL_INVITE_TOAST;
            // 前台显示藤条
            Bundle bundle = new Bundle();
            bundle.putString("roomId", channel.optString("roomid"));
            bundle.putLong("fromUid", msgData.getFromUid());
            // When "room_token" is absent, the value is an empty string.
            bundle.putString("roomPwdToken", channel.has("room_token") ? channel.optString("room_token") : "");
            bundle.putString("content", layer);
            // "source" is read from the message root, not from "channel", and is 0 when missing.
            bundle.putString("source", String.valueOf(jsonObject.optInt("source")));
            bundle.putString("push_source", pushSource);
            message.obj = bundle;
            MsgDispatcher.getInstance().sendMessage(message);
        }

        return builder;
    }
}
