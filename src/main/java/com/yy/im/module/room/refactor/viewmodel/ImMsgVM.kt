/*
 * View model for a one-to-one chat screen that loads stored messages for one session, turns
 * incoming IM notifications into list updates, and sends text, image and emoji messages. Every
 * change to the chat list goes through `screenData`, which `onInit` hands to `imPublicScreenVM` to
 * observe. `onInit` must run first: it registers for notifications, fills the message-type filter
 * and starts the initial load. `onDestroy` undoes those registrations. Registered `IMListener`s
 * get a callback for every parsed message and once per built batch.
 */
package com.yy.im.module.room.refactor.viewmodel

import android.net.Uri
import android.text.TextUtils
import android.webkit.URLUtil
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import com.yy.appbase.account.AccountUtil
import com.yy.appbase.appsflyer.AppsFlyerEvent
import com.yy.appbase.appsflyer.AppsFlyerHelper
import com.yy.appbase.data.ImMessageDBBean
import com.yy.appbase.data.MyBox
import com.yy.appbase.extensions.orZero
import com.yy.appbase.ui.toast.TopToastUtils
import com.yy.base.logger.MLog
import com.yy.base.taskexecutor.YYTaskExecutor
import com.yy.base.utils.ResourceUtils
import com.yy.base.utils.SingleToastUtil
import com.yy.base.utils.StringUtils
import com.yy.base.utils.network.NetworkUtils
import com.yy.framework.core.INotify
import com.yy.framework.core.Notification
import com.yy.framework.core.NotificationCenter
import com.yy.framework.core.NotificationDef
import com.yy.hiyo.im.ImDataFactory
import com.yy.hiyo.im.ImService
import com.yy.hiyo.im.Utils
import com.yy.hiyo.im.base.ImMsgReqParam
import com.yy.hiyo.im.base.data.IIMdata
import com.yy.hiyo.im.base.data.ImMsgScreenData
import com.yy.hiyo.im.base.data.ListDataState
import com.yy.hiyo.relation.base.blacklist.IBlacklistService
import com.yy.im.R
import com.yy.im.chatim.IMContext
import com.yy.im.chatim.IMListener
import com.yy.im.chatim.IMViewModel
import com.yy.im.model.ChatMessageItem
import com.yy.im.msg.ImNotificationDef
import com.yy.appbase.service.IDBService
import com.yy.im.parse.ImMsgParseDispatch

class ImMsgVM : IMViewModel(), INotify {
    /**
     * Created on first use, so it is bound to whichever user is current at that moment; it may be
     * null, and every access uses `?.`.
     */
    private val messageMyBox by lazy {
        messageMyBoxFactory()
    }
    private fun messageMyBoxFactory(): MyBox<ImMessageDBBean>? {
        return serviceManager.getService(IDBService::class.java)?.boxForCurUser(ImMessageDBBean::class.java)
    }
    private val imMsgParseDispatch by lazy {
        ImMsgParseDispatch((mvpContext as IMContext).context)
    }
    /**
     * Built once from the current uid and `targetUid`; later account changes do not alter it.
     */
    private val sessionId by lazy {
        Utils.getSessionId(AccountUtil.getUid(), targetUid)
    }
    private val screenData = MutableLiveData<ImMsgScreenData>()
    private val listeners = mutableListOf<IMListener>()
    /**
     * Messages whose `msgType` is in this list are parsed and passed to listeners, but they are
     * kept out of the screen list.
     */
    private val filteredMsgTypes = mutableListOf<Int>()

