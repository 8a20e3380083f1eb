package com.yy.im.chatim.ui

/**
 * Callback from the chat view to its host.
 */
interface ChatViewCallback {
    /**
     * The returned Boolean reports the result of start.
     */
    fun onStart(): Boolean

    fun getImContext()
}
