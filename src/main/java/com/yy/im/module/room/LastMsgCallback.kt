/*
 * Receives the messages loaded for a session and picks the new last message. It keeps entries from
 * the same session that are neither the given message nor expired. It then updates the session
 * with the one having the latest sendTime, or deletes the given message from it when none remain.
 */
package com.yy.im.module.room

import com.yy.appbase.data.ImMessageDBBean
import com.yy.appbase.data.MyBox
import com.yy.base.logger.MLog
import com.yy.im.model.ChatSession

internal class LastMsgCallback<T>(val holder: LastMsgUpdater, private val message: ImMessageDBBean, private val session: ChatSession<*>) : MyBox.IGetItemsCallBack<ImMessageDBBean> {
    private val expiredCheck = ExpiredItemPredicate(this)

    override fun onLoaded(list: ArrayList<ImMessageDBBean>) {
        val isExpired = expiredCheck
        val validList = list.filterNotNull().filter {
            it.sessionId == message.sessionId && !holder.filter.isSameMessage(it, message) && !isExpired(it)
        }.toList()

        // With an empty list after filtering this is null, which sends control to the delete
        // branch.
        val newMessage = validList.maxByOrNull { it.sendTime }
        try {
            if (newMessage == null) {
                holder.delete(message)
            } else {
                holder.update(session, newMessage)
            }
        } catch (tr: Exception) {
            MLog.error("ExpiredMsgFilter", "findAndUpdateLastMsg", tr)
        }
    }
}