    override fun onInit(mvpContext: IMContext) {
        super.onInit(mvpContext)
        // Two of these six registrations have no branch in `notify`, so those notifications do
        // nothing here.
        NotificationCenter.getGlobalInstance().let {
            it.register(NotificationDef.N_FOREGROUND_CHANGE, this)
            it.register(NotificationDef.N_LOGIN_LOGIN_OUT, this)
            it.register(ImNotificationDef.IM_RECEIVE_NEW_MSG, this)
            it.register(ImNotificationDef.IM_ADD_NEW_MSG, this)
            it.register(ImNotificationDef.IM_UPDATE_MSG, this)
            it.register(ImNotificationDef.IM_LOCAL_SYS_MSG, this)
        }
        // These five codes are only added here. They are cleared again in `onDestroy`.
        filteredMsgTypes.add(40)
        filteredMsgTypes.add(6)
        filteredMsgTypes.add(16)
        filteredMsgTypes.add(27)
        filteredMsgTypes.add(3)
        // The observer must be attached before `loadMessages`, so that the initial batch is not
        // pushed into a `LiveData` nobody watches yet.
        mvpContext.imPublicScreenVM.observeMessages(screenData)
        loadMessages(sessionId, true)
    }

    override fun notify(notification: Notification?) {
        when {
            notification == null -> MLog.error("ChatModel", "notify is null!!")
            // A received batch can hold messages of many sessions. `buildMsgList` keeps only those
            // whose `sessionId` matches this chat, and the result is posted to the main thread
            // before `screenData` is assigned.
            notification.id == ImNotificationDef.IM_RECEIVE_NEW_MSG || notification.id == ImNotificationDef.IM_LOCAL_SYS_MSG -> if (notification.extObj is MutableList<*>) {
                YYTaskExecutor.postToMainThread(Runnable {
                    screenData.value = ImMsgScreenData(buildMsgList(notification.extObj as List<*>, sessionId, false), ListDataState.ADD)
                })
            }
            notification.id == ImNotificationDef.IM_ADD_NEW_MSG -> if (notification.extObj is ImMessageDBBean) {
                val bean = notification.extObj as ImMessageDBBean
                val msgFromId = bean.uid.orZero()
                // A single message counts for this chat if either its receiver or its sender is
                // `targetUid`. It skips parsing and the type filter, and it is assigned on the
                // calling thread.
                if (bean.toUserId.orZero() == targetUid || msgFromId == targetUid) {
                    screenData.value = ImMsgScreenData(arrayListOf(ChatMessageItem(bean)), ListDataState.ADD)
                }
            }
            notification.id == ImNotificationDef.IM_UPDATE_MSG -> if (notification.extObj is ImMessageDBBean) {
                val updateBean = notification.extObj as ImMessageDBBean
                val updateMsgFromId = updateBean.uid.orZero()
                if (updateBean.toUserId.orZero() == targetUid || updateMsgFromId == targetUid) {
                    // Same match as the add branch, but marked `UPDATE`, so the observer replaces
                    // an existing row instead of appending one.
                    screenData.value = ImMsgScreenData(arrayListOf(ChatMessageItem(updateBean)), ListDataState.UPDATE)
                }
            }
        }
    }

    /**
     * Every registration made in `onInit` is removed here. Listeners and filter codes are cleared
     * so that nothing keeps references after the screen goes away.
     */
    override fun onDestroy() {
        super.onDestroy()
        NotificationCenter.getGlobalInstance().let {
            it.unregister(NotificationDef.N_FOREGROUND_CHANGE, this)
            it.unregister(NotificationDef.N_LOGIN_LOGIN_OUT, this)
            it.unregister(ImNotificationDef.IM_RECEIVE_NEW_MSG, this)
            it.unregister(ImNotificationDef.IM_ADD_NEW_MSG, this)
            it.unregister(ImNotificationDef.IM_UPDATE_MSG, this)
            it.unregister(ImNotificationDef.IM_LOCAL_SYS_MSG, this)
        }
        listeners.clear()
        filteredMsgTypes.clear()
    }

