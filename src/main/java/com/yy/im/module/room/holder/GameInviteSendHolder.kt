/*
 * Game invite row for messages the user sent. It keeps every behaviour of
 * AbstractChatGameInviteHolder and only swaps the card background for the self-message bubble. The
 * binder passes a possibly null context straight to the holder.
 */
package com.yy.im.module.room.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.yy.appbase.ui.adapter.BaseItemBinder
import com.yy.base.memoryrecycle.views.YYConstraintLayout
import com.yy.hiyo.mvp.base.IMvpContext
import com.yy.im.ChatBubbleRes
import com.yy.im.R
import com.yy.im.model.ChatMessageItem

class GameInviteSendHolder(itemView: View, adapter: IMvpContext?) : AbstractChatGameInviteHolder(itemView, adapter) {

    init {
        // Runs once per created holder, not per bind, so rebinding never changes the bubble.
        itemView.findViewById<YYConstraintLayout>(R.id.ctyt_game_invite_bg).setBackgroundResource(ChatBubbleRes.getSelfMsgBg())
    }

    companion object Factory {
        fun createBinder(context:IMvpContext?): BaseItemBinder<ChatMessageItem, GameInviteSendHolder>? {
            return object : BaseItemBinder<ChatMessageItem, GameInviteSendHolder>() {
                override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): GameInviteSendHolder {
                    return GameInviteSendHolder(
                        inflater.inflate(R.layout.im_item_game_invite_send, parent, false), context)
                }
            }
        }
    }
}
