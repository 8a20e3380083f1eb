/*
 * Routes message handling to adapters keyed by an integer message type. It keeps two separate
 * tables: one for the send side (getHandler) and one for the listener side (getSecondaryHandler).
 * Both are filled once in init and share one DefaultMsgSender fallback, so lookups never return
 * null.
 */
package com.yy.im.chatim

import com.yy.hiyo.im.base.IMsgSendListener
import com.yy.im.chatim.adapter.BaseMsgAdapter
import com.yy.im.chatim.adapter.DefaultMsgSender
import com.yy.im.chatim.adapter.ImageSendAdapter
import com.yy.im.chatim.adapter.RechargeMsgAdapter
import com.yy.im.chatim.adapter.ReceiveMsgSender
import com.yy.im.chatim.adapter.SendOldMsgAdapter
import com.yy.im.chatim.inter.ImMessageListener
import com.yy.im.chatim.inter.ImMessageSender
import ikxd.msg.MsgInnerType

/**
 * Description：Manages message adapters by type
 */
class AdapterRegistry(msgModel: ImMsgSender, listeners: List<IMsgSendListener>) {
  /**
   * The two maps are independent, so registering a type in one does not affect lookups in the
   * other.
   */
  private val handlersByType = mutableMapOf<Int, BaseMsgAdapter>()
  private val secondaryHandlers = mutableMapOf<Int, BaseMsgAdapter>()
  private val defaultAdapter = DefaultMsgSender(msgModel, listeners)

  private fun putHandler(type: Int, adapter: BaseMsgAdapter) {
    handlersByType[type] = adapter
  }

  private fun putSecondaryHandler(type: Int, adapter: BaseMsgAdapter) {
    secondaryHandlers[type] = adapter
  }

  /**
   * An unregistered type falls through to defaultAdapter rather than null, even though the return
   * type is nullable.
   */
  fun getHandler(type: Int): ImMessageSender? {
    return if (handlersByType.containsKey(type)) {
      handlersByType[type]
    } else {
      defaultAdapter
    }
  }

  fun getSecondaryHandler(type: Int): ImMessageListener? {
    return if (secondaryHandlers.containsKey(type)) {
      secondaryHandlers[type]
    } else {
      defaultAdapter
    }
  }

  /**
   * Picture and voice types get dedicated send adapters, and types 66 and 26 get dedicated
   * listener adapters. Each receives the same msgModel and listeners as the default.
   */
  init {
    putHandler(MsgInnerType.kMsgInnerPic.value, ImageSendAdapter(msgModel, listeners))
    putHandler(MsgInnerType.kMsgInnerVoice.value, SendOldMsgAdapter(msgModel, listeners))
    putSecondaryHandler(66, ReceiveMsgSender(msgModel, listeners))
    putSecondaryHandler(26, RechargeMsgAdapter(msgModel, listeners))

  }
}
