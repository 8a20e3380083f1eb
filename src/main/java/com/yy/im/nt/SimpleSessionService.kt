/*
 * Serves session data to NT callers from the IM module's normal chat-session LiveData. The
 * one-shot query and the push path both run the raw list through collectSessions. That step drops
 * sessions with no id or an unknown type and folds all official sessions into one AggregateSession
 * placed last. Listeners live in a set guarded by a lock: the first registration starts a forever
 * observer inside onUi, and removing the last one stops it. Observer deliveries pass through a
 * FrequencyLimitExecutor, and deletes pick their cleanup by session type.
 */
package com.yy.im.nt

import androidx.annotation.MainThread
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.Transformations
import com.yy.appbase.account.AccountUtil
import com.yy.appbase.extensions.onUi
import com.yy.appbase.kvomodule.KvoModuleManager
import com.yy.appbase.kvomodule.module.ImModule
import com.yy.appbase.notify.NotificationIdDef
import com.yy.base.logger.MLog
import com.yy.base.taskexecutor.FrequencyLimitExecutor
import com.yy.base.taskexecutor.YYTaskExecutor
import com.yy.base.utils.SettingFlags
import com.yy.framework.core.BaseMsgDef
import com.yy.framework.core.MsgDispatcher
import com.yy.framework.core.Notification
import com.yy.framework.core.NotificationCenter
import com.yy.hiyo.im.base.IChatSession
import com.yy.hiyo.im.base.INTSessionService
import com.yy.hiyo.im.base.NTSessionCallback
import com.yy.hiyo.im.base.NTSessionGroupType
import com.yy.hiyo.im.base.NTSessionListener
import com.yy.im.R
import com.yy.im.model.ChannelItemWrapper
import com.yy.im.model.ChannelNoticeSession
import com.yy.im.model.ChatSession
import com.yy.im.msg.ImNotificationDef
import com.yy.im.session.ImModuleImpl
import kotlin.concurrent.withLock
import kotlin.jvm.internal.Ref
import java.util.concurrent.locks.ReentrantLock

class SimpleSessionService : INTSessionService {

    /**
     * Construction throws if the registered ImModule is absent or isn't an ImModuleImpl, since
     * later calls use findSession, deleteSession and clearStrangerSessions on it.
     */
    private val imModule = KvoModuleManager.getModule<ImModule>(ImModule::class.java) as? ImModuleImpl ?: throw IllegalStateException("ImModule not init!")

    private val frequencyExecutor = FrequencyLimitExecutor(1000, true)

    /**
     * The same LiveData is also read directly as imModule.normalChatSessions by
     * getSessionsWithGroupType and deleteSessionWithId.
     */
    @Suppress("UNCHECKED_CAST")
    private val sessionListLiveData: LiveData<List<ChatSession<*>>> = imModule.normalChatSessions as LiveData<List<ChatSession<*>>>

    /**
     * Guards listeners, which registration, unregistration and the observer's executor task all
     * touch.
     */
    private val listenerLock = ReentrantLock()
    private val listeners = mutableSetOf<NTSessionListener>()

    /**
     * Changed only inside onUi blocks, not under listenerLock; it stops observeForever or
     * removeObserver from running twice in a row.
     */
    private var observing = false

    private val observer = object : Observer<List<ChatSession<*>>?> {

        // the first delivery after observing starts is only the current value, not an update
        private var skipNextUpdate = true

        override fun onChanged(t: List<ChatSession<*>>?) {
            onSessionsChanged(t)
        }

        fun onSessionsChanged(list: List<ChatSession<*>>?) {
            // The skip check, the listener check, the copy and the callbacks all run inside the
            // executor task, not in onChanged.
            frequencyExecutor.execute {
                // Cleared on the first run and never set back, so after a stop and restart the
                // re-delivered current value reaches listeners.
                if (skipNextUpdate) {
                    skipNextUpdate = false
                    return@execute
                }

                MLog.info("NTSessionServiceSimple", "sessions update")
                MLog.debug("NTSessionServiceSimple", "sessions update $list")

                // Returns before building a list when no listener remains, such as after the last
                // one unregistered but before removeObserver ran.
                if (listenerLock.withLock { listeners.isEmpty() }) {
                    return@execute
                }

                // A null delivery reaches listeners as an empty list.
                val list1 = if (list != null) {
                    ArrayList<ChatSession<*>>(list.size).also { collectSessions(list, it) }
                } else {
                    emptyList()
                }

                // Listeners are called with listenerLock held, so registration from another thread
                // waits until every listener has returned.
                listenerLock.withLock {
                    listeners.forEach { listener ->
                        listener.onSessionDataSetChanged(list1)
                    }
                }
            }
        }
    }

