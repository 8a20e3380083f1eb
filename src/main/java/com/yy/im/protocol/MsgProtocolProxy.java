/*
 * Routes chat operations (pulling, acknowledging, sending and receiving messages) through one of
 * two transports, chosen at each call by MsgProtocolSwitch. When the switch is on, the CIM
 * ChatService is used; when it is off, IM protobuf requests go out through MsgProtocolHelper. Both
 * paths turn their own message form into MsgData and their own send reply into a MsgRequestResult,
 * so callers see one callback shape whichever transport handled the request. In pullMsg, pulled
 * messages are acknowledged only after the caller hands their ids back through the AckCallback,
 * reusing the header of that pull response. Incoming CIM messages reach a single MsgItemListener
 * registered through registerCIMListener, while revokeMsg uses ChatService regardless of the
 * switch.
 */
package com.yy.im.protocol;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hummer.im.HMR;
import com.hummer.im.model.chat.Message;
import com.hummer.im.model.chat.PushContent;
import com.hummer.im.model.id.User;
import com.hummer.im.service.ChatService;
import com.yy.appbase.account.AccountUtil;
import com.yy.appbase.notify.NotificationIdDef;
import com.yy.appbase.service.ICIMService;
import com.yy.appbase.service.ServiceManagerProxy;
import com.yy.base.featurelog.FeatureLog;
import com.yy.base.logger.MLog;
import com.yy.base.utils.json.JsonParser;
import com.yy.framework.core.Notification;
import com.yy.framework.core.NotificationCenter;
import com.yy.hiyo.im.Utils;
import com.yy.hiyo.im.base.IMsgReqCallback;
import com.yy.hiyo.im.base.ImMsgReqParam;
import com.yy.hiyo.im.base.MsgData;
import com.yy.hiyo.proto.GlobalBanInterface;
import com.yy.hiyo.proto.ProtoManager;
import com.yy.im.MsgProtocolHelper;
import com.yy.im.cim.HagoMsgItem;

import common.Header;

import ikxd.msg.ERet;
import ikxd.msg.IM;
import ikxd.msg.MsgInnerType;
import ikxd.msg.MsgItem;
import ikxd.msg.MsgType;
import ikxd.msg.Uri;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Single-constant enum used as a process-wide singleton, so the cimMsgListener field on INSTANCE
 * is shared by every caller.
 */
public enum MsgProtocolProxy {
    INSTANCE;

    private static final String TAG = "[Hago-CIM]";

    /**
     * With the switch on, or when ProtoManager reports no connection, this only logs and never
     * invokes callback, so callers get no reply in those cases. Otherwise it sends a pull request
     * for count items and answers through onPulled or onFailed3.
     */
    public void pullMsg(int count, @Nullable final PullMsgCallback callback) {
        boolean isSwitch = MsgProtocolSwitch.INSTANCE.isSwitch();
        FeatureLog.i("FTMessage", "pullMsg, isSwitch:%s", isSwitch);
        if (isSwitch) {
            FeatureLog.i("FTMessage", "CIM拉取消息", new Object[0]);
        } else {
            if (ProtoManager.getInstance().isWSConnected()) {
                IM imReq = MsgProtocolHelper.Instance.initPullMsgReq(count);
                MsgProtocolHelper.Instance.sendRequest(imReq, new IMsgReqCallback<IM>() {
                    @Override
                    public void onSucceed(IM resp) {
                        onPullResponse(resp);
                    }

                    @Override
                    public void onFailed(long code, String reason) {
                        if (callback != null) {
                            callback.onFailed3(code, reason);
                        }
                    }

                    // A null response, a missing pull_msg_res or a null msgs list ends silently,
                    // with neither onPulled nor onFailed3 called. Each MsgItem is converted
                    // one-to-one and in order, so an empty msgs list still reaches onPulled as an
                    // empty list.
                    public void onPullResponse(final IM resp) {
                        if (resp == null || resp.pull_msg_res == null) {
                            return;
                        }
                        List<MsgItem> respMsgItems = resp.pull_msg_res.msgs;
                        if (respMsgItems == null) {
                            return;
                        }
                        List<MsgData> msgDataList = new ArrayList<>();
                        for (MsgItem msgItem : respMsgItems) {
                            MsgData msgData = createMsgData(msgItem);
                            msgDataList.add(msgData);
                        }
                        if (callback != null) {
                            // The ack callback captures resp, so the acknowledgement carries the
                            // header of this pull response; a null or empty id list sends nothing.
                            callback.onPulled(msgDataList, new PullMsgCallback.AckCallback() {
                                @Override
                                public void onAcked(List<String> msgIds) {
                                    if (msgIds == null || msgIds.size() == 0) {
                                        return;
                                    }
                                    ackMsg(msgIds, resp.header);
                                }
                            });
                        }
                    }
                }, true);
            } else {
                FeatureLog.i("FTMessage", "CIM拉取消息", new Object[0]);
            }
        }
    }