    /**
     * Runs when the owning lifecycle reaches `ON_STOP`.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onHide() {
        markPendingAsFailed()
    }

    /**
     * Loads the whole box. Rows of this session with status 2 are rewritten to status 1 and saved
     * one at a time with `updateItem(..., false)`.
     */
    private fun markPendingAsFailed() {
        // Recomputed with the same formula as the lazy `sessionId`, so both values agree as long
        // as the uid has not changed.
        val currentSessionId = Utils.getSessionId(AccountUtil.getUid(), targetUid)
        messageMyBox?.getAll(object : MyBox.IGetItemsCallBack<ImMessageDBBean> {
            override fun onLoaded(list: java.util.ArrayList<ImMessageDBBean>?) {
                if (list != null && list.size > 0) {
                    list.forEach { imMessageDBBean ->
                        if (imMessageDBBean.sessionId != null && imMessageDBBean.status == 2 && imMessageDBBean.sessionId == currentSessionId) {
                            imMessageDBBean.status = 1
                            messageMyBox?.updateItem(imMessageDBBean, false)
                        }
                    }
                }
            }
        })
    }

    private fun loadMessages(targetSessionId: String, isInit: Boolean) {
        messageMyBox?.getAll(object : MyBox.IGetItemsCallBack<ImMessageDBBean> {
            override fun onLoaded(list: java.util.ArrayList<ImMessageDBBean>?) {
                // A null result becomes an empty list, so the screen still gets an `ADD` batch.
                // The `setInit` flag lets the observer tell the first load apart from later
                // appends.
                screenData.value = ImMsgScreenData(buildMsgList(list ?: emptyList<ImMessageDBBean>(), targetSessionId, isInit), ListDataState.ADD).apply { setInit(isInit) }
            }
        })
    }

    /**
     * Walks the raw list in order and keeps only `ImMessageDBBean`s whose `sessionId` equals `s`;
     * an empty `s` keeps nothing. Stops adding once 1000 items are kept. Filtered messages do not
     * count toward that limit, so parsing continues past them.
     */
    private fun buildMsgList(list: List<*>, s: String, isInit: Boolean): List<IIMdata> {
        val list1 = mutableListOf<IIMdata>()
        list.forEach {
            if (it is ImMessageDBBean && !TextUtils.isEmpty(s)) {
                if (it.sessionId == s && list1.size < 1000) {
                    val data = imMsgParseDispatch.parse(it)
                    val messageDBBean = data.messageDBBean
                    // Only messages in status 2 whose `clientSendTime` is more than 1000 ms old
                    // are changed. For example, one sent 1500 ms ago becomes status 1, while one
                    // sent 400 ms ago keeps status 2. The change is made on the parsed object only
                    // and is not written back to the box.
                    if (messageDBBean != null && messageDBBean.status == 2 && System.currentTimeMillis() - messageDBBean.clientSendTime > 1000) {
                        messageDBBean.status = 1 //session确定性 再判定更改状态
                    }
                    // Listeners see every matching message, filtered ones included, together with
                    // the list built so far, before the current item is added.
                    for (listener in listeners) {
                        listener.onMessageAdded(list1, data)
                    }
                    if (messageDBBean?.msgType !in filteredMsgTypes) {
                        list1.add(data)
                    }
                }
            }
        }
        // The batch is still built and returned when the context is destroyed; this only logs.
        if ((mvpContext as IMContext).isDestroy) {
            MLog.error("ChatModel", "receiveNewMsg")
        }
        // Runs once per batch, even when `list1` is empty.
        for (listener in listeners) {
            listener.onMessagesLoaded(list1, isInit)
        }
        return list1
    }

    /**
     * The blacklist is checked against the chat's `targetUid`, while `uid` is the value passed on
     * as the receiver. When `targetUid` is blacklisted only a toast is shown. The input report and
     * the send-event dispatch below run in every case, including the blocked one.
     */
    fun sendText(text: String?, uid: Long, content: String?, extra: String?) {
        val list = serviceManager.getService(IBlacklistService::class.java)?.getBlacklist().orEmpty()
        when {
            list.isEmpty() -> sendTextOrImage(text, uid, content, extra)
            list.contains(targetUid) -> SingleToastUtil.showToast(appContext, ResourceUtils.getString(R.string.im_add_black_tips))
            !list.contains(targetUid) -> sendTextOrImage(text, uid, content, extra)
        }
        (mvpContext as IMContext).hiidoReportVM.reportInputEvent(text)
        (mvpContext as IMContext).lifeEventDispatcher.onSendMsgEvent(uid, text ?: "")
    }

