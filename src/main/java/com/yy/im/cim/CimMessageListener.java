/*
 * Filters live messages from the Hummer chat service and passes usable group messages to a
 * ReceiveMsgTask on the source's queue. A message is queued only when its content is a GroupCimMsg
 * with a non-null item, its uuid is non-empty, the item has at least one section and the receiver
 * does not flag it as unsupported. Everything else is dropped, sometimes with a log line. The
 * receiver and queue come from the shared CimMsgSource, so init must set the receiver before
 * anything is forwarded. The other listener callbacks do nothing.
 */
package com.yy.im.cim;

import androidx.annotation.NonNull;

import biz.IMMsgItem;

import com.hummer.im.model.chat.Message;
import com.hummer.im.model.chat.PushContent;
import com.hummer.im.service.ChatService;
import com.yy.base.logger.MLog;
import com.yy.base.utils.StringUtils;
import com.yy.hiyo.channel.base.ChannelDefine;

class CimMessageListener implements ChatService.MessageListener {
    final CimMsgSource source;

    CimMessageListener(CimMsgSource source) {
        this.source = source;
    }

    @Override
    public void afterReceivingMessage(@NonNull Message message) {
        // With no receiver yet, every message is logged (unless logging is off) and dropped.
        if (source.receiver != null) {
            //SDK 会直接返回 IMMsgItem
            IMMsgItem tmpMsgItem = null;
            if (message.getContent() instanceof GroupCimMsg) { //群消息
                tmpMsgItem = ((GroupCimMsg) message.getContent()).getMsgItem();
            }

            if (tmpMsgItem == null) {
                if (!ChannelDefine.sUnEnableLog) {
                    MLog.info("CIMMsgSource", "onReceiveChatMessage unknown Msg: %s", message.toString());
                }
                return;
            }
            final IMMsgItem msgItem = tmpMsgItem;
            final PushContent pushContent = message.getPushContent();
            // The uuid becomes the message id in ReceiveMsgTask, so messages without one are
            // dropped here.
            if (msgItem == null || StringUtils.isEmpty(message.getUuid())) {
                return;
            }

            if (msgItem.sections == null || msgItem.sections.size() <= 0) {
                return;
            }
            // The receiver decides compatibility, and unsupported items never reach the queue.
            if (source.receiver.isUnSupportBelow_3_3(msgItem)) {
                MLog.info("CIMMsgSource", "3.3 之后的版本，公屏不需要显示不兼容玩法消息");
                return;
            }

            // Transformation runs later on the source's queue executor with no delay, not inside
            // this SDK callback.
            source.queue.execute(new ReceiveMsgTask(this, pushContent, message, msgItem), 0L);
        } else {
            if (!ChannelDefine.sUnEnableLog) {
                MLog.info("CIMMsgSource", "onReceiveChatMessage unknown Msg: %s", message.toString());
            }
        }
    }

    @Override
    public void afterSendingMessage(@NonNull Message message) {
    }

    @Override
    public void beforeSendingMessage(@NonNull Message message) {
    }

    @Override
    public void beforeReceivingMessage(@NonNull Message message) {

    }

    @Override
    public void onRevokeMessage(@NonNull Message message) {
    }

    @Override
    public void onDeleteMessage(@NonNull Message message) {
    }
}
