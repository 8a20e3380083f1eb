/*
 * Opens the recharge chat window when a GOTO_RECHARGE_OFFICIAL_PAGE message arrives, and acts as
 * the OfficialRoomCallback behind its view. The target uid is taken from the message bundle and
 * reused by window creation, notification filtering and the enter/exit broadcasts. IM
 * notifications registered in init are routed to the view as a reload, an update or an add, and
 * are skipped while no window is open. Window lifecycle callbacks go to the chat presenter and to
 * a WindowListenerDispatcher shared by the tab and pay-level presenters, which detach releases.
 * loadMessages reads the current user's message box, marks the session's rows read and returns
 * them sorted.
 */
package com.yy.im.recharge

import android.os.Message
import android.view.View
import com.yy.appbase.AppbaseMsgDef
import com.yy.appbase.account.AccountUtil
import com.yy.appbase.core.DefaultWindowController
import com.yy.appbase.data.ImMessageDBBean
import com.yy.appbase.data.MyBox
import com.yy.appbase.service.IDBService
import com.yy.base.taskexecutor.YYTaskExecutor
import com.yy.base.utils.json.JsonParser
import com.yy.framework.core.Environment
import com.yy.framework.core.Notification
import com.yy.framework.core.NotificationCenter
import com.yy.framework.core.ui.AbstractWindow
import com.yy.hiyo.im.Utils
import com.yy.hiyo.im.base.data.IIMdata
import com.yy.im.chatim.OfficialChatPresenter
import com.yy.im.model.ChatMessageItem
import com.yy.im.module.room.ExpiredMsgFilter
import com.yy.im.module.room.ImMessageListCallbacks
import com.yy.im.module.room.callback.OfficialRoomCallback
import com.yy.im.module.room.data.OfficialGamePushInfo
import com.yy.im.module.room.utils.ChatActionHelper
import com.yy.im.msg.ImNotificationDef
import com.yy.im.recharge.base.WindowListenerDispatcher
import com.yy.im.recharge.paylevel.PayLevelPresenter
import com.yy.im.recharge.tab.RechargeTabPresenter
import java.util.ArrayList
import java.util.Collections

class RechargeWindowController(env: Environment) : DefaultWindowController(env), OfficialRoomCallback {
    /**
     * Set by showRechargeWindow and cleared by onBackClick; the notification branches check it
     * before touching the view.
     */
    private var rechargeWindow: RechargeWindow? = null // 充值页面
    private var chatImPresenter: OfficialChatPresenter? = null // 聊天
    private var basePresenter: WindowListenerDispatcher? = null // 窗口事件分发
    private var tabPresenter: RechargeTabPresenter? = null // 顶部tab
    private var payLevelPresenter: PayLevelPresenter? = null // 充币任务进度

    /**
     * Registered when the controller is built rather than when the window opens, so notify also
     * runs while no window exists.
     */
    init {
        NotificationCenter.getGlobalInstance().register(ImNotificationDef.IM_RECEIVE_NEW_MSG, this)
        NotificationCenter.getGlobalInstance().register(ImNotificationDef.IM_UPDATE_MSG, this)
        NotificationCenter.getGlobalInstance().register(ImNotificationDef.IM_ADD_NEW_MSG, this)
    }

    /**
     * Stays 0 until a message carries target_uid, and keeps the last value when a later message
     * lacks the key.
     */
    private var targetUid: Long = 0

    /**
     * 处理消息
     *
     * @param msg Message
     */
    override fun handleMessage(msg: Message?) {
        // Read before the switch so that showRechargeWindow builds the window for the uid in this
        // same message.
        msg?.data?.apply {
            if (containsKey("target_uid"))
                targetUid = getLong("target_uid")
        }

        when (msg?.what) {
            // 进入充值页面
            AppbaseMsgDef.GOTO_RECHARGE_OFFICIAL_PAGE -> {
                showRechargeWindow()
            }
        }
    }

