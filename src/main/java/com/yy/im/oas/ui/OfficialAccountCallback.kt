/*
 * Window events for the controller; each message event also carries the AosConfig of the account
 * that raised it.
 */
package com.yy.im.oas.ui

import com.yy.framework.core.ui.UICallBacks
import com.yy.im.oas.AosConfig
import com.yy.im.oas.data.msg.BaseMsg

interface OfficialAccountCallback : UICallBacks
{
    fun onBackClick()
    fun onMsgClick(config:AosConfig, msg:BaseMsg)
    fun onMsgLongClick(config:AosConfig, msg:BaseMsg):Boolean
    fun onMsgExpose(config:AosConfig, msg:BaseMsg)
}
