/*
 * Drives the post quote area and the greeting ("say hi") flow of a chat page. On init it registers
 * as a send listener, so any outgoing message clears the quote state, the greeting placeholder
 * message and the hi guide button. Room user callbacks add guide messages or show the button, and
 * each reschedules a delayed greeting. The scheduled greeting runs only while waitAutoSayHi is
 * set, which starts from the bundle's pkAutoAction flag. bindViews must run before the quote or
 * button can be shown or hidden, and onDestroy unregisters the listener and cancels any pending
 * greeting.
 */
package com.yy.im.module.room.refactor.viewmodel

import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.DecelerateInterpolator
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import com.yy.appbase.account.AccountUtil
import com.yy.appbase.data.ImMessageDBBean
import com.yy.base.logger.MLog
import com.yy.base.memoryrecycle.views.YYImageView
import com.yy.base.taskexecutor.YYTaskExecutor
import com.yy.hiyo.channel.base.service.IBigFaceService
import com.yy.hiyo.im.IMPostData
import com.yy.hiyo.im.ImService
import com.yy.hiyo.im.base.IMsgSendListener
import com.yy.hiyo.im.base.ImMsgReqParam
import com.yy.hiyo.im.base.data.IIMdata
import com.yy.hiyo.im.base.data.INewImData
import com.yy.hiyo.im.base.data.ImMsgScreenData
import com.yy.hiyo.im.base.data.ListDataState
import com.yy.im.R
import com.yy.im.chatim.IMContext
import com.yy.im.chatim.IMViewModel
import com.yy.im.model.ChatMessageItem
import com.yy.im.module.room.post.PostMessageManager
import com.yy.im.module.room.post.PostQuoteView
import com.yy.im.module.room.refactor.callback.RoomUserCallback
import com.yy.im.module.room.utils.ImMessageBuilder
import com.yy.im.module.room.utils.NoSocialGuideHandler
import kotlin.LazyThreadSafetyMode
import kotlin.lazy

/**
 * Both the send-listener path and the room-user path end in resetPostAndHi or postSayHiDelayed,
 * which share autoSayHiMsg, btnHiGuide and waitAutoSayHi.
 */
class IMPostVM : IMViewModel(), IMsgSendListener, RoomUserCallback {
    // 投稿区域
    private var postQuoteView: PostQuoteView? = null

    // 投稿管理类
    private val postManager = PostMessageManager()

    // 需要触发打招呼的消息
    private var autoSayHiMsg: ChatMessageItem? = null

    // hi引导
    private var btnHiGuide: YYImageView? = null

    // 是否等待触发打招呼
    private var waitAutoSayHi = false

    // 触发打招呼的Runnable
    private val autoSayHiRunnable by lazy(LazyThreadSafetyMode.NONE) {
        // Clearing the flag first makes the automatic greeting fire at most once, because only
        // onInit ever sets waitAutoSayHi, so later postSayHiDelayed calls do nothing.
        Runnable {
            waitAutoSayHi = false
            triggerSayHi()
        }
    }

    override fun onInit(mvpContext: IMContext) {
        super.onInit(mvpContext)
        MLog.debug("IMViewModel", "onInit")
        (serviceManager.getService(ImService::class.java) as ImService).sendService.addListener(this)
        // Outside PK auto-action mode no automatic greeting is ever scheduled; the callbacks
        // instead add placeholder messages or show the hi button.
        waitAutoSayHi = mvpContext.msgBundle.pkAutoAction
    }

    /**
     * Each call restarts the timer, so the latest toggle decides the delay: 2500 ms when
     * on-mic-left, 500 ms otherwise.
     */
    override fun onToggle(isOnMicLeft: Boolean) {
        if (isOnMicLeft) {
            postSayHiDelayed(2500L)
        } else {
            postSayHiDelayed(500L)
        }
    }

