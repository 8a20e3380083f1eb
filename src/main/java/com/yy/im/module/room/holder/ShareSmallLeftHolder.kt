/*
 * Displays a small share card from the left-hand layout and adds the sender's avatar on top of the
 * base card binding. setData casts its argument and routes to bindMessage, which binds the base
 * card first and then draws the avatar.
 */
package com.yy.im.module.room.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.yy.appbase.ui.adapter.BaseItemBinder
import com.yy.appbase.ui.widget.headframe.HeadFrameImageView
import com.yy.hiyo.mvp.base.IMvpContext
import com.yy.im.R
import com.yy.im.model.ChatMessageItem

class ShareSmallLeftHolder(itemView: View, baseRecyclerAdapter: IMvpContext?) : RoomShareCardHolder(itemView, baseRecyclerAdapter) {
    companion object Factory {
        fun createBinder(context: IMvpContext?): BaseItemBinder<ChatMessageItem, ShareSmallLeftHolder>? {
            return object :
                BaseItemBinder<ChatMessageItem, ShareSmallLeftHolder>(){
                override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ShareSmallLeftHolder {
                    val view =
                        inflater.inflate(R.layout.layout_im_item_share_small_left, parent, false)
                    return ShareSmallLeftHolder(view, context)
                }
            }
        }
    }
    /**
     * Looked up once on first use and kept for the holder's lifetime, so rebinding a recycled row
     * does not repeat findViewById.
     */
    private val ivAvatar: HeadFrameImageView by lazy {
        itemView.findViewById<HeadFrameImageView>(R.id.iv_user_avatar)
    }

    override fun bindMessage(item: ChatMessageItem?) {
        super.bindMessage(item)
        val uid = item?.message?.uid ?: 0L
        val user = getUserInfo(uid)
        showAvatar(ivAvatar.circleImageView, user)
        // Stores the bound item on the avatar view so code reading this tag key gets the current
        // message.
        ivAvatar.setTag(R.id.chat_message_data, item)
    }

    override fun setData(o: Any?) {
        // A null argument is passed through, while any value that is not a ChatMessageItem throws
        // ClassCastException here.
        bindMessage(o as ChatMessageItem?)
    }
}
