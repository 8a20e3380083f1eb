/*
 * Runnable that builds a PK message request from the given model and sends it through the IM send
 * service's sendOldIMHttpMsg with no callback; a null request or service skips sending.
 */
package com.yy.im.module.room.refactor.game

import com.yy.appbase.im.GameMessageModel
import com.yy.appbase.service.ServiceManagerProxy
import com.yy.hiyo.im.ImDataFactory
import com.yy.hiyo.im.ImService

internal class PkMsgSendTaskAlt internal constructor(private val model: GameMessageModel) : Runnable {

  override fun run() {
    val reqParam = ImDataFactory.sendPkMsg(model)
    if (null != reqParam) {
      ServiceManagerProxy.getServiceManager()?.getService(ImService::class.java)?.sendService?.sendOldIMHttpMsg(reqParam, null)
    }
  }
}
