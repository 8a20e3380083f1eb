/*
 * A sender that also broadcasts IM_RECEIVE_SINGLE_MESSAGE whenever a bean is stored.
 */
package com.yy.im.chatim.adapter

import com.yy.appbase.data.ImMessageDBBean
import com.yy.framework.core.Notification
import com.yy.framework.core.NotificationCenter
import com.yy.hiyo.im.base.IMsgSendListener
import com.yy.im.msg.ImNotificationDef

class ReceiveMsgSender(model: com.yy.im.chatim.ImMsgSender, listeners: List<IMsgSendListener>) : ImMsgSender(model, listeners) {
    /**
     * Runs the base write first, then notifies on the calling thread, even for a null bean;
     * notifyNewMessage already posts this notification, so a new message raises it twice here.
     */
    override fun onMessageUpdated(bean: ImMessageDBBean?) {
        super.onMessageUpdated(bean)
        //加入会话的通知
        NotificationCenter.getGlobalInstance()
            .notify(Notification.obtain(ImNotificationDef.IM_RECEIVE_SINGLE_MESSAGE, bean))
    }
}
