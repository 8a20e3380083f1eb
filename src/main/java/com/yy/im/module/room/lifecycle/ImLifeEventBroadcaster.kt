/*
 * Fans out IM life events to every registered subscriber: it is both the dispatcher that holds
 * registrations and a listener itself, so whoever reports an event calls it once and each
 * subscriber in the set gets the same call.
 */
package com.yy.im.module.room.lifecycle

import com.yy.appbase.im.ImLifeEventDispatcher
import com.yy.appbase.im.OnImLifeListener

class ImLifeEventBroadcaster: ImLifeEventDispatcher, OnImLifeListener {

    /**
     * A set, so adding the same listener twice still delivers each event to it only once.
     */
    private val listeners = mutableSetOf<OnImLifeListener>()

    override fun addOnImLifeListener(listener: OnImLifeListener) {
        listeners.add(listener)
    }

    override fun removeOnImLifeListener(listener: OnImLifeListener) {
        listeners.remove(listener)
    }

    override fun onSendMsgEvent(targetUid: Long, content: String) {
        listeners.forEach {
            it.onSendMsgEvent(targetUid, content)
        }
    }

    override fun onInvitePkEvent(targetUid: Long, gameId: String) {
        listeners.forEach {
            it.onInvitePkEvent(targetUid, gameId)
        }
    }

    override fun onSendMsgSuccessEvent(targetUid: Long, content: String) {
        super.onSendMsgSuccessEvent(targetUid, content)
        listeners.forEach {
            it.onSendMsgSuccessEvent(targetUid, content)
        }
    }
}
