/*
 * Receives chat messages by two routes, a server notify that starts a pull and a CIM listener that
 * pushes batches, and sends both into saveReceivedMsgs on a background task. saveReceivedMsgs
 * drops repeats by seq, skips blacklisted senders, parses each item into a database bean, stores
 * the batch for the current user and posts new-message notifications to the main thread. A pull
 * also runs when the app returns to the foreground with a logged-in uid. A revoke rewrites the
 * matching stored message. The seq record is shared by all calls and is cleared only on account
 * change.
 */
package com.yy.im.chatim

import android.annotation.TargetApi
import android.content.Context
import android.os.Build
import android.text.TextUtils
import com.hummer.im.model.chat.Message
import com.yy.appbase.account.AccountUtil
import com.yy.appbase.data.ImMessageDBBean
import com.yy.appbase.data.MyBox
import com.yy.appbase.service.ICIMService
import com.yy.appbase.service.IDBService
import com.yy.appbase.service.ServiceManagerProxy
import com.yy.base.env.RuntimeContext
import com.yy.base.featurelog.FeatureLog
import com.yy.base.logger.MLog
import com.yy.base.taskexecutor.YYTaskExecutor
import com.yy.framework.core.BaseMsgDef
import com.yy.framework.core.INotify
import com.yy.framework.core.MsgDispatcher
import com.yy.framework.core.Notification
import com.yy.framework.core.NotificationCenter
import com.yy.framework.core.NotificationDef
import com.yy.hiyo.im.IMsgReceiveService
import com.yy.hiyo.im.base.MsgData
import com.yy.hiyo.im.base.PushTagManager
import com.yy.hiyo.proto.ProtoManager
import com.yy.hiyo.proto.callback.IProtoNotify
import com.yy.hiyo.relation.base.blacklist.IBlacklistService
import com.yy.im.msg.ImNotificationDef
import com.yy.im.parse.ImMsgParseDispatch
import com.yy.im.protocol.MsgProtocolProxy
import ikxd.msg.IM
import ikxd.msg.PullType
import ikxd.msg.Uri
import java.util.ArrayList
import java.util.Collections

/**
 * The constructor has side effects: it registers this instance with the global notification center
 * and the proto manager and starts CIM, so creating the object is enough to start receiving.
 */
class ChatMsgReceiveService(private val context: Context): IMsgReceiveService, INotify {
    /**
     * Created on the first message that passes the seq and blacklist checks, then reused for every
     * later message.
     */
    private var parser: ImMsgParseDispatch? = null
    /**
     * Seqs of every message seen since the last account change; it only grows until
     * onAccountChange clears it, and pull and CIM batches running on different threads share it.
     */
    private val seqList: MutableList<String> = Collections.synchronizedList(mutableListOf())

    init {
        NotificationCenter.getGlobalInstance().register(NotificationDef.N_FOREGROUND_CHANGE, this)

        ProtoManager.getInstance().registerNotify(object : IProtoNotify<IM> {
            override fun serviceName(): String = "ikxd_msg_d"

            override fun onNotify(type: IM) = onMessageNotify(type)
        })

        ServiceManagerProxy.getServiceManager()?.getService(ICIMService::class.java)?.initCIM()
    }

    /**
     * Registers a new listener on each call. Batches are processed off the calling thread, and
     * revokes go to updateLocalMessage, which queues its own background task.
     */
    override fun ensureCimMsgHander() {
        MsgProtocolProxy.INSTANCE.registerCIMListener(object : MsgProtocolProxy.MsgItemListener {

            @TargetApi(Build.VERSION_CODES.O)
            override fun onMessages(msgDataList: List<MsgData>) {
                val serviceManager = ServiceManagerProxy.getServiceManager()
                // The blacklist is read before the task is queued, and unlike the pull path the
                // seqs that saveReceivedMsgs returns are not acked here.
                val blacklist: MutableList<Long>? = serviceManager?.getService(IBlacklistService::class.java)?.blacklist

                YYTaskExecutor.execute {
                    saveReceivedMsgs(msgDataList, blacklist)
                    FeatureLog.i(TAG_IM, "CIM收取到消息")
                    logPushTags()
                }
            }

            override fun onRevoke(msg: Message) {
                updateLocalMessage(msg)
            }
        })
    }