    /**
     * On the CIM path nothing is sent, only logged. On the legacy path the ack request is built
     * from the ids and header and sent with no callback, so its outcome never reaches the caller.
     */
    final void ackMsg(List<String> msgIds, Header header) {
        boolean isSwitch = MsgProtocolSwitch.INSTANCE.isSwitch();
        FeatureLog.i("FTMessage", "ackMsg, isSwitch:%s", isSwitch);
        if (isSwitch) {
            FeatureLog.i("FTMessage", "CIM Not Impl,ToDo", new Object[0]);
        } else {
            IM imReq = MsgProtocolHelper.Instance.initAckMsgReq(msgIds, header);
            MsgProtocolHelper.Instance.sendRequest(imReq, null, false);
        }
    }

    /**
     * The ban check runs before the transport choice, so it applies to both paths. Past that check
     * both paths read msgReqParam directly, so it must be non-null. At most one of onSuccess2 or
     * onFailed2 is called per send.
     */
    public void sendMsg(final String senderId, final long toUid, final ImMsgReqParam msgReqParam, final SendMsgCallback callback) {
        boolean isSwitch = MsgProtocolSwitch.INSTANCE.isSwitch();

        FeatureLog.i("FTMessage", "sendMsg, isSwitch:%s", isSwitch);

        // While the ban flag is on, only the listed user-content inner types (text, emoji,
        // picture, gif, text-with-picture, voice, game invite, PK) are blocked. For these the ban
        // dialog is shown and onFailed2(-1, ...) fires before any network call; all other inner
        // types pass through.
        if (GlobalBanInterface.INSTANCE.isBandAction() && msgReqParam != null) {
            long innerType = msgReqParam.getInnerType();
            if (MsgInnerType.kMsgInnerBigEmoji.getValue() == innerType
                    || MsgInnerType.kMsgInnerEm.getValue() == innerType
                    || MsgInnerType.kMsgInnerTxt.getValue() == innerType
                    || MsgInnerType.kMsgInnerPic.getValue() == innerType
                    || MsgInnerType.kMsgInnerGif.getValue() == innerType
                    || MsgInnerType.kMsgInnerIMTxtPic.getValue() == innerType
                    || MsgInnerType.kMsgInnerVoice.getValue() == innerType
                    || MsgInnerType.kMsgInnerIndependentGameInvite.getValue() == innerType
                    || MsgInnerType.kMsgInnerPK.getValue() == innerType) {
                GlobalBanInterface.INSTANCE.notifyBanDialog();
                String msg = "ban action error: " + innerType;
                MLog.error(TAG, msg);
                if (callback != null) {
                    callback.onFailed2(-1, msg);
                }
                return;
            }
        }

        if (isSwitch) {
            ICIMService cimService = (ICIMService) ServiceManagerProxy.getServiceManager().getService(ICIMService.class);
            // When the CIM service is missing or closed, the send fails with code -1.
            if (cimService == null || !cimService.isOpened()) {
                if (callback != null) {
                    callback.onFailed2(-1, "cim not opened");
                }
                return;
            }

            Message sendMessage = new Message();
            HagoMsgItem hagoMsgItem = new HagoMsgItem(0l, msgReqParam.getInnerType(), msgReqParam.getMsg());
            // Push content is attached only for inner types that isNeedPush accepts. A null push
            // body or a null senderId becomes an empty string, and the payload string is turned to
            // bytes with the platform default charset.
            if (isNeedPush(msgReqParam.getInnerType())) {
                String pushContentBody = msgReqParam.getPushContent() == null ? "" : msgReqParam.getPushContent();

                PushContent pushContent = new PushContent(msgReqParam.getPushTitle(),
                        pushContentBody, msgReqParam.getPushPayload().getBytes(),
                        senderId == null ? "" : senderId);

                if (pushContent == null) {
                    if (callback != null) {
                        FeatureLog.i("FTMessage", "CIM消息发送:push参数超过限制", new Object[0]);
                        MsgRequestResult result = new MsgRequestResult();
                        result.setSendTime(System.currentTimeMillis());
                        result.setMsgSeq(String.valueOf(System.currentTimeMillis()));
                        result.setUri(Uri.kUriSendMsgRes);
                        result.setServerSeq(sendMessage.getUuid());
                        callback.onSuccess2(result);
                    }
                    return;
                }
                sendMessage.setPushContent(pushContent);
            }
            sendMessage.setReceiver(new User(toUid));
            sendMessage.setContent(hagoMsgItem);
            // The content and receiver must be set before send, since the completion handlers
            // below read the timestamp and uuid from this same Message object.
            HMR.getService(ChatService.class).send(sendMessage, new HMR.Completion() {
                // The success result takes sendTime and uuid from the sent Message, but msgSeq is
                // the local clock in milliseconds at callback time, and serverSeq is left unset on
                // this path.
                @Override
                public void onSuccess() {
                    FeatureLog.i("FTMessage", "CIM消息发送成功", new Object[0]);
                    if (callback == null) {
                        return;
                    }
                    MsgRequestResult result = new MsgRequestResult();
                    result.setSendTime(sendMessage.getTimestamp());
                    result.setMsgSeq(String.valueOf(System.currentTimeMillis()));
                    result.setUri(Uri.kUriSendMsgRes);
                    result.setUuid(sendMessage.getUuid());
                    callback.onSuccess2(result);
                    // The global send-success notification is posted only for inner types below
                    // the placeholder range start, and only when a callback was given, because the
                    // null-callback case returns earlier.
                    if (msgReqParam.getInnerType() < MsgInnerType.kMsgInnerPlaceholdMin.getValue()) {
                        notifySendMsgSuccess(toUid);
                    }
                }

                @Override
                public void onFailed(com.hummer.im.Error error) {
                    FeatureLog.i("FTMessage", "CIM消息发送失败, error: " + error, new Object[0]);
                    if (callback == null) {
                        return;
                    }
                    // An illegal-image rejection is reported to the caller as a success, with no
                    // uuid set and no success notification. Every other error passes through with
                    // its code and description.
                    if (error.code == ERet.kRetAIIllegalImage.getValue()) {
                        MsgRequestResult result = new MsgRequestResult();
                        result.setSendTime(sendMessage.getTimestamp());
                        result.setMsgSeq(String.valueOf(System.currentTimeMillis()));
                        result.setUri(Uri.kUriSendMsgRes);
                        callback.onSuccess2(result);
                    } else {
                        callback.onFailed2(error.code, error.desc);
                    }
                }
            });
        } else {
            // The legacy request is built from msgReqParam alone. senderId is not used on this
            // path, and toUid serves only the success notification.
            IM imReq = MsgProtocolHelper.Instance.initMsgReq(msgReqParam);
            MsgProtocolHelper.Instance.sendRequest(imReq, new IMsgReqCallback<IM>() {
                @Override
                public void onSucceed(IM resp) {
                    onSendResponse(resp);
                }

                @Override
                public void onFailed(long code, String reason) {
                    if (callback != null) {
                        callback.onFailed2(code, reason);
                    }
                }

                // A null response or a missing send_msg_res ends without any callback. Otherwise
                // the result copies send time, seq, uri and server_seq from the server reply, and
                // uuid stays unset.
                protected void onSendResponse(final IM resp) {
                    if (resp == null || resp.send_msg_res == null) {
                        return;
                    }
                    if (callback != null) {
                        MsgRequestResult result = new MsgRequestResult();
                        result.setSendTime(resp.send_msg_res.send_time);
                        result.setMsgSeq(resp.send_msg_res.seq);
                        result.setUri(resp.uri);
                        result.setServerSeq(resp.send_msg_res.server_seq);
                        callback.onSuccess2(result);
                        if (msgReqParam.getInnerType() < MsgInnerType.kMsgInnerPlaceholdMin.getValue()) {
                            notifySendMsgSuccess(toUid);
                        }
                    }
                }
            }, false);
        }
    }

