/*
 * Decides, for a chat with a target user, whether to show a post card or a recommended game,
 * combining NoSocialGuideHandler's guide check with DefaultPostLoader's post fetch. handleMessages
 * remembers the page callback, then runs the check and the fetch in an order that depends on
 * whether the history already holds a message of type 57 or 68. Guide events from the handler are
 * forwarded to the most recent RoomUserCallback through a listener registered once at
 * construction.
 */
package com.yy.im.module.room.post

import com.yy.appbase.data.ImMessageDBBean
import com.yy.appbase.data.UserInfoBean
import com.yy.base.logger.MLog
import com.yy.base.taskexecutor.YYTaskExecutor
import com.yy.hiyo.bbs.base.bean.postinfo.BasePostInfo
import com.yy.hiyo.im.base.data.IIMdata
import com.yy.im.module.room.refactor.callback.RoomUserCallback
import com.yy.im.module.room.utils.NoSocialGuideHandler

class PostMessageManager {
    private val TAG = "SocialAndPostComponent"
    private val messageUtils = NoSocialGuideHandler()
    /**
     * Created on first use, with no locking.
     */
    private val postComponent by lazy(LazyThreadSafetyMode.NONE) { DefaultPostLoader() }

    /**
     * Replaced on each handleMessages call; listener events arriving before the first call are
     * dropped by the safe calls.
     */
    private var messagePage: RoomUserCallback? = null
    private var gameId: String = ""

    fun canSend() = messageUtils.gameRecommend

    fun canReceive() = messageUtils.hiGuide

    fun refresh() {
        messageUtils.reset()
    }

    fun handleMessages(
        scene: Int,
        source: Int,
        gameIdFromResult: String,
        targetUid: Long,
        msgHistories: List<IIMdata>,
        messagePage: RoomUserCallback
    ) {
        this.gameId = gameIdFromResult
        this.messagePage = messagePage
        // 包含post加载自定义消息
        val hasPostInMsg = msgHistories.firstOrNull {
            val type = it.messageDBBean?.msgType
            type == 57 || type == 68
        } != null
        MLog.info(TAG, "has post in msg: $hasPostInMsg")

        if (hasPostInMsg) {
            // With such a message present, the guide check runs first with true as its final
            // argument, and the post fetch starts only inside its callback; the fetch result is
            // then moved to the main thread before use.
            messageUtils.checkNeedGuide(scene, targetUid, gameIdFromResult, msgHistories, true) {
                messagePage.onToggle(it)
                postComponent.fetchPostsForSession(source, targetUid) { postInfo ->
                    // 结果需在主线程处理
                    if (YYTaskExecutor.isMainThread()) {
                        sendPostInfo(source, targetUid, postInfo, messagePage)
                    } else {
                        YYTaskExecutor.postToMainThread(Runnable {
                            sendPostInfo(source, targetUid, postInfo, messagePage)
                        })
                    }
                }
            }
        } else {
            // Without one, the fetch runs first and whether it found a post becomes the guide
            // check's final argument; here sendPostInfo is called from the check's callback with
            // no thread switch.
            postComponent.fetchPostsForSession(source, targetUid) { postInfo ->
                messageUtils.checkNeedGuide(
                    scene,
                    targetUid,
                    gameIdFromResult,
                    msgHistories,
                    postInfo != null
                ) {
                    messagePage.onToggle(it)
                    sendPostInfo(source, targetUid, postInfo, messagePage)
                }
            }
        }
    }

    fun checkUserRelation(
        scene: Int,
        selfInfo: UserInfoBean?,
        messageInfo: UserInfoBean?,
        callback: (text: String?, copyWritingType: Int) -> Unit
    ) {
        messageUtils.findHiTemplates(scene, selfInfo, messageInfo, callback)
    }

    fun savePostMessage(postMessage: ImMessageDBBean) {
        postComponent.onPostMessage(postMessage)
    }

    private fun sendPostInfo(
        source: Int,
        targetUid: Long,
        postInfo: BasePostInfo?,
        messagePage: RoomUserCallback
    ) {
        // A null result, which covers every failure in the loader, falls back to a recommended
        // game instead of a post card.
        if (postInfo == null) {
            postComponent.insertRecommendGame(source, targetUid, messagePage)
        } else {
            postComponent.showPostCard(postInfo, source, targetUid, messagePage)
        }
    }

    /**
     * Placed after the property declarations so messageUtils is already created when
     * registerCallbacks uses it; Kotlin runs initializers in source order.
     */
    init {
        registerCallbacks()
    }

    private fun registerCallbacks() {
        messageUtils.setListener(object : NoSocialGuideHandler.GuideListener {
            override fun onGameRecommendSent(gameId: String, uid: Long, copywriting: String) {
                messagePage?.onUserAction(uid, gameId, copywriting)
            }

            override fun onHiGuideShown(uid: Long) {
                messagePage?.onUserRemoved(uid)
            }

            override fun onHiContentReady(uid: Long, emotionString: String) {
                messagePage?.onUserUpdated(uid, emotionString)
            }
        })
    }
}
