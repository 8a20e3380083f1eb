/*
 * Keeps a chat screen's message list: a RecyclerView drawn by a MultiTypeAdapter over the shared
 * `messages` list. Most edits are not made here directly; methods build ADD, UPDATE, INSERT or DEL
 * batches of ImMsgScreenData and pass them to imMsgVM.setScreenData. Batches arriving through the
 * LiveData given to observeMessages reach handleScreenData on the view's post queue, which edits
 * `messages`, notifies the adapter and then scrolls to the bottom or tells imBottomVM that a new
 * message is off screen. setRecyclerView must run first, since scrolling, padding and batch
 * handling do nothing while no view is set. Lifecycle callbacks attach and detach one shared
 * scroll listener.
 */
package com.yy.im.module.room.refactor.viewmodel

import android.text.TextUtils
import android.widget.FrameLayout
import androidx.annotation.UiThread
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.OnLifecycleEvent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.yy.appbase.data.ChatSessionDBBean
import com.yy.appbase.data.ImMessageDBBean
import com.yy.appbase.data.MyBox
import com.yy.appbase.extensions.orZero
import com.yy.appbase.service.IDBService
import com.yy.base.env.RuntimeContext
import com.yy.base.logger.MLog
import com.yy.base.utils.ResolutionUtils
import com.yy.base.utils.StringUtils
import com.yy.base.utils.json.JsonParser
import com.yy.hiyo.game.base.bean.GameInfo
import com.yy.hiyo.im.base.data.IIMdata
import com.yy.hiyo.im.base.data.ImMsgScreenData
import com.yy.hiyo.im.base.data.ListDataState
import com.yy.hiyo.mvp.base.IMvpContext
import com.yy.im.chatim.IMContext
import com.yy.im.chatim.IMViewModel
import com.yy.im.chatim.ui.ChatMessageBinderRegistry
import com.yy.im.model.ChatMessageData
import com.yy.im.module.room.refactor.callback.RoomStateCallback
import com.yy.im.module.room.utils.ImMessageBuilder
import com.yy.im.ui.widget.VerticalSpaceItemDecoration
import me.drakeet.multitype.MultiTypeAdapter

/**
 * 公屏消息相关逻辑
 */
class ImPublicScreenVM : IMViewModel() {
    /**
     * Class-wide flag, shared by every instance; the scroll listener clears it on each scroll
     * state change.
     */
    companion object {
        private var scrollPending = false

        fun setScrollPending(value: Boolean) {
            this.scrollPending = value
        }
    }

    /**
     * Backing list of the adapter; handleScreenData changes it only together with the matching
     * adapter notify call, so edits made elsewhere must notify as well.
     */
    val messages = mutableListOf<IIMdata>()
    private val adapter = MultiTypeAdapter(messages)
    /**
     * Registers the item binders on the adapter in setRecyclerView, before the adapter is attached
     * to the view.
     */
    private val msgStyler = ChatMessageBinderRegistry()

    private var recyclerView: RecyclerView? = null

    /**
     * The context must be an IMContext, otherwise the cast throws.
     */
    override fun onInit(mvpContext: IMvpContext) {
        bindContext(mvpContext as IMContext)
    }