    /**
     * Always goes through ChatService, whatever the switch says. A Message is rebuilt from the
     * uuid and the from and to uids in msgReqParam and stamped with the current time. On success
     * that rebuilt Message is handed to onSucceed, and errors pass through as code and
     * description.
     */
    public void revokeMsg(ImMsgReqParam msgReqParam, final IMsgReqCallback callback) {
        final Message message = new Message();
        message.setUuid(msgReqParam.getUuid());
        message.setSender(new User(msgReqParam.getFromUid()));
        message.setReceiver(new User(msgReqParam.getToUid()));
        message.setTimestamp(System.currentTimeMillis());

        HMR.getService(ChatService.class).revoke(message, new HMR.Completion() {
            @Override
            public void onSuccess() {
                if (callback != null) {
                    callback.onSucceed(message);
                }
            }

            @Override
            public void onFailed(com.hummer.im.Error error) {
                if (callback != null) {
                    callback.onFailed(error.code, error.desc);
                }
            }
        });
    }

    /**
     * Copies a pulled protobuf MsgItem into MsgData field by field. Unlike the CIM overload below,
     * no uuid is set and the seq comes straight from the server item.
     */
    final MsgData createMsgData(MsgItem msgItem) {
        MsgData msgData = new MsgData();
        msgData.setAvatar(msgItem.avatar);
        msgData.setFromUid(msgItem.from_uid);
        msgData.setMsg(msgItem.msg);
        msgData.setMsgInnertype(msgItem.msg_innertype);
        msgData.setMsgType(msgItem.msg_type);
        msgData.setPushContent(msgItem.push_content);
        msgData.setPushid(msgItem.pushid);
        msgData.setPushContent(msgItem.push_content);
        msgData.setPushPayload(msgItem.push_payload);
        msgData.setPushTitle(msgItem.push_title);
        msgData.setSendTime(msgItem.send_time);
        msgData.setSeq(msgItem.seq);
        msgData.setSessionId(msgItem.session_id);
        return msgData;
    }

