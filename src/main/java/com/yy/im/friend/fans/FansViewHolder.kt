/*
 * Row holder for the fan list, plus a factory for its item binder. Each holder inflates the shared
 * fan_follow_list_item layout and gets the entry type and listener given to createBinder.
 * Fan-source display is switched on only for experiment group B.
 */
package com.yy.im.friend.fans

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.yy.appbase.abtest.newab.NAB
import com.yy.appbase.abtest.newab.NewABDefine
import com.yy.appbase.ui.adapter.BaseItemBinder
import com.yy.im.R
import com.yy.im.friend.FanFollowViewHolder
import com.yy.im.friend.ItemActionListener
import com.yy.im.friend.MemberRelationItem

class FansViewHolder(itemView: View, entryType: Int, enableShowFansSource: Boolean) : FanFollowViewHolder(itemView, entryType, enableShowFansSource) {

    companion object Factory {
        fun createBinder(listener: ItemActionListener?, entryType: Int): BaseItemBinder<MemberRelationItem, FansViewHolder> {
            return object : BaseItemBinder<MemberRelationItem, FansViewHolder>() {
                override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): FansViewHolder {
                    // attachToRoot is false because the list attaches the row view itself.
                    val view = inflater.inflate(R.layout.fan_follow_list_item, parent, false)
                    // The fans source is only shown in the B group of the experiment
                    val holder = FansViewHolder(view, entryType, NewABDefine.BBS_FOLLOWER_SOURCE.test == NAB.B)
                    holder.listener = listener
                    return holder
                }
            }
        }
    }
}
