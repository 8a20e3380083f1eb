package com.yy.im.module.room.refactor.callback

import com.yy.im.model.ChatMessageItem

interface RoomUserCallback{
    /**
     * when on user status change
     */
    fun onUserAction(uid: Long, name: String?, avatar: String?)

    /**
     * delete user with intro refused
     */
    fun onUserRemoved(id: Long)

    /**
     * Carries a user id (src) together with an updated string value (des) for that user.
     */
    fun onUserUpdated(src : Long, des : String?)

    /**
     * choose a user with his msg
     *
     * @param message data chosen
     */
    fun onMessageSelected(message: ChatMessageItem?)

    /**
     * when muted Board Panel open or shut
     */
    fun onToggle(isActive: Boolean)
}