    /**
     * The parameter `targetUid` shadows the property: the blacklist test uses `this.targetUid`,
     * while the send and the event dispatch use the parameter. `sendType` left at 999999 means no
     * message-type report is made.
     */
    fun sendImage(
            localPath: String?,
            imageUrl: String?,
            thumbUrl: String?,
            targetUid: Long,
            content: String?,
            extra: String?,
            width: Int,
            height: Int,
            flags: Int,
            tag: String?,
            subType: Int,
            sendType: Int = 999999
    ) {
        // Unlike `sendText`, the service is called without `?.`, so this depends on
        // `IBlacklistService` being available.
        val list = serviceManager.getService(IBlacklistService::class.java).blacklist
        when {
            list.isEmpty() -> sendImageAsync(
                    localPath,
                    imageUrl,
                    thumbUrl,
                    targetUid,
                    content,
                    extra,
                    width,
                    height,
                    flags,
                    tag,
                    subType
            )
            list.contains(this.targetUid) -> SingleToastUtil.showToast(appContext, ResourceUtils.getString(R.string.im_add_black_tips))
            !list.contains(this.targetUid) -> sendImageAsync(
                    localPath,
                    imageUrl,
                    thumbUrl,
                    targetUid,
                    content,
                    extra,
                    width,
                    height,
                    flags,
                    tag,
                    subType
            )
        }
        if (sendType != 999999) {
            val msgType = mapMsgType(sendType)
            (mvpContext as IMContext).hiidoReportVM.reportMessageType(msgType)
        }
        (mvpContext as IMContext).lifeEventDispatcher.onSendMsgEvent(targetUid, imageUrl ?: "")
    }

    /**
     * Maps a send type to a reported message type, e.g. 1 gives 7 and 3 gives 9. Any value outside
     * 0..3 gives 0.
     */
    private fun mapMsgType(i: Int): Int = when (i) {
        0 -> 3
        1 -> 7
        2 -> 8
        3 -> 9
        else -> 0
    }

    /**
     * Returns right away without network, after posting an error toast to the main thread.
     * Otherwise it builds and stores the message on a background task and then clears any post
     * quote. The `send_message` event is reported on the calling thread without waiting for that
     * task.
     */
    private fun sendImageAsync(
            localPath: String?,
            imageUrl: String?,
            thumbUrl: String?,
            targetUid: Long,
            content: String?,
            extra: String?,
            width: Int,
            height: Int,
            flags: Int,
            tag: String?,
            subType: Int
    ) {
        if (!NetworkUtils.isNetworkAvailable(appContext)) {
            YYTaskExecutor.postToMainThread(Runnable {
                TopToastUtils.showErrorToast(ResourceUtils.getString(R.string.network_error), 0)
            })
            return
        }
        YYTaskExecutor.execute(Runnable {
            val pair = ImDataFactory.sendImageMsg(
                    localPath,
                    imageUrl,
                    true,
                    thumbUrl,
                    targetUid,
                    content,
                    extra,
                    width,
                    height,
                    flags,
                    tag,
                    subType,
                    false,
                    (mvpContext as IMContext).msgBundle.imPostData
            )
            // `sendImageMsg` returns a pair, and both parts are cast here. The request parameter
            // and the database bean go to the send service together.
            serviceManager.getService(ImService::class.java).sendService.sendOldIMToDbMsg(
                    pair.first as ImMsgReqParam?,
                    pair.second as ImMessageDBBean?,
                    null
            )
            (mvpContext as IMContext).postVM?.clearPostQuote()
        })
        AppsFlyerHelper.reportEvent(
                AppsFlyerEvent()
                        .eventId(
                                "send_message"
                        )
        )
    }