    /**
     * Created at most once per process and lives for the life of INSTANCE.
     */
    private CimMessageListener cimMsgListener = null;

    /**
     * The first call both stores the callback and subscribes to ChatService, since the
     * CimMessageListener constructor registers itself. Any later call is ignored and keeps the
     * first MsgItemListener.
     */
    public void registerCIMListener(@NonNull final MsgItemListener callback) {
        if (cimMsgListener == null) {
            cimMsgListener = new CimMessageListener(callback);
        }
    }

    /**
     * Bridges ChatService events to the MsgItemListener. Received HagoMsgItem and Notification
     * content becomes MsgData, revokes are forwarded unchanged, and the sending and delete hooks
     * do nothing beyond logging.
     */
    private class CimMessageListener implements ChatService.MessageListener {
        private MsgItemListener messageCallback = null;

        CimMessageListener(@NonNull MsgItemListener callback) {
            this.messageCallback = callback;
            // Subscribes inside the constructor, so constructing the object is enough to start
            // receiving events.
            HMR.getService(ChatService.class).addMessageListener(null, this);
        }

        @Override
        public void beforeSendingMessage(@NonNull Message message) {
        }

        @Override
        public void afterSendingMessage(@NonNull Message message) {

        }

        @Override
        public void beforeReceivingMessage(@NonNull Message message) {

        }

