/*
 * Callbacks for a window's created, started, stopped and destroyed stages, each receiving the
 * affected window.
 */
package com.yy.im.module.room.lifecycle

import com.yy.framework.core.ui.AbstractWindow

interface WindowLifecycleListener {
    fun onWindowCreated(window: AbstractWindow)
    fun onWindowStarted(window: AbstractWindow)
    fun onWindowStopped(window: AbstractWindow)
    fun onWindowDestroyed(window: AbstractWindow)
}