    private fun onMessageNotify(proto: IM) {
        FeatureLog.i(TAG_IM, "收到消息通知")
        // Only the pull-request uri starts a pull; any other IM notify is logged and then ignored.
        if (proto.uri == Uri.kUriNotifyPullMsg) {
            pullMsg(PullType.Default.value)
        }
    }

    override fun notify(notification: Notification?) {
        notification ?: return

        if (notification.id == NotificationDef.N_FOREGROUND_CHANGE) {
            // extObj is cast without a check, so whoever posts N_FOREGROUND_CHANGE must put a
            // Boolean there or this throws.
            onForegroundChanged(notification.extObj as Boolean)
        }
    }

    private fun onForegroundChanged(isForeground: Boolean) {
        // A uid of zero or less means no logged-in account, so no pull is made then; moving to the
        // background never pulls.
        if (isForeground && AccountUtil.getUid() > 0) {
            MLog.info("App", "N_FOREGROUND_CHANGE");
            pullMsg(PullType.Default.value)
        }
    }

    override fun pullMsg(pullType: Int) {
        (ServiceManagerProxy.getService(ICIMService::class.java) as ICIMService).open()

        // Unlike the CIM path, a missing service manager or blacklist service here ends in an
        // exception, not a skipped step.
        val serviceManager = ServiceManagerProxy.getServiceManager() ?: throw NullPointerException()
        val blacklist = (serviceManager.getService(IBlacklistService::class.java) as IBlacklistService).blacklist

        handlePullMsg(blacklist, pullType)
    }

    /**
     * A null or empty blacklist filters no sender.
     */
    fun handlePullMsg(blacklist: List<Long>?, pullType: Int) {
        MLog.info(TAG, "拉取消息")

        logPushTags()

        // Acks are sent only after the batch is saved and list just the new seqs: a batch with
        // seqs a, b, a acks a, b. A null list saves and acks nothing.
        MsgProtocolProxy.INSTANCE.pullMsg(pullType, object : MsgProtocolProxy.PullMsgCallback {
            override fun onPulled(msgDataList: List<MsgData>?, ackCallback: MsgProtocolProxy.PullMsgCallback.AckCallback?) {
                YYTaskExecutor.execute {
                    msgDataList?.run {
                        val seqs = saveReceivedMsgs(msgDataList, blacklist)
                        ackCallback?.onAcked(seqs)
                    }
                }
            }

            // Failure is only logged and not retried; a later notify or foreground change pulls
            // again.
            override fun onFailed3(code: Long, reason: String) {
                FeatureLog.i(TAG_IM, "IM pull msg fail, code:%s, reason:%s", code, reason)
            }
        })
    }

    /**
     * Scans every stored message of the current user for the revoked uuid; the cast throws if the
     * database service or box is missing.
     */
    private fun updateLocalMessage(msg: Message) {
        YYTaskExecutor.execute {
            val messageBox: MyBox<ImMessageDBBean> = ServiceManagerProxy.getServiceManager()
                    ?.getService(IDBService::class.java)
                    ?.boxForCurUser(ImMessageDBBean::class.java) as MyBox<ImMessageDBBean>

            messageBox.getAll(object : MyBox.IGetItemsCallBack<ImMessageDBBean> {
                override fun onLoaded(allLocalMsg: ArrayList<ImMessageDBBean>) {
                    for (dbBean in allLocalMsg) {
                        // An empty local uuid never matches. Only the first match is changed, then
                        // the loop stops.
                        if (!TextUtils.isEmpty(dbBean.uuid) && dbBean.uuid == msg.uuid) {
                            // The row stays in place with only its type changed, and updateItem
                            // writes it back.
                            dbBean.msgType = 62
                            messageBox.updateItem(dbBean, false)
                            YYTaskExecutor.postToMainThread {
                                NotificationCenter.getGlobalInstance()
                                    .notify(Notification.obtain(ImNotificationDef.IM_UPDATE_MSG, dbBean))

                                // The photo window is closed only when the revoked message was not
                                // sent by this user.
                                if (!dbBean.isSendByMe) {
                                    MsgDispatcher.getInstance()
                                        .sendMessage(BaseMsgDef.CLOSE_WINDOW_PHOTO_WHEN_MSG_REVOKED, 2)
                                }
                            }
                            break
                        }
                    }
                }
            })
        }
    }

