/*
 * Builds the list row for a multi-video share card on the right-hand side, pairing a right-side
 * layout with the base share card holder.
 */
package com.yy.im.module.room.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.yy.appbase.ui.adapter.BaseItemBinder
import com.yy.hiyo.mvp.base.IMvpContext
import com.yy.im.R
import com.yy.im.model.ChatMessageItem

/**
 * This holder adds no binding of its own; all display and clicks come from RoomShareCardHolder.
 */
class ShareMultiVideoRightHolder(itemView: View, baseRecyclerAdapter: IMvpContext?) :
    RoomShareCardHolder(itemView, baseRecyclerAdapter) {
    companion object Factory {
        /**
         * Always returns a new non-null binder despite the nullable type, and every holder it
         * creates captures the context passed here.
         */
        fun createBinder(context: IMvpContext?): BaseItemBinder<ChatMessageItem, ShareMultiVideoRightHolder>? {
            return object :
                BaseItemBinder<ChatMessageItem, ShareMultiVideoRightHolder>(){
                override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ShareMultiVideoRightHolder {
                    val view =
                        inflater.inflate(R.layout.layout_im_item_share_multi_video_right, parent, false)
                    return ShareMultiVideoRightHolder(view, context)
                }
            }
        }
    }
}
