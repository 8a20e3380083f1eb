/*
 * Forwards the IM window's lifecycle events to a WindowLifecycleDispatcher and lazily builds an
 * InChatRoomPresenter for a placeholder view that shares that dispatcher. ON_RESUME maps to
 * created, ON_START to started, ON_STOP to stopped and ON_DESTROY to destroyed, each skipped while
 * the context has no window. ON_PAUSE drops the presenter, so the next bindPlaceHolder builds a
 * new one.
 */
package com.yy.im.module.room.refactor.viewmodel

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent

import com.yy.im.chatim.IMViewModel
import com.yy.im.module.room.inchatroom.InChatRoomPresenter
import com.yy.im.module.room.lifecycle.WindowLifecycleDispatcher
import com.yy.im.ui.widget.PlaceHolderView

class InChatRoomVM: IMViewModel() {
    private var presenter: InChatRoomPresenter? = null
    private val lifecycleObserver = WindowLifecycleDispatcher()

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        mvpContext.window?.let {
            lifecycleObserver.onWindowCreated(it)
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onWindowAttach() {
        mvpContext.window?.let {
            lifecycleObserver.onWindowStarted(it)
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onWindowHidden() {
        mvpContext.window?.let {
            lifecycleObserver.onWindowStopped(it)
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onWindowDetach() {
        mvpContext.window?.let {
            lifecycleObserver.onWindowDestroyed(it)
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onLeaveRoom() {
        // Clearing it lets the next bindPlaceHolder create a fresh presenter.
        presenter = null
    }

    fun bindPlaceHolder(view: PlaceHolderView?) {
        view ?: return
        // While a presenter exists, a newly bound view is not attached until the next pause clears
        // it.
        if (presenter == null) {
            presenter = InChatRoomPresenter(view, targetUid, lifecycleObserver)
        }
    }
}
