/*
 * Turns a red dot into a Runnable for an executor: running it calls the callback, then hides the
 * dot, and visibility and listener calls go straight to the wrapped dot.
 */
package com.yy.im.module.room.ai

import com.yy.appbase.reddot.IRedDot
import com.yy.appbase.reddot.IRedDotChangedListener

internal class RedDotTask(private val redDot: IRedDot, private val callback: () -> Unit) : IRedDot, Runnable {

    override fun run() {
        callback()
        isVisible = false
    }

    override fun isVisible(): Boolean {
        return redDot.isVisible
    }

    override fun setChangedListener(listener: IRedDotChangedListener?) {
        redDot.setChangedListener(listener)
    }

    override fun setVisible(visible: Boolean) {
        redDot.isVisible = visible
    }
}
