/*
 * Handles taps on game invite content for two kinds of holder. An overdue PK invite holder reports
 * a user status change for the message's sender. Otherwise the new invite holder handles the click
 * with the view and the item.
 */
package com.yy.im.module.room.holder

import android.view.View
import com.yy.appbase.data.ImMessageDBBean
import com.yy.im.model.ChatMessageItem

/**
 * The private primary constructor is reached only through the two secondary ones, so exactly one
 * of holder and overdueHolder is non-null.
 */
internal class GameInviteClickListener2 private constructor(
    private val message: ImMessageDBBean,
    private val holder: AbstractChatGameInviteNewHolder?,
    private val item: ChatMessageItem?,
    private val overdueHolder: OverduePkGameInviteHolder?
) : View.OnClickListener {

    constructor(message: ImMessageDBBean, holder: AbstractChatGameInviteNewHolder, item: ChatMessageItem) :
            this(message, holder, item, null)

    constructor(message: ImMessageDBBean, holder: OverduePkGameInviteHolder) : this(message, null, null, holder)

    override fun onClick(v: View?) {
        if (overdueHolder != null) {
            // The overdue path reports status 8 with the message's uid and returns before the
            // normal holder path.
            overdueHolder.eventCallback?.onUserStatusChanged(message.uid, 8)
            return
        }
        holder!!.handleContentClick(v!!, item!!)
    }
}
