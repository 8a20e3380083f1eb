/*
 * Binds the received side of a game invite: the shared invite card from the base holder plus the
 * sender's avatar, along with a factory that builds this holder from the receive layout.
 */
package com.yy.im.module.room.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.yy.appbase.ui.adapter.BaseItemBinder
import com.yy.appbase.ui.widget.headframe.HeadFrameImageView
import com.yy.base.utils.DontProguardClass
import com.yy.hiyo.mvp.base.IMvpContext
import com.yy.im.R
import com.yy.im.model.ChatMessageItem

@DontProguardClass
class ChatGameInviteNewReceiveHolder(itemView: View, adapter: IMvpContext) :
    AbstractChatGameInviteNewHolder(itemView, adapter) {

    override fun setData(data: ChatMessageItem?) {
        // The base binding, which stores the item and sends the show reports, runs first. The
        // avatar is bound only when the item and its dbBean are non-null; otherwise the previous
        // avatar and listener stay.
        super.setData(data)
        if (data != null) {
            data.dbBean?.let { model ->
                itemView.findViewById<HeadFrameImageView>(R.id.iv_user_avatar)
                    .setOnClickListener(GameInviteReceiveClickListener(model, this))
                // The avatar is filled from the message uid, and tapping it goes through
                // GameInviteReceiveClickListener for that same message.
                val value = getUserInfo(model.uid)
                showAvatar(
                    itemView.findViewById<HeadFrameImageView>(R.id.iv_user_avatar).getCircleImageView(),
                    value,
                )
            }
        }
    }

    companion object {
        /**
         * Supplies an item binder whose view holders inflate im_item_game_invite_new_receive with
         * attachToRoot false, leaving attachment to the list.
         */
        fun create(context: IMvpContext): BaseItemBinder<ChatMessageItem, ChatGameInviteNewReceiveHolder>? {
            return object :
                BaseItemBinder<ChatMessageItem, ChatGameInviteNewReceiveHolder>() {
                override fun onCreateViewHolder(
                    inflater: LayoutInflater,
                    parent: ViewGroup
                ): ChatGameInviteNewReceiveHolder {
                    return ChatGameInviteNewReceiveHolder(
                        inflater.inflate(
                            R.layout.im_item_game_invite_new_receive,
                            parent,
                            false
                        ), context
                    )
                }
            }
        }
    }
}
