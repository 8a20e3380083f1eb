/*
 * Routes outgoing IM send requests to per-type handlers looked up in an AdapterRegistry. The
 * registry is built on first use from one ImMsgSender and the listener list. Each send method
 * picks a handler by an inner-type code, and local-database updates pick one by message type
 * through the registry's secondary lookup. Revocation skips the registry entirely. When no handler
 * matches a code, the request is dropped and the callback is never called.
 */
package com.yy.im.chatim

import com.yy.appbase.data.ImMessageDBBean
import com.yy.appbase.extensions.orZero
import com.yy.hiyo.im.IMsgSendService
import com.yy.hiyo.im.base.IMsgReqCallback
import com.yy.hiyo.im.base.IMsgSendListener
import com.yy.hiyo.im.base.ImMsgReqParam
import com.yy.hiyo.im.base.SendImMsgRes
import com.yy.hiyo.im.base.data.INewImData
import com.yy.im.protocol.MsgProtocolProxy

class ImMsgSendServiceImpl : IMsgSendService {

    private val msgModel by lazy {
        ImMsgSender()
    }
    /**
     * The registry is created on first lookup, and because it reads msgModel and listeners, it
     * also creates the sender and the list if they do not exist yet.
     */
    private val adapterManager by lazy { AdapterRegistry(msgModel, listeners) }

    private val listeners by lazy { mutableListOf<IMsgSendListener>() }

    /**
     * Duplicates are ignored, so a listener added twice is held once and one removeListener call
     * removes it.
     */
    override fun addListener(listener: IMsgSendListener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener)
        }
    }

    override fun removeListener(listener: IMsgSendListener) {
        if (listeners.contains(listener)) {
            listeners.remove(listener)
        }
    }

    fun sendIMMsg(msg: INewImData, callback: IMsgReqCallback<SendImMsgRes>?) {
        // If the registry has no handler for this type, the send is skipped and the callback is
        // not invoked.
        val handler = adapterManager.getHandler(msg.msgInnerType().orZero())
        handler?.sendNewImData(msg, callback)
    }

    override fun sendOldIMToDbMsg(
        imMsgResParam: ImMsgReqParam?,
        msgBean: ImMessageDBBean?,
        callback: IMsgReqCallback<SendImMsgRes>?
    ) {
        // The param may be null; innerType goes through orZero and is narrowed to Int to form the
        // same key form that sendOldIMHttpMsg uses.
        val handler = adapterManager.getHandler(imMsgResParam?.innerType.orZero().toInt())
        handler?.sendWithDbBean(imMsgResParam, msgBean, callback)
    }

    override fun sendOldIMHttpMsg(
        imMsgResParam: ImMsgReqParam,
        callback: IMsgReqCallback<SendImMsgRes>?
    ) {
        val handler = adapterManager.getHandler(imMsgResParam.innerType.orZero().toInt())
        handler?.sendRequest(imMsgResParam, callback)
    }

    override fun revokeMsg(reqParam: ImMsgReqParam?, callback: IMsgReqCallback<*>?) {
        MsgProtocolProxy.INSTANCE.revokeMsg(reqParam, callback)
    }

    override fun addMessageToLocalDb(message: ImMessageDBBean?) {
        // This uses the secondary lookup keyed by msgType, not the inner-type key used by the send
        // methods.
        val handler = adapterManager.getSecondaryHandler(message?.msgType.orZero())
        handler?.onMessageUpdated(message)
    }

    companion object {
    }
}
