/*
 * Binds a game-invite card and adds the sender's avatar to the binding it inherits. bindItem first
 * runs the parent binding. When both item and message exist, it then shows the avatar from the
 * user info for the message uid and makes avatar taps report that uid through eventCallback with
 * code 8. setData sends list data into bindItem, and the companion builds holders from the left
 * card layout.
 */
package com.yy.im.module.room.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.yy.appbase.ui.adapter.BaseItemBinder
import com.yy.hiyo.mvp.base.IMvpContext
import com.yy.im.R
import com.yy.im.model.ChatMessageItem
import kotlinx.android.synthetic.main.layout_im_item_game_card_left.view.*

class GameCardLeftHolder(itemView: View?, baseRecyclerAdapter: IMvpContext) : AbstractChatGameInviteHolder(itemView, baseRecyclerAdapter) {

    override fun bindItem(item: ChatMessageItem?) {
        super.bindItem(item)

        item?.let { data -> data.message?.let { msg ->
            itemView.iv_user_avatar.setOnClickListener {
                // The listener is replaced on every bind, so a tap always reports the uid of the
                // most recently bound message.
                eventCallback?.onUserStatusChanged(msg.uid, 8)
            }

            itemView.iv_user_avatar.circleImageView.let {
                showAvatar(it, getUserInfo(msg.uid))
            }
        }}

    }

    override fun setData(data: Any?) {
        bindItem(data as ChatMessageItem?)
    }

    companion object {
        fun createBinder(context: IMvpContext): BaseItemBinder<ChatMessageItem, GameCardLeftHolder>?  =
            object : BaseItemBinder<ChatMessageItem, GameCardLeftHolder>() {
                override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup) = createHolder(inflater, parent)
                
                private fun createHolder(inflater: LayoutInflater, parent: ViewGroup): GameCardLeftHolder {
                    val view = inflater.inflate(R.layout.layout_im_item_game_card_left, parent, false)
                    return GameCardLeftHolder(view, context)
                }
            }
    }
}