    override fun getSessionsWithNTFacade(callback: NTSessionCallback) {
        // The callback gets onSuccess even when the LiveData has no value yet, with an empty list.
        YYTaskExecutor.postToMainThread({ // switch thread
            MLog.info("NTSessionServiceSimple", "getSessionsWithNTFacade")

            val list = sessionListLiveData.value ?: emptyList()
            val list1 = ArrayList<ChatSession<*>>(list.size)

            collectSessions(list, list1)

            callback.onSuccess(list1)
        }, 0)
    }

    @MainThread
    override fun getSessionsWithGroupType(groupType: NTSessionGroupType): LiveData<List<IChatSession>> {
        // Filters the raw list by group without collectSessions, so official sessions stay
        // separate and no aggregate is added; a null source yields a MutableLiveData with no
        // value.
        return imModule.normalChatSessions?.let { sessions ->
            Transformations.map(sessions) { list ->
                (list as List<*>).filterIsInstance<IChatSession>().filter { toGroupType(it.sessionType) == groupType }
            }
        } ?: MutableLiveData()
    }

    override fun registerSessionUpdateListener(listener: NTSessionListener, callback: NTSessionCallback?) {
        MLog.info("NTSessionServiceSimple", "registerSessionUpdateListener")

        listenerLock.withLock {
            listeners.add(listener)
            // A duplicate add of the only listener also sees size 1 and posts again; the observing
            // check inside stops a second observeForever.
            if (listeners.size == 1) {
                // The start is posted and may run after the lock is released, so observing, not
                // the listener count, decides whether to observe.
                onUi {
                    if (!observing) {
                        sessionListLiveData.observeForever(observer)
                        observing = true
                    }
                }
            }
        }
    }

    override fun unregisterSessionUpdateListener(listener: NTSessionListener) {
        MLog.info("NTSessionServiceSimple", "unregisterSessionUpdateListener")

        listenerLock.withLock {
            listeners.remove(listener)
            // Also true when removing a listener that was never added to an empty set; observing
            // guards removeObserver.
            if (listeners.size == 0) {
                onUi {
                    if (observing) {
                        sessionListLiveData.removeObserver(observer)
                        observing = false
                    }
                }
            }
        }
    }

    override fun getChatSession(sessionId: String): IChatSession {
        // A null or non-IChatSession lookup result makes this cast throw rather than return.
        return imModule.findSession(sessionId) as IChatSession
    }

    override fun deleteSessionWithId(sessionType: Int, sessionId: String) {
        MLog.info("NTSessionServiceSimple", "deleteSession $sessionId $sessionType")
        // -125 is the type given to AggregateSession, 0 and 4 match the single and stranger types
        // in toGroupType, and anything else goes through DeleteSessionRunnable.
        when (sessionType) {
            -125 -> {
                onUi {
                    val list = (imModule.normalChatSessions.value as? List<*>) ?: emptyList<Any>()

                    // Deleting the aggregate removes every official-group session one by one; the
                    // sessionId argument plays no part here.
                    list.filterIsInstance<ChatSession<*>>().filter {
                        toGroupType(it.sessionType) == NTSessionGroupType.GROUP_OFFICIAL
                    }.forEach { session ->
                        if (session is ChannelNoticeSession) {
                            // A ChannelNoticeSession also posts the exit notice, sets a per-uid
                            // flag and sends the delete message before its own deletion.
                            NotificationCenter.getGlobalInstance().notify(Notification.obtain(NotificationIdDef.CHANNEL_EXIT_NOTICE_LIST))
                            SettingFlags.setBoolean("delete_channel_notice${AccountUtil.getUid()}", true)
                            MsgDispatcher.getInstance().sendMessage(BaseMsgDef.DELETE_CHANNEL_NOTICE_MSG)
                        }
                        imModule.deleteSession(session.sessionId)
                    }
                }
            }
            0 -> onUi {
                NotificationCenter.getGlobalInstance().notify(Notification.obtain(ImNotificationDef.IM_IGNORE_SINGLE_SESSION_UNREAD, sessionId))
                imModule.deleteSession(sessionId)
            }
            4 -> onUi {
                // Clears all stranger sessions at once; sessionId plays no part.
                imModule.clearStrangerSessions()
            }
            else -> onUi {
                // The session is looked up before posting so the runnable keeps the object after
                // deleteSession drops it; it is null when the id isn't in the list.
                val session = sessionListLiveData.value?.find {
                    it.sessionId == sessionId
                }
                YYTaskExecutor.postToMainThread(DeleteSessionRunnable(sessionId, session), 0)
            }
        }
    }

