/*
 * Relays the four window lifecycle callbacks to every listener added through addListener, passing
 * the same window to each. This class offers no way to remove a listener, so one that is added
 * stays for this dispatcher's lifetime.
 */
package com.yy.im.module.room.lifecycle

import com.yy.framework.core.ui.AbstractWindow

class WindowLifecycleDispatcher: WindowLifecycleListener {

    /**
     * Set semantics keep a listener from being added twice.
     */
    private val listeners = mutableSetOf<WindowLifecycleListener>()

    fun addListener(listener: WindowLifecycleListener) {
        listeners.add(listener)
    }

    override fun onWindowCreated(window: AbstractWindow) {
        listeners.forEach {
            it.onWindowCreated(window)
        }
    }

    override fun onWindowStarted(window: AbstractWindow) {
        listeners.forEach {
            it.onWindowStarted(window)
        }
    }

    override fun onWindowStopped(window: AbstractWindow) {
        listeners.forEach {
            it.onWindowStopped(window)
        }
    }

    override fun onWindowDestroyed(window: AbstractWindow) {
        listeners.forEach {
            it.onWindowDestroyed(window)
        }
    }

}
