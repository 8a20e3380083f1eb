/*
 * Resends stored messages. The message is saved and, when a param is present, rebuilt into a
 * request and sent, off the main thread whenever the call starts on it. Every listener is then
 * told through onSendOldMsg on the UI thread.
 */
package com.yy.im.chatim.adapter

import com.yy.appbase.data.ImMessageDBBean
import com.yy.appbase.extensions.onUi
import com.yy.base.taskexecutor.YYTaskExecutor
import com.yy.hiyo.im.base.IMsgReqCallback
import com.yy.hiyo.im.base.IMsgSendListener
import com.yy.hiyo.im.base.ImMsgReqParam
import com.yy.hiyo.im.base.SendImMsgRes
import com.yy.im.MsgProtocolHelper
import com.yy.im.chatim.ImMsgSender

class SendOldMsgAdapter(msgModel: ImMsgSender, listeners: List<IMsgSendListener>) : AbsSendMsgAdapter(msgModel, listeners) {

    companion object {}

    override fun sendWithDbBean(param: ImMsgReqParam?, imMessageDb: ImMessageDBBean?, callback: IMsgReqCallback<SendImMsgRes>?) {
        // From the main thread, saving and sending move to a background task; on any other thread
        // they run inline. Listener notification therefore may run before the send has happened.
        if (YYTaskExecutor.isMainThread()) {
            YYTaskExecutor.execute(Runnable {
                onMessageUpdated(imMessageDb)
                if (param != null) {
                    val imParam = MsgProtocolHelper.Instance.initMsgReq(param)
                    sendImMessage(imParam, param.toUid, imMessageDb)
                }
            })
        } else {
            onMessageUpdated(imMessageDb)
            if (param != null) {
                val imParam = MsgProtocolHelper.Instance.initMsgReq(param)
                sendImMessage(imParam, param.toUid, imMessageDb)
            }
        }
        // Listeners are notified even when param is null and nothing was sent.
        onUi {
            for (listener in listeners) {
                listener.onSendOldMsg(param, imMessageDb)
            }
        }
    }
}
