/*
 * Displays one submenu entry's name as text and reports clicks. setData routes through bind, which
 * stores the item via the base holder. The click handler can then pass that stored item and the
 * adapter position to the listener given through setListener.
 */
package com.yy.im.recharge.tab.view

import android.view.View
import com.yy.appbase.ui.adapter.BaseItemBinder
import com.yy.base.memoryrecycle.views.YYTextView
import com.yy.im.R
import com.yy.im.recharge.tab.entity.TabItem
import com.yy.im.recharge.tab.listener.OnTabItemClickListener

class TabItemHolder(itemView: View) : BaseItemBinder.ViewHolder<TabItem>(itemView) {
    private val textView: YYTextView
    private var listener: OnTabItemClickListener? = null

    fun bind(tabItem: TabItem?) {
        super.setData(tabItem)
        // A null item keeps the previous text.
        if (tabItem == null) {
            return
        }
        textView.text = tabItem.name
    }

    override fun setData(data: TabItem?) {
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
