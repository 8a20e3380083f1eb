/*
 * Binds a large share card on the left side of the chat and adds the sender's avatar to the share
 * rendering inherited from GameShareHolder. setData passes the item to bindData, which lets the
 * base class bind first. It then looks up the sender's user info and tags the avatar view with the
 * message item.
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

class ShareBigLeftHolder(itemView: View, baseRecyclerAdapter: IMvpContext?) : GameShareHolder(itemView, baseRecyclerAdapter) {

  private val ivAvatar by lazy { itemView.findViewById<HeadFrameImageView>(R.id.iv_user_avatar) }

  override fun bindData(data: ChatMessageItem?) {
    super.bindData(data)
    // A missing message record or uid falls back to 0.
    val uid = data?.messageDb?.uid ?: 0L
    val userInfo = getUserInfo(uid)
    showAvatar(ivAvatar.circleImageView, userInfo)

    // The item is stored on the avatar view under chat_message_data so it can be read back from
    // that view.
    ivAvatar.setTag(R.id.chat_message_data, data)
  }

  override fun setData(data: Any?) {
    val messageItem = data as ChatMessageItem?
    bindData(messageItem)
  }

  companion object Factory {
    fun createBinder(context: IMvpContext?): BaseItemBinder<ChatMessageItem, ShareBigLeftHolder>? = object : BaseItemBinder<ChatMessageItem, ShareBigLeftHolder>() {
      override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ShareBigLeftHolder {
        val view = inflater.inflate(R.layout.layout_im_item_share_big_left, parent, false)
        return ShareBigLeftHolder(view, context)
      }
    }
  }

}