    override fun onUserAction(toUid: Long, gameId: String?, content: String?) {
        val msg = ImMessageBuilder.buildGuideStrategy(gameId, toUid, content)
        mvpContext.imMsgVM.addChatMessage(msg)
        postSayHiDelayed(500L)
    }

    override fun onUserUpdated(uid: Long, nickname: String?) {
        // The placeholder is built only once; later updates while it exists only reschedule the
        // greeting.
        if (autoSayHiMsg == null && !mvpContext.msgBundle.pkAutoAction) {
            val message = ImMessageBuilder.buildToUserMessage(uid, nickname)
            autoSayHiMsg = message
            // The !! throws if the builder returns null.
            mvpContext.imMsgVM.addChatMessage(message!!, false)
        }
        postSayHiDelayed(500L)
    }

    override fun onMessageSelected(msg: ChatMessageItem?) {
        if (!mvpContext.msgBundle.pkAutoAction && msg != null) {
            mvpContext.imMsgVM.addChatMessage(msg)
        }
    }

    override fun onUserRemoved(uid: Long) {
        // Slides the hi button in and reports guide event type 1 for the removed user; in PK
        // auto-action mode only the greeting is rescheduled.
        if (!mvpContext.msgBundle.pkAutoAction) {
            btnHiGuide?.setVisibility(View.VISIBLE)
            val anim = AnimationUtils.loadAnimation(appContext, R.anim.hi_button_slide_in_left)
            anim.interpolator = DecelerateInterpolator()
            btnHiGuide?.startAnimation(anim)

            mvpContext
                .hiidoReportVM.reportNoSocialEvent(NoSocialGuideHandler.GuideEvent(1, uid, null, null))
        }
        postSayHiDelayed(500L)
    }

    /**
     * 发送旧消息时重置投稿和打招呼消息
     */
    override fun onSendOldMsg(param: ImMsgReqParam?, bean: ImMessageDBBean?) {
        resetPostAndHi()
    }

    /**
     * 发送消息重置投稿和打招呼消息
     */
    override fun onSendMsg(msg: INewImData?) {
        resetPostAndHi()
    }

    private fun resetPostAndHi() {
        // Refreshes only when there is a post quote, a greeting placeholder or a shown guide button
        // to clear, so ordinary sends after the first one do no extra work.
        if (postManager.canSend() || postManager.canReceive() || autoSayHiMsg != null ||
            btnHiGuide?.visibility == View.VISIBLE
        ) {
            postManager.refresh()
            hideHiButton()
        }
    }

    override fun onDestroy() {
        MLog.debug("IMViewModel", "onDestroy")
        (serviceManager.getService(ImService::class.java) as ImService).sendService.removeListener(this)
        super.onDestroy()
        val bigFaceService = serviceManager.getService(IBigFaceService::class.java) as IBigFaceService
        bigFaceService.destroy()
        // Clearing the flag and removing the runnable keep a pending greeting from running after
        // destroy.
        waitAutoSayHi = false
        YYTaskExecutor.removeRunnableFromMainThread(autoSayHiRunnable)
    }

    /**
     * The quote is shown again on every resume while the bundle still holds post data;
     * clearPostQuote nulls it so it stops reappearing.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        val data = mvpContext.msgBundle.imPostData
        if (data != null) {
            showQuote(data)
        }
    }

    /**
     * Does nothing if bindViews has not supplied a quote view.
     */
    fun showQuote(imPostData: IMPostData) {
        postQuoteView?.run {
            visibility = View.VISIBLE
            setPostData((imPostData))
        }
    }

    fun initPostData(list: List<IIMdata>?) {
        MLog.debug("IMViewModel", "onDBInit")
        // A null list is passed as empty, and this view model is handed to the manager along with
        // the page scene, source, game id and target.
        postManager.handleMessages(
            mvpContext.msgBundle.pageScene,
            mvpContext.msgBundle.pageSource,
            mvpContext.msgBundle.imGameId,
            targetUid,
            list ?: emptyList(),
            this
        )
    }