    override fun notify(notification: Notification?) {
        notification?.apply {
            // 有新消息，重新加载消息列表
            if (id == ImNotificationDef.IM_RECEIVE_NEW_MSG) {
                // A received message reloads the whole session through loadMessages rather than
                // inserting one row; without a window this does nothing.
                rechargeWindow?.view?.bindMessageCallback()
            } else if (id == ImNotificationDef.IM_UPDATE_MSG) {// 发消息，更新状态
                val message: ImMessageDBBean = extObj as ImMessageDBBean
                if (rechargeWindow == null) return

                // Only updates for messages addressed to targetUid reach the view.
                if (message.toUserId == targetUid
                ) {
                    rechargeWindow?.view?.updateMessage(message)
                }
            } else if (id == ImNotificationDef.IM_ADD_NEW_MSG) { // 收到消息，添加
                val message: ImMessageDBBean = extObj as ImMessageDBBean
                if (rechargeWindow == null) return

                // The session id is built the same way as the view's sessionId, so only messages
                // of the open conversation are added.
                if (message.sessionId != null && message.sessionId == Utils.getSessionId(
                        AccountUtil.getUid(),
                        targetUid
                    )
                ) {
                    rechargeWindow?.view?.addMessage(message)
                }
            }
        }
    }

    /**
     * 初始化相关页面
     */
    private fun initPresenters() {
        // Created on the first show, and again after onWindowDetach has cleared it.
        basePresenter ?: run {
            basePresenter = WindowListenerDispatcher()
        }
        // 顶部的tab
        if (rechargeWindow?.view != null && basePresenter != null) {
            val holder = rechargeWindow?.view?.tabHolder
            // Both presenters get the same dispatcher, which the onWindow overrides below feed
            // with lifecycle events.
            tabPresenter = RechargeTabPresenter(mContext, holder, basePresenter!!, rechargeWindow)
            // 显示任务的payLevelPresenter
            val bannerHolder = rechargeWindow?.view?.bannerHolder
            payLevelPresenter = PayLevelPresenter(mContext, bannerHolder, basePresenter!!)

        }

    }

    /**
     * 显示页面
     */
    private fun showRechargeWindow() {

        // 如果之前存在窗口则强制关闭
        rechargeWindow?.let {
            // Only one recharge window is kept: any earlier one is popped before a new one is
            // built.
            mWindowMgr.popWindow(false, it)
        }

        // A fresh presenter is made for each window; its officialContext goes to the view for
        // holder registration.
        chatImPresenter =
            OfficialChatPresenter(
                this,
                RechargeWindowFactory(this)
            )
        rechargeWindow =
            RechargeWindow(mContext, this, this, targetUid, chatImPresenter!!.officialContext)
        mWindowMgr.pushWindow(rechargeWindow!!, true)
        // Runs after rechargeWindow is assigned because it reads the tab and banner holders from
        // its view.
        initPresenters()
    }

    override fun getMessages(): List<IIMdata>? {
        return rechargeWindow?.view?.getMessages()
    }

    override fun onWindowAttach(abstractWindow: AbstractWindow?) {
        super.onWindowAttach(abstractWindow)
        // Lifecycle mapping to the chat presenter: attach starts it, shown resumes it, hidden
        // stops it and detach destroys it.
        chatImPresenter?.dispatchStart()
        abstractWindow?.let {
            basePresenter?.onWindowAttached(abstractWindow)
        }
    }

    override fun onWindowDetach(abstractWindow: AbstractWindow?) {
        super.onWindowDetach(abstractWindow)
        chatImPresenter?.dispatchDestroy()
        abstractWindow?.let {
            basePresenter?.onWindowDetached(abstractWindow)
        }
        // The presenters are dropped here and rebuilt by the next showRechargeWindow.
        basePresenter = null
        tabPresenter = null
        payLevelPresenter = null
    }

    override fun onWindowShown(abstractWindow: AbstractWindow?) {
        super.onWindowShown(abstractWindow)
        chatImPresenter?.dispatchResume()
        // Announces entering the chat with targetUid; onWindowHidden sends the matching exit
        // notice.
        NotificationCenter.getGlobalInstance().notify(
            Notification.obtain(
                ImNotificationDef.IM_ENTER_CHAT_PAGE, targetUid
            )
        )
        abstractWindow?.let {
            basePresenter?.onWindowShown(abstractWindow)
        }
    }