    /**
     * Text of the form `[image]URL[/image]` holding an http or https URL is sent as an image
     * instead of as text. The tags are 7 and 15 characters together, so the text must be longer
     * than 15 characters. `url` is what lies between the tags.
     */
    private fun sendTextOrImage(text: String?, targetUid: Long, content: String?, extra: String?) {
        if (!NetworkUtils.isNetworkAvailable(appContext)) {
            TopToastUtils.showErrorToast(ResourceUtils.getString(R.string.network_error), 0)
            return
        }
        if (text != null) {
            if (text.length > "[image][/image]".length && text.startsWith("[image]") && text.endsWith("[/image]")) {
                val url = text.substring("[image]".length, text.length - "[/image]".length)
                if (URLUtil.isHttpUrl(url) || URLUtil.isHttpsUrl(url)) {
                    // The thumbnail value is the URL with the current time in milliseconds
                    // appended.
                    val thumb = url + System.currentTimeMillis()
                    try {
                        val uri = Uri.parse(url)
                        // Width and height are read from the `width` and `height` query parameters
                        // of the image URL.
                        val width = StringUtils.parseInt(uri.getQueryParameter("width"))
                        val height = StringUtils.parseInt(uri.getQueryParameter("height"))
                        // Routes through `sendImage`, which checks the blacklist again and
                        // dispatches its own send event. `sendType` is left at its default, so no
                        // message-type report is made.
                        sendImage(null, url, thumb, targetUid, content, extra ?: "", width, height, 0, null, 0)
                        return
                    } catch (e: Exception) {
                        e.printStackTrace()
                        MLog.info(IMVM_TAG, "发送图片失败:$e")
                        // If parsing the URI or its size throws, the image is still sent, with 0
                        // for both width and height.
                        sendImage(null, url, thumb, targetUid, content, extra ?: "", 0, 0, 0, null, 0)
                        return
                    }
                }
            }
        }
        // The plain-text path: the message is built and handed to the send service off the main
        // thread, and the send report below is made at once.
        YYTaskExecutor.execute(Runnable {
            val pair = ImDataFactory.sendTextMsg(
                    text,
                    targetUid,
                    content,
                    extra,
                    (mvpContext as IMContext).msgBundle.imPostData
            )
            serviceManager.getService(ImService::class.java).sendService.sendOldIMToDbMsg(
                    pair.first as ImMsgReqParam?,
                    pair.second as ImMessageDBBean?,
                    null
            )
            (mvpContext as IMContext).postVM?.clearPostQuote()
        })
        (mvpContext as IMContext).hiidoReportVM.reportSendMessage()
    }

    fun sendEmoji(type: Int, content: String?, uid: Long, extra1: String?, extra2: String?) {
        if (!NetworkUtils.isNetworkAvailable(appContext)) {
            TopToastUtils.showErrorToast(ResourceUtils.getString(R.string.network_error), 0)
        }
        // Blacklisted targets get a toast only. In every other case, including an empty blacklist,
        // the emoji is sent.
        val list = serviceManager.getService(IBlacklistService::class.java).getBlacklist()
        when {
            list.isEmpty() -> sendEmojiAsync(type, content, uid, extra1, extra2)
            list.contains(targetUid) -> SingleToastUtil.showToast(appContext, ResourceUtils.getString(R.string.im_add_black_tips))
            !list.contains(targetUid) -> sendEmojiAsync(type, content, uid, extra1, extra2)
        }
    }

