/*
 * Four window lifecycle callbacks, each given the window; the dispatcher fans them out to
 * presenters.
 */
package com.yy.im.recharge.base

import com.yy.framework.core.ui.AbstractWindow

/**
 * 窗口生命周期回调
 */
interface WindowListener {
    fun onWindowAttached(window: AbstractWindow)
    fun onWindowDetached(window: AbstractWindow)
    fun onWindowHidden(window: AbstractWindow)
    fun onWindowShown(window: AbstractWindow)
}