    private fun toGroupType(i: Int): NTSessionGroupType {
        // For example 6 gives GROUP_OFFICIAL and 9 gives GROUP_CHANNEL, while -125 or any unlisted
        // value gives GROUP_UNKNOWN.
        return when (i) {
            0 -> NTSessionGroupType.GROUP_SINGLE
            3, 6, 15 -> NTSessionGroupType.GROUP_OFFICIAL
            4 -> NTSessionGroupType.GROUP_STRANGER
            9 -> NTSessionGroupType.GROUP_CHANNEL
            else -> NTSessionGroupType.GROUP_UNKNOWN
        }
    }

    private fun isValidSession(session: Any?): Boolean {
        // True only for a ChatSession with an id whose type maps to a known group, so
        // collectSessions never emits GROUP_UNKNOWN entries.
        return session is ChatSession<*> && session.sessionId != null && run {
            toGroupType(session.sessionType) != NTSessionGroupType.GROUP_UNKNOWN
        }
    }

    /**
     * Appends single, stranger and channel sessions to list1 in input order and adds one
     * AggregateSession for all official sessions last.
     */
    private fun collectSessions(list: List<ChatSession<*>>, list1: MutableList<ChatSession<*>>) {
        var aggregateSource: ChatSession<*>? = null
        var aggregateUnReadCount = 0

        list.forEach { session ->
            if (!isValidSession(session)) {
                return@forEach
            }

            when (toGroupType(session.sessionType)) {
                NTSessionGroupType.GROUP_OFFICIAL -> {
                    // Unread counts of all valid official sessions add up, so 2 and 3 give 5 on
                    // the aggregate.
                    aggregateUnReadCount += session.unReadCounts
                    // the aggregate entry shows the latest official session
                    aggregateSource = aggregateSource?.let {
                        // On equal timestamps the later session in the list wins, since only a
                        // strictly greater stored timestamp keeps the stored one; stored 200
                        // against new 200 picks the new one.
                        if (it.timestamp > session.timestamp) {
                            it
                        } else {
                            session
                        }
                    } ?: session
                }
                NTSessionGroupType.GROUP_STRANGER -> {
                    list1 += session
                }
                NTSessionGroupType.GROUP_CHANNEL -> {
                    // This sets the avatar on the session object from the LiveData list itself, so
                    // the cover stays on the shared object.
                    session.setDefaultAvatar(R.drawable.ico_default_channel_cover)
                    list1 += session
                }
                NTSessionGroupType.GROUP_SINGLE -> {
                    list1 += session
                }
                else -> {
                    // do nothing.
                }
            }
        }

        aggregateSource?.let {
            // Created only when an official session was found; -125 is the type
            // deleteSessionWithId treats as the aggregate, and the IntRef carries the summed count
            // into refresh.
            list1 += AggregateSession(it, -125, it, list1, Ref.IntRef().apply { element = aggregateUnReadCount })
        }
    }

    /**
     * Holds sessionId and the session found earlier so deletion can still read its data after the
     * list has changed.
     */
    private inner class DeleteSessionRunnable(
        private val sessionId: String,
        private val session: ChatSession<*>?
    ) : Runnable {
        override fun run() {
            NotificationCenter.getGlobalInstance().notify(Notification.obtain(ImNotificationDef.IM_IGNORE_SINGLE_SESSION_UNREAD, sessionId))
            // Deletion is posted as a further main-thread task after the unread-ignore
            // notification has been sent.
            YYTaskExecutor.postToMainThread(Runnable {
                imModule.deleteSession(sessionId)
                // Only sessions whose data is a ChannelItemWrapper with a join-item cid set the
                // per-cid, per-uid local-delete flag; the rest skip it.
                val item = session?.getData() as? ChannelItemWrapper?
                item?.let {
                    item.joinChannelItem?.cid?.let { cid ->
                        SettingFlags.setBoolean("local_delete_join_channel${cid}${AccountUtil.getUid()}", true)
                    }
                }
            }, 0)
        }
    }
}