        /**
         * Content that is neither HagoMsgItem nor Notification is dropped before the switch is
         * read. With the switch off, even matching messages are dropped, so this listener delivers
         * only while the CIM path is active.
         */
        @Override
        public void afterReceivingMessage(@NonNull Message message) {
            if (!(message.getContent() instanceof HagoMsgItem)
                    && !(message.getContent() instanceof com.hummer.im.model.chat.contents.Notification)) {
                return;
            }
            boolean isSwitch = MsgProtocolSwitch.INSTANCE.isSwitch();
            FeatureLog.i("FTMessage", "recv cim msg, isSwitch:%s, message:%s", isSwitch, message);
            if (!isSwitch) {
                return;
            }

            if(message.getContent() instanceof com.hummer.im.model.chat.contents.Notification){
                notifyNotification(message);
                return;
            }

            List<MsgData> msgDataList = new ArrayList<>();
            HagoMsgItem hagoMsgItem = (HagoMsgItem) message.getContent();
            PushContent pushContent = message.getPushContent();

            MsgData msgData = createMsgData(message.getSender().getId(), AccountUtil.getUid(), message.getTimestamp(), message.getUuid().hashCode(),
                    hagoMsgItem, pushContent, message.getUuid());

            msgDataList.add(msgData);
            // Messages sent by the current account are skipped, except recharge-gift messages,
            // which are delivered even when this user sent them.
            final boolean sendByMe = (AccountUtil.getUid() == message.getSender().getId());
            final boolean isRechargeGift = (msgData.getMsgInnertype() == MsgInnerType.kMsgInnerRechargeGift.getValue());

            if (sendByMe && !isRechargeGift) {
                MLog.warn(TAG, "send by myself uuid:" + message.getUuid());
                return;
            }

            // The listener always receives a one-element list here, one call per incoming message.
            if (messageCallback != null) {
                messageCallback.onMessages(msgDataList);
            } else {
                MLog.warn(TAG, "no msg item handler for MsgProtocolProxy");
            }
        }

        /**
         * Forwards the SDK message unchanged. Unlike received messages, revokes are not gated by
         * the switch.
         */
        @Override
        public void onRevokeMessage(@NonNull Message message) {
            MLog.debug(TAG, "onRevokeMessage = " + message);
            if (messageCallback != null) {
                messageCallback.onRevoke(message);
            }
        }

        @Override
        public void onDeleteMessage(@NonNull Message message) {
            MLog.debug(TAG, "onRevokeMessage = " + message);
        }

        /**
         * Decodes the notification bytes with the default charset, parses them as a JSON object
         * into a HagoMsgItem, and then builds MsgData the same way as a normal message. Unlike
         * afterReceivingMessage, every self-sent notification is dropped, recharge gift or not.
         * Any throwable during parsing, conversion or the listener call itself is caught and only
         * logged.
         */
        private void notifyNotification(Message message){
            FeatureLog.i("FTMessage", "recv notification msg", new Object[0]);

            List<MsgData> msgDataList = new ArrayList<>();

            try {
                com.hummer.im.model.chat.contents.Notification notification = (com.hummer.im.model.chat.contents.Notification) message.getContent();
                JSONObject pushContentObj = JsonParser.obtainJSONObject(new String(notification.getNotification()));
                HagoMsgItem hagoMsgItem = new HagoMsgItem(pushContentObj);
                if (hagoMsgItem == null) {
                    MLog.warn(TAG, "parse notify content to msgitem null:" + message.getContent());
                    return;
                }

                if(AccountUtil.getUid() == message.getSender().getId()){
                    MLog.warn(TAG, "send by myself uuid:" + message.getUuid());
                    return;
                }
                PushContent pushContent = message.getPushContent();

                MsgData msgData = createMsgData(message.getSender().getId(), AccountUtil.getUid(), message.getTimestamp(), message.getUuid().hashCode(),
                        hagoMsgItem, pushContent, message.getUuid());

                msgDataList.add(msgData);
                if (messageCallback != null) {
                    messageCallback.onMessages(msgDataList);
                } else {
                    MLog.warn(TAG, "no msg item handler for MsgProtocolProxy");
                }
            }catch (Throwable e){
                MLog.warn(TAG, "parse notify content to msgitem null:" + message.getContent());
                return;
            }
        }
    }


    /**
     * onMessages receives each CIM message as a one-element list, and onRevoke receives the raw
     * SDK Message.
     */
    public interface MsgItemListener {
        void onMessages(List<MsgData> msgDataList);

