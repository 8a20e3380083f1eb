/*
 * Fetches history pages from the Hummer roaming service and deletes messages there. The numeric
 * channel id is the CRC32 of the channel string's bytes, and it forms the AppSession together with
 * the region. requestHistory normalises the anchor, then on a background task fetches at once if
 * HMR is opened, or waits for a state listener to see Opened. fetchHistoryMessages2 passes its
 * result to HistoryFetchCallback, which may call it again for cold data. toChannelPushContent
 * serves both the history path and the live path.
 */
package com.yy.im.cim;

import com.hummer.im.HMR;
import com.hummer.im.model.chat.Message;
import com.hummer.im.model.chat.PushContent;
import com.hummer.im.model.chat.roaming.RoamingFetchingParams;
import com.hummer.im.model.id.AppSession;
import com.hummer.im.model.id.User;
import com.hummer.im.service.RoamingService;
import com.yy.base.logger.MLog;
import com.yy.base.taskexecutor.YYTaskExecutor;
import com.yy.hiyo.channel.base.bean.CInterregion;
import com.yy.hiyo.channel.base.bean.ChannelPushContent;
import com.yy.hiyo.channel.base.service.IMsgService;
import com.yy.hiyo.channel.publicscreen.BaseImMsg;
import com.yy.hiyo.im.IMsgDeleteCallback;

import java.util.zip.CRC32;

public class CimMsgRequest {
    /**
     * Builds a session and page parameters from the arguments, then hands the reply to a new
     * HistoryFetchCallback that carries the same arguments so it can re-issue the request.
     */
    static void fetchHistoryMessages2(String channelId, CInterregion interregion, long channelIdInt, Message message, int limit, boolean continueColdData, IMsgService.IGetMsgList listener) {
        MLog.info("CIMMsgRequest", "getHistoryMsgList start HMR statu:%s, channelId:%s,channelIdInt:%s, state:%s, anmouse:%b, beforeTime:%d"
                , HMR.getState() == HMR.State.Opened ? "true" : "false", channelId, String.valueOf(channelIdInt), HMR.getState(), (HMR.getMe() != null ? HMR.getMe().isAnonymous() : "null"), message != null ? message.getTimestamp() : 0);
        HistoryFetchCallback historyFetchCallback = new HistoryFetchCallback(channelId, interregion, channelIdInt,
                message, limit, listener);
        AppSession session;
        // The domain is the lower-cased region. It is empty when there is no interregion or when
        // its region is null.
        if (interregion != null) {
            String domain = interregion.region != null ?
                    interregion.region.toLowerCase() : "";
            session = new AppSession(channelId, channelIdInt, domain);
        } else {
            session = new AppSession(channelId, channelIdInt, "");
        }
        RoamingFetchingParams params = new RoamingFetchingParams().setLimit(limit);
        // The anchor may be null when the caller gave no usable anchor.
        params.setAnchor(message);
        MLog.info("CIMMsgRequest", session.toString());
        ((RoamingService) HMR.getService(RoamingService.class)).fetchHistoryMessages(session,
                params, continueColdData, historyFetchCallback);
    }

    public static void requestHistory(final String channelId, final CInterregion interregion,
                                      IMsgService.MsgAnchor msgAnchor, final int limit, final boolean continueColdData, final IMsgService.IGetMsgList listener) {
        final Message message;
        // An anchor is honoured only if it wraps a Message. Any other anchor object counts as no
        // anchor.
        if (msgAnchor != null && msgAnchor.getAnchor() != null && msgAnchor.getAnchor() instanceof Message) {
            message = (Message) msgAnchor.getAnchor();
            // The anchor's timestamp wins and is written into the caller's Message object itself.
            if (message.getTimestamp() != msgAnchor.getTimestamp()) {
                message.setTimestamp(msgAnchor.getTimestamp());
            }
        } else {
            message = null;
        }
        YYTaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // CRC32 yields an unsigned 32-bit value in a long, so channelIdInt is never
                // negative. getBytes uses the platform default charset.
                CRC32 crc32 = new CRC32();
                crc32.update(channelId.getBytes());
                final long channelIdInt = crc32.getValue();
                final Message beforeMessage = message;
                if (HMR.getState() == HMR.State.Opened) {
                    MLog.info("CIMMsgRequest", "HMR state opened");
                    fetchHistoryMessages2(channelId, interregion, channelIdInt, beforeMessage, limit, continueColdData, listener);

                } else {
                    MLog.info("CIMMsgRequest", "HMR state not opened, listener");
                    // Each request keeps its own pending listener, so an earlier unfired request
                    // still runs its fetch.
                    final HMR.StateListener[] pending = new HMR.StateListener[1];
                    // Runs on every HMR state change. Only a change to Opened triggers the fetch,
                    // after which the listener removes itself, so each pending request fetches
                    // once.
                    pending[0] = (last, current) -> {
                        if (current == HMR.State.Opened) {
                            fetchHistoryMessages2(channelId, interregion, channelIdInt, beforeMessage, limit, continueColdData, listener);
                            // The one-element array lets the lambda reach its own reference, which
                            // it could not capture before assignment.
                            HMR.removeStateListener(pending[0]);
                        }
                    };
                    HMR.addStateListener(pending[0]);
                }
            }
        });

    }

    /**
     * Builds a Message that holds only the uuid, the current time, the sender and a session with
     * the CRC32 channel id. Here the region is used as given, without lower-casing.
     */
    public static void deleteMessage2(final String channelId, final String region, final BaseImMsg msg, final IMsgDeleteCallback callback) {
        Message message = new Message();
        message.setUuid(msg.getMsgId());
        message.setTimestamp(System.currentTimeMillis());
        message.setSender(new User(msg.getFrom()));
        CRC32 crc32 = new CRC32();
        crc32.update(channelId.getBytes());
        final long channelIdInt = crc32.getValue();
        message.setReceiver(new AppSession(channelId, channelIdInt, region));
        HMR.getService(RoamingService.class).deleteMessage(message, new HMR.Completion() {
            @Override
            public void onSuccess() {
                MLog.info("CIMMsgRequest", "deleteMessage onSuccess");
                if (callback != null) {
                    callback.onSuccess(channelId, region, msg);
                }
            }

            @Override
            public void onFailed(com.hummer.im.Error error) {
                // A null error still reaches the callback, wrapped as a java.lang.Error with an
                // empty message.
                if (error != null) {
                    MLog.debug("CIMMsgRequest", "deleteMessage onFailed code = " + error.code + ", reason = " + error.desc);
                }
                if (callback != null) {
                    callback.onError(channelId, region, msg, new Error(error != null ? error.desc : ""));
                }
            }
        });
    }

    /**
     * Copies title, payload, content and icon URL. A null input gives null.
     */
    public static ChannelPushContent toChannelPushContent(PushContent pushContent) {
        if (pushContent != null) {
            ChannelPushContent channelPushContent = new ChannelPushContent();
            channelPushContent.setTitle(pushContent.getTitle());
            channelPushContent.setPayload(pushContent.getPayload());
            channelPushContent.setContent(pushContent.getContent());
            channelPushContent.setAvatar(pushContent.getIconUrl());
            // The payload is decoded with the platform default charset; a null payload is skipped.
            if (pushContent.getPayload() != null) {
                channelPushContent.setPayloadString(new String(pushContent.getPayload()));
            }
            return channelPushContent;
        }
        return null;
    }
}
