/*
 * Supplies the right-hand small share card row. Its factory inflates the matching layout and hands
 * it to the base share card holder, adding no fields or overrides.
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
 * This holder relies entirely on RoomShareCardHolder for binding and has no avatar of its own.
 */
class ShareSmallRightHolder(itemView: View, baseRecyclerAdapter: IMvpContext?) :
    RoomShareCardHolder(itemView, baseRecyclerAdapter) {
    companion object Factory {
        fun createBinder(context: IMvpContext?): BaseItemBinder<ChatMessageItem, ShareSmallRightHolder>? {
            // A fresh binder is built on each call, and the returned value is never null even
            // though the type allows it.
            return object : BaseItemBinder<ChatMessageItem, ShareSmallRightHolder>() {
                override fun onCreateViewHolder(
                    inflater: LayoutInflater,
                    parent: ViewGroup
                ): ShareSmallRightHolder {
                    val view =
                        inflater.inflate(R.layout.layout_im_item_share_small_right, parent, false)
                    return ShareSmallRightHolder(view, context)
                }
            }
        }
    }
}
