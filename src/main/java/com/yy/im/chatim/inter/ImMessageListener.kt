package com.yy.im.chatim.inter

import com.yy.appbase.data.ImMessageDBBean

/**
 * IM消息监听器
 */
interface ImMessageListener {

    /**
     * 消息数据更新
     */
    fun onMessageUpdated(messageBean: ImMessageDBBean?)
}