        void onRevoke(Message message);
    }

    /**
     * With a callback present, both the CIM and the legacy success paths call onSuccess2 before
     * posting the send-success notification.
     */
    public interface SendMsgCallback {
        /**
         * 消息发送请求成功跟服务器，但是不表示对方接受到了
         */
        void onSuccess2(MsgRequestResult result);

        /**
         * 发送错误回调
         */
        void onFailed2(long errorCode, String reason);
    }

    /**
     * onFailed3 is called only when the pull request itself fails. Empty or malformed responses
     * call neither method.
     */
    public interface PullMsgCallback {
        /**
         * The caller passes back the ids it handled, and they are acknowledged using the
         * originating pull response's header.
         */
        public static interface AckCallback {
            public void onAcked(List<String> msgIds);
        }

        public void onPulled(List<MsgData> msgDataList, AckCallback ack);

        void onFailed3(long errorCode, String reason);

    }

    /**
     * Maps a CIM message to MsgData. Avatar, push content, payload and title come from
     * PushContent, each as an empty string when PushContent or the field is absent. The message
     * type is always user, and the session id is derived from sender and receiver.
     */
    private MsgData createMsgData(Long senderId, Long toUid, Long sendTime, Integer uuid, HagoMsgItem hagoMsgItem, PushContent pushContent, String strUuid) {
        MsgData msgData = new MsgData();
        msgData.setAvatar(pushContent == null ? "" : pushContent.getIconUrl());
        msgData.setFromUid(senderId);
        msgData.setMsg(hagoMsgItem.getMsg());
        msgData.setMsgInnertype(hagoMsgItem.getInnerType());
        msgData.setMsgType(MsgType.kMsgTypeUser.getValue());
        msgData.setPushContent(pushContent == null ? "" : pushContent.getContent());
        msgData.setPushid(hagoMsgItem.getPushId());
        msgData.setPushPayload(pushContent == null || pushContent.getPayload() == null ? "" : new String(pushContent.getPayload()));
        msgData.setPushTitle(pushContent == null ? "" : pushContent.getTitle());
        msgData.setSendTime(sendTime);
        msgData.setUuid(strUuid);
        // Packs whole seconds above a 65536 slot holding the uuid hash remainder. For example,
        // sendTime 5000 ms and hash 70000 give 5*65536 + 4464 = 332144. Java keeps the sign of a
        // remainder, so hash -5 gives 5*65536 - 5 = 327675.
        msgData.setSeq(String.valueOf((sendTime / 1000) * 65536 + (uuid) % 65536));
        msgData.setSessionId(Utils.getSessionId(senderId, toUid));
        return msgData;
    }


    /**
     * 是否需要push，占位区间内及PK、点赞类消息不需要push
     */
    private boolean isNeedPush(long innerType) {
        // The placeholder range is inclusive at both ends, so a value equal to PlaceholdMin or
        // PlaceholdMax returns false. Outside that range, only accept, reject and cancel PK and
        // the two like types return false.
        if (innerType < MsgInnerType.kMsgInnerPlaceholdMin.getValue()
                || innerType > MsgInnerType.kMsgInnerPlaceholdMax.getValue()) {

            if (innerType != MsgInnerType.kMsgInnerAcceptPk.getValue()
                    && innerType != MsgInnerType.kMsgInnerRejectPk.getValue()
                    && innerType != MsgInnerType.kMsgInnerCancelPk.getValue()
                    && innerType != MsgInnerType.kMsgInnerGLike.getValue()
                    && innerType != MsgInnerType.kMsgInnerBBSLike.getValue()) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Posts SEND_IM_MSG_SUCCESS on the global NotificationCenter with the recipient uid boxed as
     * extObj, so observers can tell which conversation received a message.
     */
    private void notifySendMsgSuccess(long toUid) {
        Notification noticeMessage = Notification.obtain(NotificationIdDef.SEND_IM_MSG_SUCCESS);
        noticeMessage.extObj = toUid;
        NotificationCenter.getGlobalInstance().notify(noticeMessage);
    }
}