    fun clearPostQuote() {
        val preData = mvpContext.msgBundle.imPostData
        if (preData != null) {
            // The bundle field clears at once, while hiding the view is posted to the main thread
            // and happens later.
            mvpContext.msgBundle.imPostData = null
            YYTaskExecutor.postToMainThread({ postQuoteView?.visibility = View.GONE })
        }
    }

    /**
     * 延时触发打招呼
     */
    private fun postSayHiDelayed(delay: Long) {
        MLog.debug("IMViewModel", "checkNeedTriggerSayHi mWaitAutoSayHi: $waitAutoSayHi, delay: $delay")
        // Remove-then-post keeps a single pending run: after onUserUpdated schedules 500 ms, an
        // onToggle(true) 200 ms later cancels it and the greeting fires 2500 ms after the toggle.
        if (waitAutoSayHi) {
            YYTaskExecutor.removeRunnableFromMainThread(autoSayHiRunnable)
            YYTaskExecutor.postToMainThread(autoSayHiRunnable, delay)
        }
    }

    /**
     * 触发打招呼消息
     */
    private fun triggerSayHi() {
        MLog.debug("IMViewModel", "triggerSayHi")
        val imContext = mvpContext

        // Either user entry may be missing; the nulls go to checkUserRelation as they are.
        val selfInfo = imContext.imUserInfoVM2.userInfoMap.get(AccountUtil.getUid())
        val targetInfo = imContext.imUserInfoVM2.userInfoMap.get(targetUid)
        // When the manager supplies content and an id, a type 2 guide event is reported and the
        // content is sent as text to the target, with the target's avatar and nick if known.
        postManager.checkUserRelation(imContext.msgBundle.pageScene, selfInfo, targetInfo) { content, id ->
            val event = NoSocialGuideHandler.GuideEvent(2, targetUid, id, content)
            imContext.hiidoReportVM.reportNoSocialEvent(event)
            imContext.imMsgVM.sendText(content, targetUid, targetInfo?.avatar, targetInfo?.nick)
        }
    }

    fun bindViews(postQuoteView: PostQuoteView?, btnHiGuide: YYImageView) {
        this.btnHiGuide = btnHiGuide
        this.postQuoteView = postQuoteView
        // Closing the quote drops the quoted post from the bundle and hides the view.
        postQuoteView?.setCloseListener(object : PostQuoteView.CloseListener {
            override fun onClose() {
                clearPostQuote()
            }
        })
        // A tap greets immediately and does not depend on waitAutoSayHi.
        this.btnHiGuide!!.setOnClickListener {
            triggerSayHi()
        }
    }

    fun addPostMessage(postMessage: ImMessageDBBean) {
        postManager.savePostMessage(postMessage)
    }

    fun hideHiButton() {
        // The placeholder is removed from the screen through DEL screen data, and the field is
        // cleared so onUserUpdated can build a new one.
        if (autoSayHiMsg != null) {
            val list = mutableListOf<ChatMessageItem>().apply {
                add(autoSayHiMsg!!)
            }
            mvpContext.imMsgVM.setScreenData(ImMsgScreenData(list, ListDataState.DEL))
            autoSayHiMsg = null
        }
        // GONE is set only when the slide-out ends, so during the animation the button still reads
        // VISIBLE and resetPostAndHi will run again if another message is sent.
        if (btnHiGuide != null && btnHiGuide!!.visibility == View.VISIBLE) {
            val anim = AnimationUtils.loadAnimation(appContext, R.anim.hi_button_slide_out_left)
            anim.interpolator = AccelerateInterpolator()
            anim.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {}
                override fun onAnimationEnd(animation: Animation) {
                    btnHiGuide?.visibility = View.GONE
                }

                override fun onAnimationRepeat(animation: Animation) {}
            })
            btnHiGuide?.startAnimation(anim)
        }
    }

    companion object
}
