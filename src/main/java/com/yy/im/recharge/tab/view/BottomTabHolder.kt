/*
 * Displays one bottom tab as a text cell and reports clicks on it. setData routes to bind, which
 * stores the tab through the base holder, shows its name, and adds a small left icon only when the
 * tab has submenu items. The click handler later passes that stored tab and the adapter position
 * to whichever listener was set.
 */
package com.yy.im.recharge.tab.view

import android.view.View
import com.yy.appbase.ui.adapter.BaseItemBinder
import com.yy.base.memoryrecycle.views.YYTextView
import com.yy.base.utils.ResolutionUtils
import com.yy.base.utils.ResourceUtils
import com.yy.im.R
import com.yy.im.recharge.tab.entity.BottomTab
import com.yy.im.recharge.tab.listener.OnTabItemClickListener

class BottomTabHolder(itemView: View) : BaseItemBinder.ViewHolder<BottomTab>(itemView) {
    private val textView: YYTextView
    private var listener: OnTabItemClickListener? = null

    fun bind(bottomTab: BottomTab?) {
        super.setData(bottomTab)
        // A null tab keeps the previous text and icon.
        if (bottomTab == null) {
            return
        }
        textView.text = bottomTab.tabName
        val items = bottomTab.items
        if (items == null || items.isEmpty()) {
            // The icon is cleared explicitly because a recycled holder may still carry it from a
            // tab with submenus.
            textView.setCompoundDrawables(null, null, null, null)
        } else {
            val drawable = ResourceUtils.getDrawable(R.drawable.icon_tab_drawable_left)
            drawable.setBounds(0, 0, ResolutionUtils.dip2Px(5f), ResolutionUtils.dip2Px(7f))
            textView.setCompoundDrawables(drawable, null, null, null)
            textView.compoundDrawablePadding = ResolutionUtils.dip2Px(8f)
        }
    }

    override fun setData(data: BottomTab?) {
        bind(data)
    }

    fun setListener(listener: OnTabItemClickListener?) {
        this.listener = listener
    }

    init {
        textView = itemView.findViewById(R.id.text)
        itemView.setOnClickListener { v: View? ->
            if (listener != null) {
                listener!!.onItemClick(data, adapterPosition)
            }
        }
    }
}
