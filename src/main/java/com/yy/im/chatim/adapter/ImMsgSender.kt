/*
 * Sends chat messages through msgModel and keeps their local record in step. Each send path builds
 * an IM request with MsgProtocolHelper, stores and announces the bean, then hands the request to
 * sendImMessage. A call made on the main thread is queued to YYTaskExecutor's background executor,
 * and a call from any other thread runs inline, so the database write in onMessageUpdated stays
 * off the main thread. sendImMessage writes the server's reply back into the bean and sets its
 * status. On failure it also turns some error codes into toasts, a banned dialog or a local system
 * message.
 */
package com.yy.im.chatim.adapter

import android.os.Message
import com.yy.appbase.data.ImMessageDBBean
import com.yy.appbase.extensions.onUi
import com.yy.appbase.service.IDBService
import com.yy.appbase.service.ServiceManagerProxy
import com.yy.base.env.RuntimeContext
import com.yy.base.taskexecutor.YYTaskExecutor
import com.yy.base.utils.ResourceUtils
import com.yy.base.utils.StringUtils
import com.yy.base.utils.ToastUtils
import com.yy.framework.core.BaseMsgDef
import com.yy.framework.core.MsgDispatcher
import com.yy.framework.core.Notification
import com.yy.framework.core.NotificationCenter
import com.yy.hiyo.im.base.IMsgReqCallback
import com.yy.hiyo.im.base.IMsgSendListener
import com.yy.hiyo.im.base.ImMsgReqParam
import com.yy.hiyo.im.base.SendImMsgRes
import com.yy.hiyo.im.base.data.INewImData
import com.yy.im.MsgProtocolHelper
import com.yy.im.R
import com.yy.im.chatim.inter.ImMessageListener
import com.yy.im.chatim.inter.ImMessageSender
import com.yy.im.model.ChatMessageItem
import com.yy.im.module.room.utils.ImMessageBuilder
import com.yy.im.msg.ImNotificationDef
import com.yy.im.protocol.MsgRequestResult
import ikxd.msg.ERet
import ikxd.msg.IM
import ikxd.msg.MsgType
import ikxd.msg.Uri

