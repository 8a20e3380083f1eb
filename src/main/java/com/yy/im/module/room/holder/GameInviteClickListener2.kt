package com.yy.im.module.room.holder

import android.view.View
import com.yy.appbase.data.ImMessageDBBean
import com.yy.im.model.ChatMessageItem

/**
 * Routes a click on the invite content back to the holder with the item captured when the listener
 * was made.
 */
internal class GameInviteClickListener2(
    private val message: ImMessageDBBean,
    private val holder: AbstractChatGameInviteNewHolder,
    private val item: ChatMessageItem
) : View.OnClickListener {
    /**
     * The message field is stored but unused here; only the item reaches the holder.
     */
    override fun onClick(v: View) {
        holder.handleContentClick(v, item)
    }
}
