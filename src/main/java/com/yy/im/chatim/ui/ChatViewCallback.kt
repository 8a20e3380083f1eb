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

    /** The user leaves the chat page. */
    fun onLeave()

    /** The peer has just been blocked. */
    fun onBlockSuccess()

    /** A report of the peer's message was submitted and acknowledged. */
    fun onReportFinished()
}
