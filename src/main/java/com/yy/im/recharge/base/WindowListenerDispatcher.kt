/*
 * Relays each window lifecycle event to every registered listener, in the order the listeners were
 * added.
 */
package com.yy.im.recharge.base

import com.yy.framework.core.ui.AbstractWindow

/**
 * 将窗口生命周期回调分发给所有已注册的监听者
 */
class WindowListenerDispatcher : WindowListener {

    /**
     * A set, so adding one listener twice still delivers each event once; nothing here removes
     * listeners, so they stay for the dispatcher's lifetime.
     */
    private val listeners = mutableSetOf<WindowListener>()

    fun addListener(listener: WindowListener) { listeners.add(listener) }

    override fun onWindowAttached(window: AbstractWindow) {
        listeners.forEach {it.onWindowAttached(window)}
    }

    override fun onWindowDetached(window: AbstractWindow) {
        listeners.forEach {it.onWindowDetached(window)}
    }

    override fun onWindowHidden(window: AbstractWindow) {
        listeners.forEach {it.onWindowHidden(window)}
    }

    override fun onWindowShown(window: AbstractWindow) {
        listeners.forEach {it.onWindowShown(window)}
    }
}
