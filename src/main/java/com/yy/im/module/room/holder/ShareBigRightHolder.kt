/*
 * Right-side variant of the large share card. It adds no binding of its own, so all data handling
 * comes from GameShareHolder, and its factory only inflates the right-hand layout and wraps it in
 * this holder.
 */
package com.yy.im.module.room.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.yy.appbase.ui.adapter.BaseItemBinder
import com.yy.hiyo.mvp.base.IMvpContext
import com.yy.im.R
import com.yy.im.model.ChatMessageItem

class ShareBigRightHolder(itemView: View, baseRecyclerAdapter: IMvpContext?) : GameShareHolder(itemView, baseRecyclerAdapter) {

  companion object Factory {
    fun createBinder(context: IMvpContext?): BaseItemBinder<ChatMessageItem, ShareBigRightHolder>? = object : BaseItemBinder<ChatMessageItem, ShareBigRightHolder>() {
      override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ShareBigRightHolder {
        val view = inflater.inflate(R.layout.layout_im_item_share_big_right, parent, false)
        return ShareBigRightHolder(view, context)
      }
    }
  }

}
