/*
 * Finishes delivery of one live group message. On the source's queue it converts the push content
 * and asks the receiver to transform the item, using the Hummer message uuid as the id, then posts
 * the result to the main thread. There a non-null result goes to the receiver's onReceiveMsg with
 * the source's channel name. A null result is only logged.
 */
package com.yy.im.cim;

import biz.IMMsgItem;

import com.hummer.im.model.chat.Message;
import com.hummer.im.model.chat.PushContent;
import com.yy.base.logger.MLog;
import com.yy.base.taskexecutor.YYTaskExecutor;
import com.yy.hiyo.channel.base.ChannelDefine;
import com.yy.hiyo.channel.base.bean.ChannelPushContent;
import com.yy.hiyo.channel.publicscreen.BaseImMsg;

class ReceiveMsgTask implements Runnable {
    final CimMessageListener listener;

    final PushContent pushContent;
    final Message message;
    final IMMsgItem item;

    // ctor
    ReceiveMsgTask(CimMessageListener listener, PushContent pushContent,
                   Message message, IMMsgItem item) {
        this.listener = listener;
        this.pushContent = pushContent;
        this.message = message;
        this.item = item;
    }

    @Override
    public void run() {
        final ChannelPushContent pushContent = CimMsgRequest.toChannelPushContent(this.pushContent);
        // The receiver is read again through the source. CimMessageListener checked it for null
        // only when it queued this task.
        BaseImMsg msg = listener.source.receiver.transformMsgItem(message.getUuid(), item, pushContent);
        if (msg != null) {
            // The converted push content is attached to the message as well as passed into the
            // transform.
            msg.setGroupPushContent(pushContent);
        }
        YYTaskExecutor.postToMainThread(new Runnable() {
            final BaseImMsg imMsg = msg;

            @Override
            public void run() {
                if (imMsg != null) {
                    if (!ChannelDefine.sUnEnableLog)
                        MLog.info("CIMMsgSource", "onReceiveChatMessage: %s", imMsg.toString());
                    // The channel name tags which source produced the message.
                    listener.source.receiver.onReceiveMsg(listener.source.channelName(), imMsg);
                } else {
                    if (!ChannelDefine.sUnEnableLog) {
                        MLog.info("CIMMsgSource", "onReceiveChatMessage unknown Msg: %s", message.toString());
                    }
                }
            }
        });
    }
}
