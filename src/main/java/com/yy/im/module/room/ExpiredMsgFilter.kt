/*
 * Removes IM messages whose time-to-live has passed, both from the current user's message database
 * box and from the chat session lists kept by ImModule. checkExpired loads every stored message
 * asynchronously and passes it through filterExpired. filterExpired picks out the expired
 * messages, repairs any session whose last message is among them, deletes them from the box and
 * returns the messages that remain. Session repair searches the stranger, normal, game public and
 * official account lists in turn and hands the reload to LastMsgCallback. All of this is gated by
 * a setting flag that is read once per process.
 */
package com.yy.im.module.room

import androidx.lifecycle.LiveData
import com.yy.appbase.account.AccountUtil
import com.yy.appbase.data.ImMessageDBBean
import com.yy.appbase.data.MyBox
import com.yy.appbase.kvomodule.KvoModuleManager
import com.yy.appbase.kvomodule.module.ImModule
import com.yy.appbase.service.IDBService
import com.yy.appbase.service.ServiceManagerProxy
import com.yy.base.logger.MLog
import com.yy.base.utils.SettingFlags
import com.yy.base.utils.TimeUtils
import com.yy.im.model.ChatSession

class ExpiredMsgFilter {

    /**
     * Yields null if the service manager or database service is missing or the box is not a MyBox;
     * callers then quietly skip their database work.
     */
    private fun getMessageBox(): MyBox<ImMessageDBBean>? {
        return ServiceManagerProxy.getServiceManager()?.getService(IDBService::class.java)
            ?.boxForCurUser(ImMessageDBBean::class.java) as? MyBox<ImMessageDBBean>
    }

    /**
     * delete expired msg in db
     */
    fun checkExpired() {
        MLog.info(TAG, "checkExpired isEnable $isEnable")
        if (!isEnable) return

        // A non-positive uid means no user is logged in, so there is no per-user box to scan.
        if (AccountUtil.getUid() <= 0) return

        MLog.info(TAG, "checkExpired begin")
        getMessageBox()?.getAll(object : MyBox.IGetItemsCallBack<ImMessageDBBean> {
            override fun onLoaded(list: ArrayList<ImMessageDBBean>) {
                filterExpired(list)
            }
        })
    }

    /**
     * check whether the msg expired or not
     *
     * @param from list of msg to check
     * @return keep unexpired msg, if none are expired, return from
     */
    fun filterExpired(from: ArrayList<ImMessageDBBean>): ArrayList<ImMessageDBBean> {
        MLog.info(TAG, "filterExpired from size ${from.size}, isEnable $isEnable")
        if (!isEnable) return from

        val server = TimeUtils.getServiceRealTime()
        // Server time is preferred so a wrong device clock does not expire messages early or keep
        // them too long; a non-positive value means it is unknown, and the local clock is used
        // instead.
        val now = if (server > 0) server else System.currentTimeMillis()
        MLog.info(TAG, "now $now, server $server, server - now: ${server - now}")
        val expired = from.filter {
            if (it.ttl > 0) {
                MLog.debug(TAG, "text ${it.content}, ttl: ${it.ttl}, sendTime ${it.sendTime}, now - it.sendTime: ${now - it.sendTime}, server - it.sendTime: ${server - it.sendTime}")
            }
            // ttl is in seconds and sendTime in milliseconds, so ttl is scaled by 1000. With ttl
            // 60, sendTime 1,000,000 and now 1,070,000, the age of 70,000 exceeds 60,000 and the
            // message is expired; a ttl or sendTime of zero never expires.
            it.ttl > 0 && it.sendTime > 0 && now - it.sendTime > it.ttl * 1000L
        }
        val result = from.toMutableList()
        MLog.info(TAG, "filterExpired expired size: ${expired.size}")
        if (expired.isNotEmpty()) {
            MLog.info(TAG, "filterExpired remove expired ${expired.size}")
            // Sessions are repaired before the rows are deleted, and the whole expired list is
            // handed to each repair along with the single message.
            updateSessions(expired)
            getMessageBox()?.deleteItems(expired)
            result.removeAll(expired)
            MLog.info(TAG, "filterExpired final size: ${result.size}")
            // A new list is returned only when something was removed; otherwise the caller gets
            // its own list back unchanged.
            return ArrayList(result)
        } else {
            MLog.info(TAG, "filterExpired do nothing")
        }

        return from
    }

    private fun updateSessions(list: List<ImMessageDBBean>) {
        MLog.info(TAG, "updateChatSession")
        // Without the ImModule there are no session lists to repair, so the database deletion
        // still goes ahead on its own.
        val module = KvoModuleManager.getModule(ImModule::class.java) ?: return
        // Each expired message is checked against all four session kinds, because nothing here
        // records which list holds its session.
        list.forEach { bean ->
            updateStrangerSession(module, bean, list)
            updateNormalSession(module, bean, list)
            updateGamePublicSession(module, bean, list)
            updateOfficialAccountSession(module, bean, list)
        }
    }

