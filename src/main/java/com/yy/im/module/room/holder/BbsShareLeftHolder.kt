/*
 * Binds a received Bbs share message row. The card content comes from ShareLinkHolder, and this
 * subclass adds the sender's avatar. The factory's binder inflates the left-side layout, and
 * setData routes into bindData.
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

class BbsShareLeftHolder(itemView: View, baseRecyclerAdapter: IMvpContext) :
    ShareLinkHolder(itemView, baseRecyclerAdapter) {
    private val ivAvatar by lazy {
        itemView.findViewById<HeadFrameImageView>(R.id.iv_user_avatar)
    }

    override fun bindData(item: ChatMessageItem?) {
        super.bindData(item)
        // A missing item or message falls back to uid 0, so getUserInfo and showAvatar still run
        // for that id.
        var uid = item?.messageData?.uid ?: 0L
        val user = getUserInfo(uid)
        showAvatar(ivAvatar.circleImageView, user)
        // Tags the avatar with the bound item so code that holds only the view can read back which
        // message it shows.
        ivAvatar.setTag(R.id.chat_message_data, item)
    }

    override fun setData(o: Any?) {
        bindData(o as ChatMessageItem?)
    }

    companion object Factory {
        fun createBinder(context: IMvpContext): BaseItemBinder<ChatMessageItem, BbsShareLeftHolder>? {
            return object : BaseItemBinder<ChatMessageItem, BbsShareLeftHolder>() {
                override fun onCreateViewHolder(
                    inflater: LayoutInflater,
                    parent: ViewGroup
                ): BbsShareLeftHolder =
                    BbsShareLeftHolder(
                        inflater.inflate(R.layout.layout_im_item_bbs_share_left, parent, false),
                        context
                    )
            }
        }
    }
}
