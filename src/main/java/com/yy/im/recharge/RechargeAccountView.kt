/*
 * Shows the chat list for the session between the logged-in user and targetUid, and keeps it in
 * step with the database and with single-message events. Construction inflates the views, builds a
 * MultiTypeAdapter on messageList and asks the OfficialRoomCallback to load the session. The
 * callback answers through onResult, which replaces the whole list. addMessage and updateMessage
 * then apply single messages, matching rows by tag for contentType 2 and by clientSendTime
 * otherwise, and each change is followed by notifyDataSetChanged.
 */
package com.yy.im.recharge

import android.content.Context
import android.view.LayoutInflater
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.yy.appbase.account.AccountUtil
import com.yy.appbase.data.ImMessageDBBean
import com.yy.appbase.ui.widget.YYPlaceHolderView
import com.yy.base.logger.MLog
import com.yy.base.memoryrecycle.views.YYFrameLayout
import com.yy.base.memoryrecycle.views.YYImageView
import com.yy.hiyo.im.Utils
import com.yy.hiyo.im.base.data.IIMdata
import com.yy.im.R
import com.yy.im.chatim.OfficialContext
import com.yy.im.model.ChatMessageItem
import com.yy.im.module.room.ImMessageListCallbacks
import com.yy.im.module.room.callback.OfficialRoomCallback
import com.yy.im.module.room.utils.ChatHolderRegistrar
import com.yy.im.report.ChatReportHelper
import me.drakeet.multitype.MultiTypeAdapter

class RechargeAccountView(
    context: Context?,
    private val msgUiCallback: OfficialRoomCallback,
    private val targetUid: Long,
    private val officialContext: OfficialContext
) : YYFrameLayout(context),
    ImMessageListCallbacks.ImMessageListCallback {
    private lateinit var rvChat: RecyclerView
    private lateinit var backButton: YYImageView
    private lateinit var chatAdapter: MultiTypeAdapter

    lateinit var tabHolder: YYPlaceHolderView
    lateinit var bannerHolder: YYPlaceHolderView
    private lateinit var chatLayout: YYFrameLayout

    /**
     * Declared before the init block so it already exists when initRecyclerView builds the adapter
     * on it.
     */
    private val messageList: MutableList<IIMdata> = mutableListOf()
    /**
     * Computed once at construction and declared above init, so it is ready when
     * bindMessageCallback runs from the constructor.
     */
    private val sessionId: String = Utils.getSessionId(AccountUtil.getUid(), targetUid)

    private val officialAdapterHelper by lazy { ChatHolderRegistrar() }
    private val helper = ChatReportHelper()


    /**
     * initViews must run first because initRecyclerView uses rvChat. onResult may come back before
     * the constructor returns, through bindMessageCallback, so chatAdapter has to be set by then.
     */
    init {
        initViews()
        initRecyclerView()
    }

    /**
     * 初始化views
     */
    private fun initViews() {
        LayoutInflater.from(context).inflate(R.layout.layout_recharge_account, this, true)
        rvChat = findViewById(R.id.rv_chat)
        backButton = findViewById(R.id.iv_back)
        backButton.setOnClickListener { view ->
            msgUiCallback.onBackClick(view)
        }

        tabHolder = findViewById(R.id.tab_holder)
        bannerHolder = findViewById(R.id.banner_holder)
        chatLayout = findViewById(R.id.chat_layout)
    }

    /**
     * 初始化消息列表
     */
    private fun initRecyclerView() {
        chatAdapter = MultiTypeAdapter(messageList)
        officialAdapterHelper.registerHolders(chatAdapter, officialContext)
        rvChat.itemAnimator = null
        rvChat.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        rvChat.adapter = chatAdapter
        // 加载消息列表
        bindMessageCallback()
    }

    /**
     * Returns the live list itself, so the caller sees later additions and removals.
     */
    fun getMessages(): List<IIMdata> {
        return this.messageList
    }

    /**
     * 更新消息，
     * @param imMessage ImMessageDBBean 原有消息数据
     *
     */
    fun updateMessage(imMessage: ImMessageDBBean) {
        // contentType 2 messages are found by tag, and only when sent to targetUid; all others are
        // found by clientSendTime. With no match the index is -1 and nothing changes.
        var index = 0
        if (imMessage.contentType == 2) {
            if (imMessage.toUserId != targetUid) return
            index = indexOfTag(imMessage.tag)
        } else {
            index = indexOfSendTime(imMessage.clientSendTime)
        }
        if (index > -1) {
            // The old row is removed and the new item is appended, so an updated message moves to
            // the bottom. For example, updating the first of rows 1, 2, 3 gives the order 2, 3, 1.
            messageList.removeAt(index)
            val item = ChatMessageItem(imMessage)
            messageList.add(item)
            chatAdapter.notifyDataSetChanged()
        }
    }

    /**
     * 添加消息，如果消息已存在则调用更新消息
     * @param imMessage ImMessageDBBean
     */
    fun addMessage(imMessage: ImMessageDBBean) {
        // 如果这条消息已经存在，则更新这条消息
        if (imMessage.contentType == 2 && indexOfTag(imMessage.tag) >= 0) {
            updateMessage(imMessage)
            return
        }
        // Also reached by a contentType 2 message whose tag is not listed yet. A row with the same
        // clientSendTime makes it a duplicate that is only logged and dropped.
        if (indexOfSendTime(imMessage.clientSendTime) >= 0) {
            MLog.warn(
                "RechargeAccountPage",
                "this id of the message has bean added :%d",
                imMessage.clientSendTime
            )
            return
        }

        val item = ChatMessageItem(imMessage)
        messageList.add(item)
        chatAdapter.notifyDataSetChanged()
        scrollToBottom()
    }

    /**
     * 通过回调加载当前会话的消息列表
     */
    fun bindMessageCallback() {
        msgUiCallback.loadMessages(sessionId, this)
    }

    /**
     * 滑动到底部
     */
    fun scrollToBottom() {
        // The guard keeps an empty list from scrolling to position -1.
        if (chatAdapter.itemCount >= 1) {
            rvChat.scrollToPosition(chatAdapter.itemCount - 1)
        }
    }

    /**
     * 使用tag导航当前的数据项
     * @param tagK String
     * @return Int
     */
    private fun indexOfTag(tagK: String?): Int {
        // Null or empty tags never match, so such messages are never treated as already present.
        if (tagK == null || tagK.isEmpty()) {
            return -1
        }

        // A linear scan that returns the first ChatMessageItem with an equal tag; other IIMdata
        // entries are skipped.
        for (i in 0 until messageList.size) {
            val data = messageList.get(i)
            if (data is ChatMessageItem) {
                val msg: ImMessageDBBean = data.message
                if (tagK == msg.tag) {
                    return i
                }
            }
        }

        return -1
    }

    private fun indexOfSendTime(id: Long): Int {
        for (i in 0 until messageList.size) {
            val data = messageList.get(i)
            if (data is ChatMessageItem) {
                if (data.message.clientSendTime == id) {
                    return i
                }
            }
        }

        return -1
    }

    /**
     * Replaces the whole list with the loaded items, leaving it empty for a null list, then
     * scrolls to the last row.
     */
    override fun onResult(list: MutableList<ChatMessageItem>?) {
        messageList.clear()
        list?.apply {
            messageList.addAll(this)
        }
        chatAdapter.notifyDataSetChanged()
        scrollToBottom()
    }


}
