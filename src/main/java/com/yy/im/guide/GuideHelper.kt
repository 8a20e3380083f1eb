package com.yy.im.guide

import com.yy.appbase.data.ImMessageDBBean
import com.yy.hiyo.im.base.data.IIMdata
import com.yy.im.model.ChatMessageItem

/**
 * The friend guide of a chat: a guide message (type 40) from the server is shown as a guide row
 * (ChatFriendGuideHolder) for the chat with uid. The callback is where guide messages made on this
 * side are to be shown.
 */
class GuideHelper {

    interface MessageBeanCallback {
        fun onMessageBean(bean: ImMessageDBBean)
    }

    /**
     * Null until setMessageCallback is called. Passing null clears it.
     */
    private var callback: MessageBeanCallback? = null

    fun setMessageCallback(callback: MessageBeanCallback?) {
        this.callback = callback
    }

    /** The guide row for a guide message of the chat with uid; null for other messages. */
    fun buildGuideData(bean: ImMessageDBBean?, uid: Long): IIMdata? {
        // A null bean gives no row.
        bean ?: return null
        // The message must be a guide (type 40) and be sent by or to uid. A type-40 message
        // between two other users gives null.
        if (bean.msgType != 40 || (bean.uid != uid && bean.toUserId != uid)) {
            return null
        }
        return ChatMessageItem(bean)
    }
}