    override fun onWindowHidden(abstractWindow: AbstractWindow?) {
        super.onWindowHidden(abstractWindow)
        chatImPresenter?.dispatchStop()
        NotificationCenter.getGlobalInstance().notify(
            Notification.obtain(
                ImNotificationDef.IM_EXIT_CHAT_PAGE, targetUid
            )
        )
        abstractWindow?.let {
            basePresenter?.onWindowHidden(abstractWindow)
        }

    }

    override fun onBackClick(view: View?) {
        // 关闭页面，清空数据
        rechargeWindow?.let {
            // Clearing the field after the pop makes later notifications skip the view.
            mWindowMgr.popWindow(true, it)
            rechargeWindow = null
        }
    }

    override fun showMessageMenu(view: View?, data: ChatMessageItem?) {
    }

    /**
     * Message, URL, quiz, room and help-center actions are all handed to ChatActionHelper.
     */
    override fun onMessageClicked(view: View?, imageBean: ChatMessageItem?) {
        ChatActionHelper.showImageViewer(view, imageBean)
    }

    override fun openUrl(action: String?, squencial: String?) {
        ChatActionHelper.openUrl(action, squencial)
    }

    override fun showWinningStreakDialog(action: String?) {
        ChatActionHelper.showWinningStreakDialog(action)
    }

    override fun loadMessages(session: String?, cb: ImMessageListCallbacks.ImMessageListCallback?) {
        // Without a callback, nothing is loaded and no result is sent.
        if (cb == null) {
            return
        }
        val box: MyBox<ImMessageDBBean>? = (getServiceManager().getService(IDBService::class.java) as IDBService)
            .boxForCurUser(ImMessageDBBean::class.java)
        // With no message box for the current user, an empty list is returned at once on the
        // calling thread.
        if (box == null) {
            cb.onResult(ArrayList())
            return
        }

        box.getAll(object : MyBox.IGetItemsCallBack<ImMessageDBBean> {
            override fun onLoaded(from: ArrayList<ImMessageDBBean>?) {
                val items = ArrayList<ChatMessageItem>()
                // A null or empty load still answers with an empty list.
                if (from != null && from.size > 0) {
                    val saved: List<ImMessageDBBean> =
                        ExpiredMsgFilter().filterExpired(from)
                    val needUpdate =
                        ArrayList<ImMessageDBBean>()
                    // 一旦有消息需要更新，后续消息都会一起写回
                    var update = false
                    for (m in saved) {
                        // Only the requested session's messages are marked read.
                        if (!m.isRead && m.sessionId == session) {
                            m.isRead = true
                            update = true
                        }
                        // Only messages of the requested session are shown; once update is set,
                        // later rows of any session are written back as they are.
                        if (m.sessionId != null && m.sessionId == session) {
                            // Shown rows with status 2 are set to 1, which also turns on
                            // write-back.
                            if (m.status == 2) {
                                m.status = 1
                                update = true
                            }
                            // For msgType 20, the JSON in reserve3 is parsed into
                            // OfficialGamePushInfo and kept in extObj for the view.
                            if (m.msgType == 20) {
                                m.extObj =
                                    JsonParser.parseJsonObject(
                                        m.reserve3,
                                        OfficialGamePushInfo::class.java
                                    )
                            }
                            val item = ChatMessageItem(m)
                            items.add(item)
                        }
                        if (update) {
                            needUpdate.add(m)
                        }
                    }
                    // Write-back runs on YYTaskExecutor, while sorting and onResult continue on
                    // the thread running onLoaded, so the view may get the items before the
                    // database is updated.
                    YYTaskExecutor.execute {
                        if (needUpdate.size > 0) {
                            box.updateItems(needUpdate, true)
                        }
                    }
                    // Items are ordered by ChatMessageItem.comparator(), which is the order
                    // onResult shows them in.
                    Collections.sort(items, ChatMessageItem.comparator())
                    cb.onResult(items)
                } else {
                    cb.onResult(items)
                }
            }
        })
    }

    fun onHeaderRefresh() {
    }

    fun onFooterLoad() {
    }

    fun onEmptyClick() {
    }

    override fun onQuizClick() {
        ChatActionHelper.showQuizWindow()
    }

    override fun showImRoom(uid: Long?) {
        ChatActionHelper.showImRoom(uid)
    }

    override fun onTextClicked(tag: String?) {
        ChatActionHelper.showHelpCenter(tag)
    }

}
