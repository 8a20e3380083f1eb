/*
 * Wraps an OfficialContext and feeds it Android lifecycle events. Construction creates the context
 * and sends ON_CREATE. The dispatch methods then forward start, resume and stop as events.
 */
package com.yy.im.chatim

import androidx.lifecycle.Lifecycle

import com.yy.appbase.core.DefaultController
import com.yy.base.logger.MLog
import com.yy.im.module.room.refactor.RoomMessageListener

class OfficialChatPresenter constructor(private val controller: DefaultController, clickVm:RoomMessageListener) {

    val officialContext:OfficialContext by lazy {
        OfficialContext(controller, clickVm)
    }

    init {
        logViewModelInitCost()

        // Reading officialContext here forces the lazy to build before any later dispatch call
        // reaches it.
        officialContext.onEvent(Lifecycle.Event.ON_CREATE)
    }


    fun dispatchStart() {
        officialContext.onEvent(Lifecycle.Event.ON_START)
    }

    fun dispatchResume() {
        officialContext.onEvent(Lifecycle.Event.ON_RESUME)
    }

    fun dispatchStop() {
        officialContext.onEvent(Lifecycle.Event.ON_STOP)
    }

    fun dispatchDestroy() {
        // Teardown goes through onDestroy rather than an ON_DESTROY event.
        officialContext.onDestroy()
    }

    private fun logViewModelInitCost() {
        val startTime = System.currentTimeMillis()
        MLog.info("IMModule", "initViewModel cost " + (System.currentTimeMillis() - startTime) + " ms")
    }
}
