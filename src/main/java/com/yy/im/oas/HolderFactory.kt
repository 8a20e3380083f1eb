/*
 * Factory contract that builds a view holder for message type T from an item view and an action
 * callback.
 */
package com.yy.im.oas

import android.view.View
import com.yy.im.oas.data.msg.BaseMsg
import com.yy.im.oas.ui.MsgActionListener
import com.yy.im.oas.ui.holder.BaseOasViewHolder

/**
 * create view holder
 */
interface HolderFactory<T : BaseMsg, H : BaseOasViewHolder<T>> {
    fun createHolder(itemView: View, callback: MsgActionListener): H
}