    /**
     * Reports reaching the end only once scrolling stops: with 20 items and last visible position
     * 19, onScrolledToBottom is called; with no LinearLayoutManager lastIndex is null and never
     * matches.
     */
    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            setScrollPending(false)
            super.onScrollStateChanged(recyclerView, newState)
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                //在Idle状态下
                val layoutManager = this@ImPublicScreenVM.recyclerView?.layoutManager as LinearLayoutManager?
                val lastIndex = layoutManager?.findLastVisibleItemPosition()
                val indexCount = adapter.itemCount
                //屏幕的最后一条可是的idx跟消息列表中的最后一条的idx一样
                if (lastIndex == indexCount - 1) {
                    mvpContext.imBottomVM.onScrolledToBottom()
                }
            }
        }
    }

    /**
     * Also registers a room state callback; each call to bindContext adds another one.
     */
    fun bindContext(mvpContext: IMContext) {
        super.onInit(mvpContext)

        mvpContext.addListener(object : RoomStateCallback {
            // On every room state result, success or not, the list jumps to the bottom without
            // animation unless input is locked.
            override fun onResult(isSuccess: Boolean, error: Int) {
                if (mvpContext.imInputVM.isInputLocked()) return
                scrollToBottom(false)
            }
        })
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        // Back from a pause: the scroll listener removed in onPause listens again (once).
        recyclerView?.removeOnScrollListener(scrollListener)
        recyclerView?.addOnScrollListener(scrollListener)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        recyclerView?.removeOnScrollListener(scrollListener)
    }

    /**
     * Nothing is done on ON_STOP; the scroll listener is already detached by onPause.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onHide() {

    }

    /**
     * Removes the pk messages tied to pkId: a null pkId never equals the extracted string, so
     * nothing matches, yet both calls below still run with an empty list.
     */
    fun removeByPkId(gameInfo: GameInfo?, pkId: String?) {
        if (messages.size <= 0) return
        val chatItems = mutableListOf<IIMdata>()
        for (item in messages) {
            val dbBean = item.getMessageDBBean()
            //类型 55 的消息在 extra 中携带 mPkId
            if (dbBean != null && dbBean.getMsgType() == 55) {
                // Every type 55 item is expected to be a ChatMessageData; another type fails this
                // cast.
                val message = (item as ChatMessageData).message
                val jsonObject = JsonParser.obtainJSONObject(message.getExtra())
                // A missing mPkId reads as an empty string.
                val resultPkId = jsonObject.optString("mPkId", "")
                if (TextUtils.equals(resultPkId, pkId)) {
                    chatItems.add(item)
                }
            }
        }
        // Stored rows are deleted here first; the DEL batch then takes the same items off the
        // screen.
        mvpContext.imMsgVM.deleteMsgDataList(chatItems)
        mvpContext.imMsgVM.setScreenData(ImMsgScreenData(chatItems, ListDataState.DEL))
    }

    fun addOrUpdateMessage(imMessage: ImMessageDBBean) {
        val dataList = mutableListOf<IIMdata>()
        dataList.add(ChatMessageData(imMessage))
        // A message already shown (matched as the UPDATE handler matches) decides UPDATE or ADD.
        if (containsMessage(imMessage)) {
            mvpContext.imMsgVM.setScreenData(ImMsgScreenData(dataList, ListDataState.UPDATE))
        } else {
            mvpContext.imMsgVM.setScreenData(ImMsgScreenData(dataList, ListDataState.ADD))
        }
    }

    /**
     * 显示本地文字
     */
    fun appendLocalText(text: String?) {
        // Null or empty text adds nothing.
        if (TextUtils.isEmpty(text)) return
        // The local message is built for targetUid, the conversation partner kept by the base view
        // model.
        val dbBean = ImMessageBuilder.buildTextMessage(text, targetUid)
        mvpContext.imMsgVM.setScreenData(ImMsgScreenData(mutableListOf(dbBean), ListDataState.ADD))
    }

    /**
     * 存储草稿
     *
     * @param sessionId
     * @param draft
     */
    fun saveDraft(sessionId: String?, draft: String?) {
        // Drafts live in the global ChatSessionDBBean box of the IDBService; with no box nothing
        // is saved.
        val sessionBOX: MyBox<ChatSessionDBBean>? = (serviceManager.getService(IDBService::class.java)
                as IDBService)
                .boxForGlobal(ChatSessionDBBean::class.java)
        // The lookup by sessionId answers in a callback; the first hit gets the new draft and is
        // stored again, otherwise a fresh session bean with this id and draft is added.
        sessionBOX?.getItemByIndex(sessionId, object : MyBox.IGetItemsCallBack<Any> {
            override fun onLoaded(list: ArrayList<Any>?) {
                if (list != null && list.size > 0) {
                    val sessionBean = list[0] as ChatSessionDBBean
                    sessionBean.setDraft(draft)
                    sessionBOX.addItem(sessionBean)
                } else {
                    val sessionBean = ChatSessionDBBean()
                    sessionBean.setDraft(draft)
                    sessionBean.setSessionId(sessionId)
                    sessionBOX.addItem(sessionBean)
                }
            }
        })
    }

    /**
     * Room below the last message (dp), e.g. for the follow prompt over the list's bottom.
     */
    fun setBottomPadding(dp: Float) {
        // Only the bottom padding changes; left, top and right are kept, so the 10dp top set by
        // setRecyclerView stays.
        recyclerView?.let { it.setPadding(it.paddingLeft, it.paddingTop, it.paddingRight, ResolutionUtils.dip2Px(dp)) }
    }

    /**
     * Called with false when a panel over the input (emoticons, games) closes: the list gets its
     * full height back and shows the latest message again.
     */
    fun setShown(panelShown: Boolean) {
        // Showing a panel (true) leaves the scroll position alone.
        if (!panelShown) {
            scrollToBottom(false)
        }
    }

    /**
     * Needs an attached view whose layout params are FrameLayout.LayoutParams; reassigning them
     * makes the view lay out again with the new top margin.
     */
    fun setListTopMargin(i: Float) {
        val layoutParams = recyclerView?.layoutParams as FrameLayout.LayoutParams
        layoutParams.topMargin = ResolutionUtils.dip2Px(i)
        recyclerView?.layoutParams = layoutParams
    }

    /**
     * 滚动到消息列表底部
     *
     * @param force 是否平滑滚动
     */
    fun scrollToBottom(force: Boolean) {
        // An empty list or a missing view means no scroll and no bottom report.
        if (adapter.itemCount > 0 && recyclerView != null) {
            // Runs on the next animation frame, and itemCount is read again then, so rows added in
            // the meantime are included.
            recyclerView?.postOnAnimationDelayed({
                MLog.info("IMViewModel", "scrollChatRecyclerViewToBottom")
                if (force) {
                    recyclerView?.smoothScrollToPosition(adapter.itemCount - 1)
                } else {
                    recyclerView?.scrollToPosition(adapter.itemCount - 1)

                }
                // The bottom view model is told right after the scroll is requested, not when a
                // smooth scroll ends.
                mvpContext.imBottomVM.onScrolledToBottom()
            }, 0)

        }
    }

    /**
     * Unlike removeByPkId this only sends a DEL batch; it makes no direct deleteMsgDataList call.
     */
    fun removeByMsgType(msgType: Int) {
        if (messages.size <= 0) return
        val chatItems = mutableListOf<IIMdata>()
        for (item in messages) {
            val dbBean = item.getMessageDBBean()
            if (dbBean != null && dbBean.getMsgType() == msgType) {
                chatItems.add(item)
            }
        }
        mvpContext.imMsgVM.setScreenData(ImMsgScreenData(chatItems, ListDataState.DEL))
    }

    /**
     * Places a reply after the message whose id is stored in reserve1; every match is checked and
     * the last one that sets an index wins. Example: [A id 5, B type 18, C], a type 17 reply to 5:
     * the next item is type 18, C is not type 17, so realInsertIndex is 1 and the reply lands
     * between B and C. If the next item is type 18 and the reply is not type 17, that match sets
     * no index.
     */
    fun insertAfterReply(bean: ImMessageDBBean) {
        var realInsertIndex = -1
        val dataList = mutableListOf<IIMdata>()
        val replyMsgId = StringUtils.parseLong(bean.getReserve1())
        for (item in messages) {
            val messageItem = item.getMessageDBBean()
            if (messageItem != null && replyMsgId == messageItem.getMsgId()) {
                // indexOf returns the first equal item, so for equal duplicates it may point
                // before the item being looped over.
                val insertIndex = messages.indexOf(item)
                val nextItem = if (insertIndex + 1 < messages.size) messages[insertIndex + 1] else null
                if (nextItem?.getMessageDBBean()?.getMsgType() != 18) {
                    realInsertIndex = insertIndex
                }
                val afterNextItem = if (insertIndex + 2 < messages.size) messages[insertIndex + 2] else null
                //被回复消息后紧跟类型 18 的消息且本条为类型 17 时，插到类型 18 的消息之后
                if (nextItem?.getMessageDBBean()?.getMsgType() == 18 && bean.getMsgType() == 17) {
                    if (afterNextItem?.getMessageDBBean()?.getMsgType() == 17) {
                        continue
                    }
                    realInsertIndex = insertIndex + 1
                }
            }
        }

        // When no replied message is found, nothing is inserted.
        if (realInsertIndex >= 0) {
            val toIndex = realInsertIndex + 1
            dataList.add(ChatMessageData(bean))
            mvpContext.imMsgVM.setScreenData(ImMsgScreenData(dataList, ListDataState.INSERT).apply { insertIndex = toIndex })

            // The batch has not been applied yet, so toIndex equal to the current size means the
            // reply lands at the end.
            if (toIndex == messages.size) {
                scrollToBottom(false)
            }
        }
    }

    /**
     * Passing null only clears the reference; the old view keeps its listener and adapter.
     */
    fun setRecyclerView(recyclerView: RecyclerView?) {
        this.recyclerView = recyclerView
        if (recyclerView == null) return

        // Sets a 10dp top padding and zeroes the other sides, clearing any bottom padding set
        // earlier.
        recyclerView.setPadding(0, ResolutionUtils.dip2Px(10f), 0, 0)
        //消息间隙
        recyclerView.addItemDecoration(VerticalSpaceItemDecoration(ResolutionUtils.dip2Px(5f)))
        // Without an item animator, inserts, removals and changes show at once.
        recyclerView.itemAnimator = null
        recyclerView.layoutManager = LinearLayoutManager(mvpContext.getContext(), LinearLayoutManager.VERTICAL, false)
        msgStyler.registerChatBinders(mvpContext, adapter)
        recyclerView.adapter = adapter//设置新的消息adapter

        //添加消息列表的滚动监听事件
        this.recyclerView?.addOnScrollListener(scrollListener)
    }

    /**
     * The observer follows the context's lifecycle owner; each batch runs later on the view's
     * queue and is dropped if no view is set when it arrives.
     */
    fun observeMessages(imMsgScreenData: MutableLiveData<ImMsgScreenData>) {
        imMsgScreenData.observe(mvpContext.getLifecycleOwner(), Observer {
            recyclerView?.post {
                // A failing batch is logged; only debuggable builds throw again so the fault is
                // seen.
                try {
                    handleScreenData(it)
                } catch (e: Exception) {
                    MLog.error("IMViewModel", "initObserveMsgScreenData $e")
                    if (RuntimeContext.sIsDebuggable) {
                        throw RuntimeException("initObserveMsgScreenData $e")
                    }
                }
            }

        })
    }

    @UiThread
    private fun handleScreenData(data: ImMsgScreenData?) {
        // A null batch changes nothing and triggers no scroll.
        data ?: return
        when (data.getStatus()) {
            ListDataState.UPDATE -> {
                // Each updated message replaces the shown row holding the same message (matched as
                // containsMessage does) and only that row is redrawn.
                data.getList()?.filterIsInstance<ChatMessageData>()?.forEach { update ->
                    val bean = update.getMessageDBBean() ?: return@forEach
                    //找到这条需要更新
                    val index = messages.indexOfFirst {
                        val shown = it.getMessageDBBean()
                        if (bean.getContentType() == 2 && !TextUtils.isEmpty(bean.getTag())) shown?.getTag() == bean.getTag()
                        else if (bean.isSendByMe()) shown?.getClientSendTime() == bean.getClientSendTime() && shown?.isSendByMe() == true
                        else shown?.getUuid() == bean.getUuid()
                    }
                    if (index >= 0) {
                        messages[index] = update
                        adapter.notifyItemChanged(index)
                    }
                }
            }
            // Replaces the whole list; items that are not ChatMessageData are left out.
            ListDataState.CLEAR -> {
                messages.clear()
                data.getList()?.filterIsInstance<ChatMessageData>()?.let { messages.addAll(it) }
                adapter.notifyDataSetChanged()
            }
            ListDataState.ADD -> {
                data.getList()?.filterIsInstance<ChatMessageData>()?.let {
                    messages.addAll(it)
                    // The range starts at the old size: with 10 shown and 3 added, positions 10 to
                    // 12 are inserted.
                    adapter.notifyItemRangeInserted(messages.size - it.size, it.size)
                }
            }
            ListDataState.INSERT -> {
                // The count uses the unfiltered list size, while only ChatMessageData items are
                // added.
                val toIndex = data.getInsertIndex() + data.getList()?.size.orZero()
                data.getList()?.filterIsInstance<ChatMessageData>()?.let {
                    // The insert index must lie between 0 and the list size, or addAll throws.
                    messages.addAll(data.getInsertIndex(), it)
                    adapter.notifyItemRangeInserted(data.getInsertIndex(), toIndex - data.getInsertIndex())
                }
            }
            ListDataState.DEL -> {
                // With isSyncDb the rows leave the box too, before the items leave the screen list.
                if (data.isSyncDb()) {
                    mvpContext.imMsgVM.deleteMsgDataList(data.getList())
                }
                data.getList()?.filterIsInstance<ChatMessageData>()?.forEach {
                    // Items are found by equality; missing ones are skipped and each removal is
                    // notified at its current index.
                    val index = messages.indexOf(it)
                    if (index >= 0) {
                        messages.removeAt(index)
                        adapter.notifyItemRemoved(index)
                    }
                }
            }
            else -> {
            }
        }

        // The first batch jumps to the bottom and its list goes to postVM when one is present.
        if (data.isInit()) {
            scrollToBottom(false)
            mvpContext.postVM?.initPostData(data.getList())
        } else {
            val layoutManager = recyclerView?.layoutManager as LinearLayoutManager?
            val lastIndex = layoutManager?.findLastVisibleItemPosition() ?: -1
            val indexCount = messages.size
            //屏幕最后一条可见的idx已接近消息列表末尾时滚到底部
            if (lastIndex >= indexCount - 2) {
                scrollToBottom(false)
            } else {
                mvpContext.imBottomVM.onNewMessageOffScreen()
            }
        }
    }

    /**
     * Picks one matching rule from the incoming bean: tag for content type 2 with a tag, client
     * send time among own messages for sent messages, else uuid; a null bean matches nothing.
     */
    private fun containsMessage(dbBean: ImMessageDBBean?): Boolean {
        if (dbBean == null) return false
        //内容类型 2 且带 tag 时按 tag 匹配
        if (dbBean.getContentType() == 2 && !TextUtils.isEmpty(dbBean.getTag())) {
            run CONTAIN_TAG@{
                messages.forEach { item ->
                    val bean = item.getMessageDBBean()
                    if (bean?.getTag() == dbBean.getTag()) {
                        // The inline forEach lets this return leave containsMessage at the first
                        // match.
                        return true
                    }
                }
            }
        } else if (dbBean.isSendByMe()) {
            messages.forEach { item ->
                if (item.getMessageDBBean()?.getClientSendTime() == dbBean.getClientSendTime() &&
                    item.getMessageDBBean()?.isSendByMe() == true) {
                    return true
                }
            }
        } else {
            run UID@{
                messages.forEach { item ->
                    if (item.getMessageDBBean()?.getUuid() == dbBean.getUuid()) {
                        return true
                    }
                }
            }
        }
        return false
    }

}
