/*
 * Adapts a channel visibility rule to the androidx Function interface so it can be passed to the
 * joined-channels query. apply delegates to isChannelVisible, and the companion holds one shared
 * instance.
 */
package com.yy.im.ui.window.specialtab.mychannel

import androidx.arch.core.util.Function
import com.yy.hiyo.channel.base.bean.MyJoinChannelItem

/**
 * 来源为 hago.game 且非 transClient 的频道不显示
 */
internal class ChannelVisibleFilter : Function<MyJoinChannelItem, Boolean> {
    override fun apply(input: MyJoinChannelItem): Boolean {
        return isChannelVisible(input)
    }

    private fun isChannelVisible(info: MyJoinChannelItem): Boolean {
        // Source "hago.game" with transClient false gives false; the same source with transClient
        // true, or any other source, gives true.
        return if ("hago.game" == info.source && !info.transClient) {
            false
        } else {
            true
        }
    }

    companion object {
        val instance = ChannelVisibleFilter()
    }
}