    private fun sendEmojiAsync(type: Int, content: String?, uid: Long, extra1: String?, extra2: String?) {
        YYTaskExecutor.execute(Runnable {
            // A null `content` becomes an empty string before the message is built.
            val pair = ImDataFactory.sendInteractiveEmojiMsg(type, content ?: "", uid, extra1, extra2)
            serviceManager.getService(ImService::class.java).sendService.sendOldIMToDbMsg(
                    pair.first as ImMsgReqParam?,
                    pair.second as ImMessageDBBean?,
                    null
            )
        })
        // The `IM_Send_Message` event is reported on the calling thread without waiting for the
        // background send.
        AppsFlyerHelper.reportEvent(
                AppsFlyerEvent()
                        .eventId(
                                "IM_Send_Message"
                        )
        )
    }

    /**
     * Assigns the value directly, so this must be called on the main thread, as
     * `LiveData.setValue` requires.
     */
    fun setScreenData(data: ImMsgScreenData) {
        screenData.value = data
    }

    fun addListener(listener: IMListener) {
        // The same listener instance is never added twice, so it never gets double callbacks.
        if (listener in listeners) return
        listeners.add(listener)
    }

    /**
     * With `isSave` false the item is only shown and not stored. The screen update is always
     * posted to the main thread, so this can be called from any thread.
     */
    fun addChatMessage(chatMessageData: ChatMessageItem, isSave: Boolean = true) {
        if (isSave) {
            addMessage(chatMessageData.message)
        }
        val list = arrayListOf(chatMessageData)
        YYTaskExecutor.postToMainThread(Runnable {
            screenData.value = ImMsgScreenData(list, ListDataState.ADD)
        }, 0)
    }

    /**
     * The item is added to the box on the calling thread. `IM_RECEIVE_SINGLE_MESSAGE` is then
     * broadcast from the main thread with the same object.
     */
    fun addMessage(msg: ImMessageDBBean) {
        messageMyBox?.addItem(msg)
        YYTaskExecutor.postToMainThread(Runnable {
            NotificationCenter.getGlobalInstance().notify(Notification.obtain(ImNotificationDef.IM_RECEIVE_SINGLE_MESSAGE, msg))
        })
    }

    /**
     * Passes the list straight to the box; `notifyChange` decides whether the box reports the
     * change.
     */
    fun updateMessages(tasks: List<ImMessageDBBean>, notifyChange: Boolean) {
        messageMyBox?.updateItems(tasks, notifyChange)
    }

    fun deleteMsgDataList(list: List<IIMdata>?) {
        // Every item in the list is deleted from the box; each delete loads the whole box.
        list?.forEach { deleteMessage(it.messageDBBean) }
    }

    /**
     * Loads the whole box and scans from the end. The first row whose `sendTime` equals
     * `msg.sendTime` is deleted, so at most one row goes per call.
     */
    fun deleteMessage(msg: ImMessageDBBean?) {
        if (msg == null) {
            return
        }
        messageMyBox?.getAll(object : MyBox.IGetItemsCallBack<ImMessageDBBean> {
            override fun onLoaded(list: ArrayList<ImMessageDBBean>?) {
                if (list != null && list.size > 0) {
                    var i: Int
                    val size = list.size
                    i = size - 1
                    // If nothing matches, `i` ends at -1. Because the list is not empty here, `i
                    // != size - 1` then holds and the method returns.
                    while (i >= 0) {
                        val messageBean = list[i]
                        if (messageBean != null && messageBean.sendTime == msg.sendTime) {
                            messageMyBox?.deleteItem(messageBean)
                            break
                        }
                        i--
                    }
                    // For example, with 3 rows and a match at index 2, `i` is 2 = size - 1, so the
                    // code goes on. A match at index 0 or 1 returns here, as does a list of a
                    // single row, where no earlier row exists.
                    if (size == 1 || i != size - 1) {
                        return
                    }
                    // the newest message was removed, announce the one before it
                    val data = list[i - 1]
                    NotificationCenter.getGlobalInstance().notify(Notification.obtain(ImNotificationDef.IM_RECEIVE_SINGLE_MESSAGE, data))
                }
            }
        })

    }

    companion object {
        /**
         * Log tag for the image-send failure message in `sendTextOrImage`.
         */
        const val IMVM_TAG = "IMViewModel"
    }
}
