/*
 * Binds received game-invite chat messages to ChatGameInviteReceiveHolder, inflating
 * im_item_game_invite_receive without attaching it to the parent and passing the same context to
 * each holder it creates.
 */
package com.yy.im.module.room.holder

import android.view.LayoutInflater
import android.view.ViewGroup
import com.yy.appbase.ui.adapter.BaseItemBinder
import com.yy.hiyo.mvp.base.IMvpContext
import com.yy.im.R
import com.yy.im.model.ChatMessageItem

class ChatGameInviteReceiveBinder(private val context: IMvpContext?) : BaseItemBinder<ChatMessageItem, ChatGameInviteReceiveHolder>() {

    override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup): ChatGameInviteReceiveHolder {
        return ChatGameInviteReceiveHolder(layoutInflater.inflate(R.layout.im_item_game_invite_receive, parent, false), context)
    }

}
