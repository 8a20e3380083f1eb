/*
 * Builds an incoming invite message from the body JSON. As side effects it shows a push
 * notification and, in the foreground, dispatches a toast message. A body with "vchat" fills a
 * type 23 builder, and a body with only "channel" goes to parseChannelInvite for type 35. A body
 * with neither returns an empty builder without notifying. On the vchat path the push title may
 * come from an asynchronous channel lookup, so that notification can arrive after parse has
 * returned. Push source defaults to "10" unless the push payload carries a non-empty
 * "push_source".
 */
package com.yy.im.parse.item;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.Nullable;

import com.yy.appbase.service.ServiceManagerProxy;
import com.yy.base.env.RuntimeContext;
import com.yy.base.logger.MLog;
import com.yy.base.utils.ResourceUtils;
import com.yy.base.utils.StringUtils;
import com.yy.base.utils.json.JsonParser;
import com.yy.base.taskexecutor.YYTaskExecutor;
import com.yy.framework.core.BaseMsgDef;
import com.yy.framework.core.MsgDispatcher;
import com.yy.hiyo.channel.base.IChannelCenterService;
import com.yy.hiyo.channel.base.bean.ChannelInfo;
import com.yy.hiyo.channel.base.service.IDataService;
import com.yy.hiyo.im.ImMsgUtils;
import com.yy.hiyo.im.base.MsgData;
import com.yy.hiyo.im.base.data.MessageBuilder;
import com.yy.im.R;
import com.yy.im.parse.BaseMsgParser;
import com.yy.im.parse.ParseCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns a channel invite into a message of type 23; the push title is the current channel name
 * when the lookup succeeds. A "channel" invite (no "vchat") becomes a type 35 room-invite message,
 * always shows a push notification, and also posts a toast message while in the foreground.
 */
public class ChannelInviteParser extends BaseMsgParser {

    private ParseCallback pushNotifier;

    public ChannelInviteParser(ParseCallback pushNotifier) {
        this.pushNotifier = pushNotifier;
    }

    @Nullable
    @Override
    public MessageBuilder parse(MsgData data) {
        // The first element is treated as the body; when it is null, parse returns null rather
        // than an empty builder.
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
        // vchat wins when both objects exist, so only a channel-only body takes the type 35 path.
        // That path returns directly and skips everything below.
        if (null == vchatJson && msgJson.optJSONObject("channel") != null) {
            return parseChannelInvite(data);
        }
        // Filled only from a push payload "vchat" object and read again by the toast bundle, so it
        // must be set before that point.
        String roomSource = "";
        if (null != vchatJson) {

            String pushSource = "10";

            // A body "content" overrides the localized default. msgId is the sequence string
            // parsed to a long, and reserve2 holds the family invite URL, or "" when there is no
            // "family".
            messageBuilder
                    .content(vchatJson.optString("content", ResourceUtils.getString(R.string.tips_channel_invite_im_content)))
                    .clientSendTime(data.getSendTime())
                    .sendTime(data.getSendTime())
                    .sendByMe(false)
                    .msgId(StringUtils.parseLong(data.getSeq()))
                    .sessionId(data.getSessionId())
                    .msgType(23)
                    .uid(data.getFromUid())
                    .roomId(vchatJson.optString("roomid"))
                    .roomName(vchatJson.optString("room_title"))
                    .roomHostAvatar(vchatJson.optString("owner_avatar"))
                    .roomPwdToken(vchatJson.optString("room_token"))
                    .isSameCity(vchatJson.optBoolean("same_city"))
                    .sameCityLatLng(vchatJson.optString("same_city_latlng"))
                    .reserve2(familyJson != null ? familyJson.optString("inviteUrl", "") : "");

            // A payload that fails to parse is logged and ignored, leaving pushSource at "10" and
            // roomSource empty. A valid payload with an empty "push_source" also keeps "10".
            if (StringUtils.isNotEmpty(data.getPushPayload())) {
                // 解析PUSH透传数据
                try {
                    JSONObject vchatPush = JsonParser.obtainJSONObject(data.getPushPayload());
                    if (StringUtils.isNotEmpty(vchatPush.optString("push_source"))) {
                        pushSource = vchatPush.optString("push_source");
                    }

                    if (vchatPush.optJSONObject("vchat") != null) {
                        roomSource = vchatPush.optJSONObject("vchat").optString("room_source");
                        messageBuilder.roomSource(roomSource);
                    }
                } catch (JSONException e) {
                    MLog.error(TAG, "parse push payload error");
                }
            }

            // Final copy for the anonymous callbacks; pushSource is reassigned above, so it is not
            // effectively final and cannot be captured itself.
            final String roomPushSource = pushSource;
            String roomId = vchatJson.optString("roomid");
            String roomTitle = vchatJson.optString("room_title");
            // With a room id and a channel service, the channel's current name is fetched, falling
            // back to the body "room_title" on error. Otherwise "room_title" is used at once.
            // Example: roomid "" skips the lookup and notifies immediately.
            if (StringUtils.isNotEmpty(roomId)) {
                IChannelCenterService service = ServiceManagerProxy.getServiceManager().getService(IChannelCenterService.class);
                if (service != null) {
                    service.getChannel(roomId).getDataService().getChannelBaseInfo(new IDataService.IGetGroupBaseInfoCallBack() {
                        @Override
                        public void onSuccess(String channelId, ChannelInfo info) {
                            // Both callbacks post to the main thread, so sendInvitePush runs there
                            // whichever way the lookup ends, possibly after parse has returned.
                            YYTaskExecutor.postToMainThread(new Runnable() {
                                @Override
                                public void run() {
                                    sendInvitePush(data, info.name, roomPushSource);
                                }
                            });
                        }
                        @Override
                        public void onError(String channelId, int errCode, String errDes, Exception e) {
                            YYTaskExecutor.postToMainThread(new Runnable() {
                                @Override
                                public void run() {
                                    sendInvitePush(data, roomTitle, roomPushSource);
                                }
                            });
                        }
                    });
                } else {
                    sendInvitePush(data, roomTitle, roomPushSource);
                }

            } else {
                sendInvitePush(data, roomTitle, roomPushSource);
            }

            // The bundle takes a missing "room_token" as "" and a missing "source" as "0" via
            // optInt, and carries both push_source and room_source.
            if (RuntimeContext.sIsForeground) {
                Message msg = Message.obtain();
                msg.what = BaseMsgDef.VOICE_ROOM_INVITE_TOAST;
                Bundle bundle = new Bundle();
                bundle.putString("roomId", vchatJson.optString("roomid"));
                bundle.putLong("fromUid", data.getFromUid());
                bundle.putString("roomPwdToken", vchatJson.has("room_token") ? vchatJson.optString("room_token") : "");
                bundle.putString("source", String.valueOf(msgJson.optInt("source")));
                bundle.putString("push_source", pushSource);
                bundle.putString("room_source", roomSource);
                bundle.putString("inviteUrl", familyJson != null ? familyJson.optString("inviteUrl", "") : "");
                msg.obj = bundle;
                MsgDispatcher.getInstance().sendMessage(msg);
            }
        }

        return messageBuilder;
    }

