/*
 * Binds overdue PK game-invite chat messages to OverduePkGameInviteHolder, inflating
 * layout_overdue_pk_game_invite detached from the parent and handing each holder the binder's
 * non-null context.
 */
package com.yy.im.module.room.holder

import android.view.LayoutInflater
import android.view.ViewGroup
import com.yy.appbase.ui.adapter.BaseItemBinder
import com.yy.hiyo.mvp.base.IMvpContext
import com.yy.im.R
import com.yy.im.model.ChatMessageItem

class OverduePkGameInviteBinder(private val context: IMvpContext) : BaseItemBinder<ChatMessageItem, OverduePkGameInviteHolder>() {

    override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup): OverduePkGameInviteHolder {
        val view = layoutInflater.inflate(R.layout.layout_overdue_pk_game_invite, parent, false)
        return OverduePkGameInviteHolder(view, context)
    }
}
