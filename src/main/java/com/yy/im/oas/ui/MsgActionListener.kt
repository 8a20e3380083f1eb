/*
 * Item events that a message binder reports to its hosting window.
 */
package com.yy.im.oas.ui

import com.yy.im.oas.data.msg.BaseMsg

interface MsgActionListener
{
    fun onMsgClick(msg:BaseMsg)
    fun onMsgLongClick(msg:BaseMsg):Boolean
    fun onMsgExpose(msg:BaseMsg)
}