open class ImMsgSender(private val msgModel: com.yy.im.chatim.ImMsgSender, protected val listeners: List<IMsgSendListener>) :
    ImMessageListener, ImMessageSender {

    /**
     * The callback gets the send result. The listeners are told on the UI thread, which can happen
     * before the background send has run.
     */
    override fun sendNewImData(msg: INewImData, callback: IMsgReqCallback<SendImMsgRes>?) {
        // Both branches do the same work; this one only moves it off the main thread, where
        // building the request and writing the bean would otherwise run.
        if (YYTaskExecutor.isMainThread()) {
            YYTaskExecutor.execute {
                // toUid falls back to 0 when msgDBBean is null, and the request is still sent if
                // messageDBBean is present.
                val toUid = msg.msgDBBean?.toUserId ?: 0L
                val im = MsgProtocolHelper.Instance.initMsgReq(
                    ImMsgReqParam.newBuilder()
                        .msg(msg.contentMsg())
                        .toUid(toUid)
                        .sessionId(msg.messageDBBean?.sessionId)
                        .pushPayload(msg.pushPayLoad())
                        .innerType(msg.msgInnerType())
                        .msgType(MsgType.kMsgTypeUser.value)
                        .build()
                )
                // Announcing only posts to the UI thread, while onMessageUpdated writes here, so
                // the write is not ordered after the notifications.
                notifyNewMessage(msg.msgDBBean)
                onMessageUpdated(msg.msgDBBean)
                // Nothing is sent when messageDBBean is null, though msgDBBean may already have
                // been announced and stored above.
                msg.messageDBBean?.let {
                    sendImMessage(
                        im,
                        toUid,
                        it,
                        callback
                    )
                }
            }
        } else {
            val toUid = msg.msgDBBean?.toUserId ?: 0L
            val im = MsgProtocolHelper.Instance.initMsgReq(
                ImMsgReqParam.newBuilder()
                    .msg(msg.contentMsg())
                    .toUid(toUid)
                    .sessionId(msg.messageDBBean?.sessionId)
                    .pushPayload(msg.pushPayLoad())
                    .innerType(msg.msgInnerType())
                    .msgType(MsgType.kMsgTypeUser.value)
                    .build()
            )
            notifyNewMessage(msg.msgDBBean)
            onMessageUpdated(msg.msgDBBean)
            msg.messageDBBean?.let { sendImMessage(im, toUid, it, callback) }
        }
        onUi {
            listeners.forEach {
                it.onSendMsg(msg)
            }
        }
    }

    /**
     * As in sendNewImData, the callback gets the send result. A null param still stores and
     * announces the bean, but it sends nothing.
     */
    override fun sendWithDbBean(
        param: ImMsgReqParam?,
        bean: ImMessageDBBean?,
        callback: IMsgReqCallback<SendImMsgRes>?
    ) {
        if (YYTaskExecutor.isMainThread()) {
            YYTaskExecutor.execute {
                notifyNewMessage(bean)
                onMessageUpdated(bean)
                param?.let {
                    val im = MsgProtocolHelper.Instance.initMsgReq(it)
                    sendImMessage(im, it.toUid, bean, callback)
                }
            }
        } else {
            notifyNewMessage(bean)
            onMessageUpdated(bean)
            param?.let {
                val im = MsgProtocolHelper.Instance.initMsgReq(it)
                sendImMessage(im, it.toUid, bean, callback)
            }
        }
        onUi {
            listeners.forEach {
                it.onSendOldMsg(param, bean)
            }
        }
    }

    /**
     * There is no bean here, so the result reaches only the callback: no status is written and
     * nothing is stored or announced.
     */
    override fun sendRequest(imMsgResParam: ImMsgReqParam, callback: IMsgReqCallback<SendImMsgRes>?) {
        if (YYTaskExecutor.isMainThread()) {
            YYTaskExecutor.execute {
                val im = MsgProtocolHelper.Instance.initMsgReq(imMsgResParam)
                sendImMessage(im, imMsgResParam.toUid, null, callback)
            }
        } else {
            val im = MsgProtocolHelper.Instance.initMsgReq(imMsgResParam)
            sendImMessage(im, imMsgResParam.toUid, null, callback)
        }
    }

    /**
     * All three send paths end here; bean and callback are optional, and with neither the only
     * effect of a failure is the UI reaction below.
     */
    fun sendImMessage(
        messageBytes: IM,
        toUid: Long,
        bean: ImMessageDBBean? = null,
        callback: IMsgReqCallback<SendImMsgRes>? = null
    ) {
        msgModel.sendChatMessage(messageBytes, toUid,
            object : IMsgReqCallback<MsgRequestResult> {
                override fun onSucceed(result: MsgRequestResult?) {
                    result?.let { res ->
                        if (res.uri == Uri.kUriSendMsgRes) {
                            bean?.let {
                                it.sendTime = res.sendTime
                                // msgSeq arrives as a string and is parsed into the numeric msgId,
                                // while SendImMsgRes gets the string as it came.
                                it.msgId = StringUtils.parseLong(res.msgSeq)
                                it.uuid = res.uuid
                                // This path stores status 0 on success, against 1 in onFailed;
                                // updateMsgStatus persists the bean and posts IM_UPDATE_MSG.
                                updateMsgStatus(it, 0)
                            }
                            callback?.onSucceed(SendImMsgRes(res.msgSeq, res.serverSeq, res.sendTime))
                        }
                    }
                }

                override fun onFailed(code: Long, reason: String?) {
                    // The bean is marked and stored before the callback runs, so the callback sees
                    // the failed status; a null bean is skipped.
                    updateMsgStatus(bean, 1)
                    callback?.onFailed(code, reason)
                    // Each code gets at most one UI reaction, and an unlisted code gets none
                    // beyond the callback; this toast is posted to the main thread.
                    if (code == 2007L) {
                        YYTaskExecutor.postToMainThread(OverLengthToast)
                    } else if (code == ERet.kRetSensitiveWord.value.toLong()) {
                        showSensitiveWord(toUid)
                    } else if (code == ERet.kRetLimitSendMsg.value.toLong()) {
                        val des = reason
                        val message = Message.obtain()
                        message.what = BaseMsgDef.SHOW_BANNED_DIALOG
                        message.obj = des
                        MsgDispatcher.getInstance().sendMessage(message)
                    } else if (code == ERet.kRetLimitSendSys.value.toLong()) {
                        ToastUtils.showToast(
                            RuntimeContext.sApplicationContext, R.string.tips_im_banned
                        )
                    }
                }
            })
    }

    /**
     * Builds a local text item with the sensitive-word tip for toUid, stores it and publishes it
     * as IM_LOCAL_SYS_MSG on the calling thread; it is not sent to the server.
     */
    private fun showSensitiveWord(toUid: Long) {
        //敏感词
        val chatMessageItem: ChatMessageItem =
            ImMessageBuilder.buildTextMessage(ResourceUtils.getString(R.string.tips_im_sensitive_word), toUid)
        chatMessageItem.message.let {
            it.contentType = 13
            onMessageUpdated(it)
            val notify = Notification(ImNotificationDef.IM_LOCAL_SYS_MSG, mutableListOf(it))
            NotificationCenter.getGlobalInstance().notify(notify)
        }
    }

    companion object

    /**
     * A null bean posts nothing; otherwise IM_ADD_NEW_MSG goes out before
     * IM_RECEIVE_SINGLE_MESSAGE, both in one UI-thread block.
     */
    open fun notifyNewMessage(bean: ImMessageDBBean?) {
        if (bean == null) {
            return
        }
        onUi {
            NotificationCenter.getGlobalInstance().notify(Notification.obtain(ImNotificationDef.IM_ADD_NEW_MSG, bean))
            //加入会话的通知
            NotificationCenter.getGlobalInstance()
                .notify(Notification.obtain(ImNotificationDef.IM_RECEIVE_SINGLE_MESSAGE, bean))
        }
    }

    /**
     * Changes the bean in place, so every holder of that object sees the new status; the write
     * runs on the calling thread and only the notification moves to the UI thread.
     */
    open fun updateMsgStatus(bean: ImMessageDBBean?, status: Int) {
        if (bean == null) {
            return
        }
        bean.status = status
        onMessageUpdated(bean)
        onUi {
            NotificationCenter.getGlobalInstance().notify(Notification.obtain(ImNotificationDef.IM_UPDATE_MSG, bean))
        }
    }

    /**
     * Stores the bean in the current user's box with updateItem(bean, true); if the service
     * manager, the DB service or the box is missing, nothing is stored and no error is raised.
     */
    override fun onMessageUpdated(bean: ImMessageDBBean?) {
        if (bean == null) {
            return
        }
        ServiceManagerProxy.getServiceManager()?.getService(IDBService::class.java)?.let {
            it.boxForCurUser(ImMessageDBBean::class.java)?.updateItem(bean, true)
        }
    }
}
