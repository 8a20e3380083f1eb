package com.yy.im.oas.data

import com.yy.appbase.data.oas.OfficialAccountsDb
import com.yy.base.taskexecutor.YYTaskExecutor

/**
 * The official accounts received while the user is signed in, by said, with every message they
 * brought (a message id is kept once). The controller drops the cache on logout.
 */
class OfficialAccountDataCache {
    /** Answered on a worker thread with the account of that said, or null when none was received. */
    interface FetchCallback {
        fun onFetched(said: String, oas: OfficialAccountsDb?)
    }

    /**
     * Every read and write of this map goes through synchronized(accounts).
     */
    private val accounts = HashMap<String, OfficialAccountsDb>()

    fun fetch(said: String, callback: FetchCallback) {
        YYTaskExecutor.execute(Runnable {
            // The copy is made under the lock, so later saves do not change the message list the
            // caller gets.
            val oas = synchronized(accounts) { accounts[said]?.let { copyOf(it) } }
            // The callback runs on the worker thread, outside the lock.
            callback.onFetched(said, oas)
        })
    }

    /** Stores the account, adding its messages after the ones already held. */
    fun save(oas: OfficialAccountsDb) {
        synchronized(accounts) {
            val held = accounts[oas.said]
            // A copy is stored, so changes the caller makes to oas afterwards do not reach the
            // cache's list.
            val saved = copyOf(oas)
            if (held != null) {
                // Held messages stay first. An incoming message whose id is already held is
                // dropped even if its other fields differ. The account fields come from the newest
                // save.
                val newMsgs = oas.msgs.filter { msg -> held.msgs.none { it.msgId == msg.msgId } }
                saved.msgs = ArrayList(held.msgs + newMsgs)
            }
            accounts[oas.said] = saved
        }
    }

    fun delete(said: String) {
        synchronized(accounts) {
            accounts.remove(said)
        }
    }

    private fun copyOf(oas: OfficialAccountsDb): OfficialAccountsDb {
        return OfficialAccountsDb().also {
            it.said = oas.said
            it.saType = oas.saType
            it.avatar = oas.avatar
            it.jumpType = oas.jumpType
            it.msgs = ArrayList(oas.msgs)
        }
    }
}