    /**
     * 存储收到的消息
     * @param list 收到的消息数据
     * @param blacklist 屏蔽的用户id列表
     * @return 本次收到的新消息的seq字符串列表
     */
    private fun saveReceivedMsgs(list: List<MsgData>, blacklist: List<Long>?): List<String> {
        // Holds this call's new seqs. It shadows the field, which is why the field is reached as
        // this.seqList below.
        val seqList = ArrayList<String>(list.size)
        val newMsgList = ArrayList<ImMessageDBBean>(list.size)
        val notifyList = ArrayList<ImMessageDBBean>(list.size)
        list.forEach {
            // Null items are skipped without being recorded or acked.
            if (it == null) {
                return@forEach
            }

            MLog.info(TAG,
                    "收到的消息: %s, 发送时间: %d, type: %d, innerType: %d, pushId: %d, 内容: %s",
                    it.seq, it.sendTime, it.msgType, it.msgInnertype, it.pushid, it.msg)

            // A seq already seen is neither saved nor acked again, so a repeated delivery gives no
            // duplicate. The check and the record are one step, so overlapping pulls can't both pass.
            val isNew = synchronized(this.seqList) {
                !this.seqList.contains(it.seq) && this.seqList.add(it.seq)
            }
            if (!isNew) {
                MLog.info(TAG, "mSeqList contains")
                return@forEach
            }
            // The seq is recorded for the ack before the blacklist check, so a blocked sender's
            // message is acked and marked seen but never stored.
            seqList.add(it.seq);

            blacklist?.run {
                if (!isEmpty() && blacklist.contains(it.fromUid)) {
                    return@forEach
                }
            }

            parser ?: run {
                parser = ImMsgParseDispatch(context)
            }
            val idata = parser?.parse(it)

            // When parsing gives no bean, the seq stays recorded and acked even though nothing is
            // stored.
            val messageDBBean = idata?.messageDBBean ?: return@forEach
            messageDBBean.isRead = false
            newMsgList.add(messageDBBean)
            if (shouldNotify(messageDBBean)) {
                notifyList.add(messageDBBean)
            }
        }

        // All new beans are written in one addItems call; a missing box only logs an error, and
        // the seqs are still returned for the ack.
        val messageBox = ServiceManagerProxy.getServiceManager()
            ?.getService(IDBService::class.java)
            ?.boxForCurUser(ImMessageDBBean::class.java) as MyBox<ImMessageDBBean>?
        messageBox?.addItems(newMsgList) ?: MLog.error(TAG, "handleReceiveMsg messageBox==null")

        // Both notifications carry the same list object and are posted to the main thread after
        // the database write is issued.
        if (notifyList.size > 0) {
            YYTaskExecutor.postToMainThread {
                NotificationCenter.getGlobalInstance().apply {
                    notify(Notification.obtain(ImNotificationDef.IM_RECEIVE_NEW_MSG, notifyList))
                    notify(Notification.obtain(ImNotificationDef.IM_RECEIVE_SINGLE_MESSAGE, notifyList))
                }
            }
        }

        MLog.info(TAG, "发送Ack消息时应用的前后台:${RuntimeContext.sIsForeground}")
        return seqList
    }

    private fun shouldNotify(it: ImMessageDBBean): Boolean {
        // Types 42, 37, 47 and 48 are stored but left out of the new-message notifications.
        return !(it.msgType == 42
                || it.msgType == 37
                || it.msgType == 47
                || it.msgType == 48)
    }

    private fun logPushTags() {
        // Runs only in debuggable builds and holds the tag list's own lock while iterating it.
        if (RuntimeContext.sIsDebuggable) {
            PushTagManager.getTagList().apply {
                synchronized(this@apply) {
                    forEach {
                        MLog.info(TAG, "提交的标签:" + it)
                    }
                }
            }
        }
    }

    override fun onAccountChange() {
        // Without this, a message for the new account whose seq matched one seen under the old
        // account would be dropped as a repeat.
        seqList.clear()
    }

    companion object {
        private val TAG_IM = "FTMessage"
        private val TAG = "MsgReceiveService"
    }
}