    /**
     * Inserts the title into the localized template with String.format and passes the result as
     * the notification text, with "" as the third argument.
     */
    final void sendInvitePush(MsgData data, String title, String pushSource) {
        pushNotifier.showPushNotification(data, String.format(ResourceUtils.getString(R.string.tips_channel_invite_push_content), title), "", pushSource);
    }

    @Nullable
    private MessageBuilder parseChannelInvite(MsgData msgData) {
        // Parses the body again; parse only calls here after finding a "channel" object, so the
        // first element is used without a null check.
        Pair<JSONObject, JSONObject> pair = ImMsgUtils.parseMsgJson(msgData.getMsg());
        JSONObject jsonObject = pair.first;

        MessageBuilder builder = MessageBuilder.newInstance();

        JSONObject channel = jsonObject.optJSONObject("channel");
        if (null == channel) {
            return builder;
        }
        String text = channel.optString("text");
        String layer = channel.optString("layer");
        // An empty "text" falls back to the localized invite text. room_source comes from the
        // body's "channel" object rather than the push payload, and no host avatar or same-city
        // fields are set.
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

        // Same default and override rule as the vchat path.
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

        // Shown synchronously every time this method gets past the guard, using the server push
        // content or, if that is empty, the localized toast string.
        pushNotifier.showPushNotification(msgData,
                TextUtils.isEmpty(msgData.getPushContent()) ? ResourceUtils.getString(R.string.tips_channel_invite_toast)
                        : msgData.getPushContent(), "", pushSource);

        // Uses CHANNEL_INVITE_TOAST and puts the channel "layer" string under "content"; there is
        // no room_source or inviteUrl key here.
        if (RuntimeContext.sIsForeground) {
            Message message = Message.obtain();
            message.what = BaseMsgDef.CHANNEL_INVITE_TOAST;
            // 前台显示藤条
            Bundle bundle = new Bundle();
            bundle.putString("roomId", channel.optString("roomid"));
            bundle.putLong("fromUid", msgData.getFromUid());
            bundle.putString("roomPwdToken", channel.has("room_token") ? channel.optString("room_token") : "");
            bundle.putString("content", layer);
            bundle.putString("source", String.valueOf(jsonObject.optInt("source")));
            bundle.putString("push_source", pushSource);
            message.obj = bundle;
            MsgDispatcher.getInstance().sendMessage(message);
        }

        return builder;
    }
}
