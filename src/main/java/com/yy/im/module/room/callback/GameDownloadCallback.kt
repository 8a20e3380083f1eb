package com.yy.im.module.room.callback

/**
 * Told when a game is ready to be invited to (downloaded and its multi-player invite prepared).
 */
interface GameDownloadCallback {
    /**
     * IMGameVM.sendMultiGameInvite calls this at once instead of sending a plain invite.
     */
    fun onReady()
}