    /**
     * The four update methods differ only in which list they search and which ImModule update they
     * call; each deletes a session through deleteSession by its session id.
     */
    private fun updateOfficialAccountSession(module: ImModule, bean: ImMessageDBBean, list: List<ImMessageDBBean>) {
        val data = module.getOfficialAccountChatSessions()
        updateSessionsWith(data, bean, list, {
            MLog.warn(TAG, "updateOfficialAccountSession delete $it")
            module.deleteSession(it.sessionId)
        }) { chatSession, last ->
            MLog.info(TAG, "updateOfficialAccountSession ${chatSession.title}, ${chatSession.subTitle}")
            (chatSession as? ChatSession<Any?>)?.setLastMessage(last)
            module.updateOfficialAccountSession(chatSession)
        }
    }

    private fun updateGamePublicSession(module: ImModule, bean: ImMessageDBBean, list: List<ImMessageDBBean>) {
        val data = module.getGamePublicChatSessions()
        updateSessionsWith(data, bean, list, {
            MLog.warn(TAG, "updateGamePublicSession delete $it")
            module.deleteSession(it.sessionId)
        }) { chatSession, last ->
            MLog.info(TAG, "updateGamePublicSession ${chatSession.title}, ${chatSession.subTitle}, $last")
            (chatSession as? ChatSession<Any?>)?.setLastMessage(last)
            module.updateGamePublicSession(chatSession)
        }
    }

    private fun updateNormalSession(module: ImModule, bean: ImMessageDBBean, list: List<ImMessageDBBean>) {
        val data = module.getNormalChatSessions()
        updateSessionsWith(data, bean, list, {
            MLog.warn(TAG, "updateNormalSession delete $it")
            module.deleteSession(it.sessionId)
        }) { chatSession, last ->
            MLog.info(TAG, "updateNormalSession ${chatSession.title}, ${chatSession.subTitle}, $last")
            (chatSession as? ChatSession<Any?>)?.setLastMessage(last)
            module.updateSession(chatSession)
        }
    }

    private fun updateStrangerSession(module: ImModule, bean: ImMessageDBBean, list: List<ImMessageDBBean>) {
        val data = module.getStrangerSessions()
        updateSessionsWith(data, bean, list, {
            MLog.warn(TAG, "updateStrangerSession delete $it")
            module.deleteSession(it.sessionId)
        }) { chatSession, last ->
            MLog.info(TAG, "updateStrangerSession ${chatSession.title}, ${chatSession.subTitle}, $last")
            (chatSession as? ChatSession<Any?>)?.setLastMessage(last)
            module.updateStrangerSession(chatSession)
        }
    }

    /**
     * Only the first ChatSession in the list with the message's session id is considered, and the
     * callback fires only when that session currently shows this expired message as its last one;
     * other sessions are left alone.
     */
    private fun updateMatchingSession(data: LiveData<out List<*>>?, bean: ImMessageDBBean, function: (ChatSession<*>, ImMessageDBBean) -> Unit) {
        val session = data?.value?.firstOrNull {
            it is ChatSession<*> && it.getSessionId() == bean.sessionId
        } as? ChatSession<*>
        val last = session?.getLastMessage() as? ImMessageDBBean
        if (session != null && last != null && isSameMessage(last, bean)) {
            function(session, last)
        }
    }

    /**
     * Either send time may match, but content and session id must both match; two messages with
     * equal sendTime and content in different sessions therefore count as different.
     */
    internal fun isSameMessage(last: ImMessageDBBean, bean: ImMessageDBBean) =
        (last.sendTime == bean.sendTime || last.clientSendTime == bean.clientSendTime) && last.content == bean.content && last.sessionId == bean.sessionId

    private fun updateSessionsWith(data: LiveData<out List<*>>?, bean: ImMessageDBBean, list: List<ImMessageDBBean>, delete: (ImMessageDBBean) -> Unit, function1: (ChatSession<*>, ImMessageDBBean) -> Unit) {
        updateMatchingSession(data, bean) { chatSession, last ->
            // The newest message left in the session, by sendTime, becomes its last message; with
            // none left, the session itself is removed.
            getMessageBox()?.getAll(LastMsgCallback<ImMessageDBBean>(LastMsgUpdater(this, list, delete, function1), bean, chatSession))
        }
    }

    private companion object {
        private const val TAG = "ExpiredMsgFilter"

        /**
         * Read on first use and cached for the process; when the flag is unset, filtering is on.
         */
        val isEnable by lazy { SettingFlags.getBoolean("delete_expired_msg", true) }
    }

}
