/*
 * Single-method callback that a list calls with the joined-channel item the user tapped.
 */
package com.yy.im.ui.window.specialtab.mychannel

import com.yy.hiyo.channel.base.bean.MyJoinChannelItem

interface ChannelItemClickListener {
    fun onChannelItemClick(channelItem: MyJoinChannelItem)
}
