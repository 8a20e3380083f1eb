/*
 * A Runnable that builds a request from the model with ImDataFactory.sendPkMsg and posts it
 * through sendOldIMHttpMsg. A null request or a missing service drops the message silently.
 */
package com.yy.im.module.room.refactor.game

import com.yy.appbase.im.GameMessageModel
import com.yy.appbase.service.ServiceManagerProxy
import com.yy.hiyo.im.ImDataFactory
import com.yy.hiyo.im.ImService

internal class SendGameMessageTask(private val model: GameMessageModel?) : Runnable {
    override fun run() {
        val param = ImDataFactory.sendPkMsg(model) ?: return
        ServiceManagerProxy.getServiceManager()?.getService(ImService::class.java)?.sendService?.sendOldIMHttpMsg(param, null)
    }
}
