/*
 * Adds a one-time local chat tip asking the user to turn on system notifications once the
 * conversation reaches four messages while notifications are off. Two paths check this: the
 * message-loaded callback registered in onInit checks the loaded list's size, and notify counts
 * global IM_ADD_NEW_MSG events, starting from that size. The shared pushed flag keeps either path
 * from adding the tip twice, and any added message also sets it. onInit must register the global
 * listener and onDestroy must unregister it.
 */
package com.yy.im.module.room.refactor.viewmodel

import androidx.core.app.NotificationManagerCompat

import com.yy.appbase.account.AccountUtil
import com.yy.appbase.data.ImMessageDBBean
import com.yy.base.logger.MLog
import com.yy.framework.core.INotify
import com.yy.framework.core.Notification
import com.yy.framework.core.NotificationCenter
import com.yy.hiyo.im.Utils
import com.yy.hiyo.im.base.data.IIMdata
import com.yy.im.R
import com.yy.im.chatim.IMContext
import com.yy.im.chatim.IMListener
import com.yy.im.chatim.IMViewModel
import com.yy.im.model.ChatMessageItem
import com.yy.im.msg.ImNotificationDef

class ImPushVM : IMViewModel(), INotify {
    /**
     * Once true, neither path adds the tip again; onMessageAdded sets it for every added message,
     * not only the tip.
     */
    private var pushed = false
    /**
     * Holds the loaded list size plus one per new-message event, e.g. 2 loaded messages and 2
     * events make 4 and trigger the tip.
     */
    private var newMsgCount = 0

    override fun onInit(mvpContext: IMContext) {
        super.onInit(mvpContext)
        NotificationCenter.getGlobalInstance().register(ImNotificationDef.IM_ADD_NEW_MSG, this)
        mvpContext.imMsgVM.addListener(object : IMListener {
            override fun onMessageAdded(imList: MutableList<IIMdata>, msg: IIMdata) {
                super.onMessageAdded(imList, msg)
                pushed = true
            }

            override fun onMessagesLoaded(imList: MutableList<IIMdata>, hasMore: Boolean) {
                // Once the chat holds at least 4 messages, hint the user to enable notifications
                if (!pushed && imList.size >= 4 && areNotificationsDisabled()) {
                    // The tip goes to imMsgVM and is also appended to the list being delivered, so
                    // it shows in the loaded messages.
                    val bean = buildPushMessage()
                    mvpContext.hiidoReportVM.reportPushGrantShow()
                    mvpContext.imMsgVM.addMessage(bean)
                    imList.add(ChatMessageItem(bean))
                    pushed = true
                }
                // Taken after the tip branch, so the count includes the appended tip item.
                newMsgCount = imList.size
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration in onInit; the global NotificationCenter would otherwise
        // keep notifying this VM.
        NotificationCenter.getGlobalInstance().unregister(ImNotificationDef.IM_ADD_NEW_MSG, this)
    }

    private fun buildPushMessage():ImMessageDBBean {
        val curTime = System.currentTimeMillis()
        val data = ImMessageDBBean()
        data.content =
            appContext.getString(R.string.push_pemission_tips)
        data.msgType = 11
        // The session id comes from the current user and targetUid, which places the tip in this
        // conversation.
        data.sessionId = Utils.getSessionId(AccountUtil.getUid(), targetUid)
        data.sendTime = curTime
        data.clientSendTime = curTime
        return data
    }

    /**
     * Asks NotificationManagerCompat on every call, so a setting changed while the chat is open is
     * seen.
     */
    private fun areNotificationsDisabled():Boolean {
        val notificationManagerCompat = NotificationManagerCompat.from(appContext)
        val areNotificationsEnabled = notificationManagerCompat.areNotificationsEnabled()
        MLog.info("IMViewModel", "areNotificationsEnabled: $areNotificationsEnabled")
        return !areNotificationsEnabled
    }

    override fun notify(notification: Notification?) {
        notification ?: return
        if (notification.id == ImNotificationDef.IM_ADD_NEW_MSG) {
            newMsgCount++
            if (!pushed && newMsgCount >= 4 && areNotificationsDisabled()) {
                val bean = buildPushMessage()
                pushed = true
                mvpContext.imMsgVM.addChatMessage(ChatMessageItem(bean))
            }
        }
    }
}
