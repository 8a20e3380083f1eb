/*
 * Turns one non-empty page of roaming messages into BaseImMsg items off the main thread, then
 * delivers them to the history listener on the main thread. A message is kept only when its
 * content is a GroupCimMsg with an item, a listener exists and the item is not flagged
 * unsupported. The listener's transformMsgItem renders the item, and null results are dropped.
 * Kept items get the push content and state 1, and revoked ones have their first section's type
 * set to 3609. A result of exactly one invalid item, with no more hot data but a cold-data flag,
 * triggers a cold-data fetch afterwards.
 */
package com.yy.im.cim;

import com.hummer.im.model.chat.Message;
import com.hummer.im.model.chat.roaming.RoamingFetchingResult;
import com.hummer.im.model.chat.states.Revoked;
import com.yy.base.env.RuntimeContext;
import com.yy.base.logger.MLog;
import com.yy.base.taskexecutor.YYTaskExecutor;
import com.yy.hiyo.channel.base.bean.ChannelPushContent;
import com.yy.hiyo.channel.base.bean.MsgSection;
import com.yy.hiyo.channel.base.service.IMsgService;
import com.yy.hiyo.channel.publicscreen.BaseImMsg;

import java.util.ArrayList;
import java.util.List;

/**
 * @see Runnable#run()
 */
class HistoryMsgTask implements Runnable {
    final HistoryFetchCallback historyCallback;
    final List<Message> messages;
    /**
     * The first message of this page, not the original request anchor.
     */
    final Message anchorMessage;
    final RoamingFetchingResult result;

    // ctor
    HistoryMsgTask(HistoryFetchCallback historyCallback,
                   List<Message> messages, Message anchorMessage, RoamingFetchingResult result) {
        this.historyCallback = historyCallback;
        this.messages = messages;
        this.anchorMessage = anchorMessage;
        this.result = result;
    }

    @Override
    public void run() {
        // Sized to the message count, an upper bound, since messages may be skipped.
        final ArrayList<BaseImMsg> list = new ArrayList<>(messages.size());
        BaseImMsg msgData;
        for (Message message : messages) {
            if (!(message.getContent() instanceof GroupCimMsg)) {
                continue;
            }
            GroupCimMsg msgContent =
                    ((GroupCimMsg) message.getContent());
            if (msgContent.getMsgItem() == null) {
                continue;
            }
            // Without a listener every message is skipped, and the posted runnable delivers
            // nothing.
            if (historyCallback.listener == null) {
                continue;
            }
            if (historyCallback.listener.isUnSupportBelow_3_3(msgContent.getMsgItem())) {
                continue;
            }
            ChannelPushContent pushContent = CimMsgRequest.toChannelPushContent(message.getPushContent());
            //经过渲染
            msgData = historyCallback.listener.transformMsgItem(msgContent.getMsgItem().msgid, msgContent.getMsgItem(), pushContent);
            if (msgData != null) {
                msgData.setGroupPushContent(pushContent);
                msgData.setMsgState(1);
                list.add(msgData);
                // Revoked messages are still delivered, only retyped.
                if (message.getState() instanceof Revoked) {
                    ((MsgSection) msgData.getSections().get(0)).setType(3609);
                }
            }
        }
        if (RuntimeContext.sIsDebuggable) {
            // The list is copied for the debug log only in debuggable builds.
            final ArrayList<BaseImMsg> d = new ArrayList<>(list);
            MLog.debug("CIMMsgRequest", "getHistoryMsgList list:%s", d.toString());
        }
        YYTaskExecutor.postToMainThread(new Runnable() {
            final ArrayList<BaseImMsg> items = list;

            @Override
            public void run() {
                if (historyCallback.listener != null) {
                    IMsgService.MsgAnchor anchor = null;
                    if (anchorMessage != null) {
                        anchor = new IMsgService.MsgAnchor(anchorMessage.getTimestamp(),
                                anchorMessage.getUuid(),
                                anchorMessage);
                    }
                    // result is non-null here, because HistoryFetchCallback creates this task only
                    // for a non-empty page.
                    historyCallback.listener.onMsgs(historyCallback.channelId,
                            result.getHasMore(), result.getNextFromColdData(), anchor, items);
                }
                // Example: one item that is not valid, hasMore false and nextFromColdData true.
                // The listener first receives that one-item page, then the cold fetch below runs.
                if (items.size() == 1 && result != null && !result.getHasMore()
                        && result.getNextFromColdData() && !items.get(0).isValid()) {
                    // The follow-up anchors at this page's first message, not at the original
                    // anchor.
                    CimMsgRequest.fetchHistoryMessages2(historyCallback.channelId, historyCallback.interregion,
                            historyCallback.channelIdInt, anchorMessage, historyCallback.limit,
                            result.getNextFromColdData(), historyCallback.listener);
                }
            }
        });
    }
}
