/*
 * Shows a total channel count in the tv_tips view of a list row, formatted through a string
 * resource.
 */
package com.yy.im.ui.window.specialtab.mychannel.view

import android.view.View

import com.yy.appbase.ui.adapter.BaseItemBinder
import com.yy.base.memoryrecycle.views.YYTextView
import com.yy.base.utils.ResourceUtils
import com.yy.im.R
import com.yy.im.ui.window.specialtab.mychannel.ChannelCount

class ChannelTotalViewHolder(itemView: View) : BaseItemBinder.ViewHolder<ChannelCount>(itemView) {
    private val countView = itemView.findViewById<YYTextView>(R.id.tv_tips)

    fun bindCount(channelCount: ChannelCount?) {
        super.setData(channelCount)
        // A null item passes null as the format argument instead of a count.
        countView.text = ResourceUtils.getString(R.string.title_total_channel_group, channelCount?.count)
    }

    override fun setData(data: ChannelCount?) {
        bindCount(data)
    }
}
