/*
 * Binds a plain string title into the tv_title text view of a list row.
 */
package com.yy.im.ui.window.specialtab.mychannel.view

import android.view.View

import com.yy.appbase.ui.adapter.BaseItemBinder
import com.yy.base.memoryrecycle.views.YYTextView
import com.yy.im.R

class ChannelTitleViewHolder(itemView: View) : BaseItemBinder.ViewHolder<String>(itemView) {
    private val titleView = itemView.findViewById<YYTextView>(R.id.tv_title)

    fun bindTitle(title: String?){
        super.setData(title)
        titleView.text = title
    }

    /**
     * Routes the adapter's bind through bindTitle, so the stored data and the shown text stay in
     * step.
     */
    override fun setData(data: String?) {
        bindTitle(data)
    }
}
