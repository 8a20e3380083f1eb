/*
 * Row holder for the follow list and the factory for its binder. Each holder inflates the same
 * fan_follow_list_item layout as the fan list and takes the entry type passed to createBinder. It
 * uses the two-argument superclass constructor, without the fan-source flag that the fan holder
 * passes.
 */
package com.yy.im.friend.follow

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.yy.appbase.ui.adapter.BaseItemBinder
import com.yy.im.R
import com.yy.im.friend.FanFollowViewHolder
import com.yy.im.friend.ItemActionListener
import com.yy.im.friend.MemberRelationItem

class FollowViewHolder(itemView: View, entryType: Int) : FanFollowViewHolder(itemView, entryType) {

    companion object Factory {
        fun createBinder(listener: ItemActionListener?, entryType: Int): BaseItemBinder<MemberRelationItem, FollowViewHolder> {
            return object : BaseItemBinder<MemberRelationItem, FollowViewHolder>() {
                override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): FollowViewHolder {
                    val view = inflater.inflate(R.layout.fan_follow_list_item, parent, false)
                    val holder = FollowViewHolder(view, entryType)
                    // Assigned before the holder is returned, so it is in place before the first
                    // bind; it stays null if createBinder received null.
                    holder.listener = listener
                    return holder
                }
            }
        }
    }
}
