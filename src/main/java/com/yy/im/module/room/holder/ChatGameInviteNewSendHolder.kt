/*
 * Binds the sent side of a game invite, relying entirely on the base holder's binding and
 * differing from the receive holder only in the layout it inflates.
 */
package com.yy.im.module.room.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.yy.appbase.ui.adapter.BaseItemBinder
import com.yy.base.utils.DontProguardClass
import com.yy.hiyo.mvp.base.IMvpContext
import com.yy.im.R
import com.yy.im.model.ChatMessageItem

@DontProguardClass
class ChatGameInviteNewSendHolder(itemView: View, adapter: IMvpContext) :
    AbstractChatGameInviteNewHolder(itemView, adapter) {

    companion object {
        /**
         * Returns an item binder that inflates im_item_game_invite_new_send without attaching it
         * to the parent and wraps it in this holder, passing the context through as the holder's
         * adapter.
         */
        fun create(context: IMvpContext): BaseItemBinder<ChatMessageItem, ChatGameInviteNewSendHolder>? {
            return object :
                BaseItemBinder<ChatMessageItem, ChatGameInviteNewSendHolder>() {
                override fun onCreateViewHolder(
                    inflater: LayoutInflater,
                    parent: ViewGroup
                ): ChatGameInviteNewSendHolder {
                    return ChatGameInviteNewSendHolder(
                        inflater.inflate(
                            R.layout.im_item_game_invite_new_send,
                            parent,
                            false
                        ), context
                    )
                }
            }
        }
    }
}
