/*
 * Supplies a binder for game-invite cards that use the right card layout. All binding and click
 * handling come from AbstractChatGameInviteHolder, since no member is overridden here.
 */
package com.yy.im.module.room.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.yy.appbase.ui.adapter.BaseItemBinder
import com.yy.hiyo.mvp.base.IMvpContext
import com.yy.im.R
import com.yy.im.model.ChatMessageItem

class GameCardRightHolder (itemView: View?, baseRecyclerAdapter: IMvpContext) : AbstractChatGameInviteHolder(itemView, baseRecyclerAdapter) {

    companion object {
        fun createBinder(context: IMvpContext): BaseItemBinder<ChatMessageItem, GameCardRightHolder>?  =
            object : BaseItemBinder<ChatMessageItem, GameCardRightHolder>() {
                // Each call inflates a new row without attaching it, and the holder gets the
                // context captured by createBinder.
                override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup) = createHolder(inflater, parent)

                private fun createHolder(inflater: LayoutInflater, parent: ViewGroup): GameCardRightHolder {
                    val view = inflater.inflate(R.layout.layout_im_item_game_card_right, parent, false)
                    return GameCardRightHolder(view, context)
                }
            }
    }

}
