/*
 * Base for IM post handlers: it finds or creates the chat session's DB record to get the last post
 * request time, then hands fetching to the subclass through handleCachedSession. It also inserts
 * one-off guide messages (post card, recommended game, break-ice tip) into the message page
 * through RoomUserCallback.onMessageSelected. GuideStepRecorder stores per-user progress, and each
 * guide method returns early when the stored step has already reached its own step. Subclasses
 * supply getItemVersion, which is passed into the post message builder.
 */
package com.yy.im.module.room.post

import androidx.annotation.MainThread
import com.yy.appbase.account.AccountUtil
import com.yy.appbase.callback.ICommonCallback
import com.yy.appbase.data.ChatSessionDBBean
import com.yy.appbase.data.ImMessageDBBean
import com.yy.appbase.data.MyBox
import com.yy.appbase.service.IDBService
import com.yy.appbase.service.ServiceManagerProxy
import com.yy.base.logger.MLog
import com.yy.base.taskexecutor.YYTaskExecutor
import com.yy.base.utils.ResourceUtils
import com.yy.hiyo.bbs.base.bean.postinfo.BasePostInfo
import com.yy.hiyo.im.Utils
import com.yy.im.R
import com.yy.im.module.room.WhoHasSeenMeGuideStep
import com.yy.im.module.room.GuideStepRecorder
import com.yy.im.module.room.refactor.callback.RoomUserCallback
import com.yy.im.module.room.utils.ImMessageBuilder
import com.yy.im.module.whohasseenme.PkGameInfoFetcher
import com.yy.im.module.whohasseenme.WhoHasSeenMeHiido
import com.yy.yylite.commonbase.hiido.HiidoEvent
import com.yy.yylite.commonbase.hiido.HiidoStatis

abstract class BasePostHandler {

    /**
     * Taken from the runtime class, so log lines name the concrete subclass.
     */
    protected val tag : String = javaClass.simpleName

    /**
     * 获取该业务线版本的方法
     */
    protected abstract fun getItemVersion() : PostItemVersion

    /**
     * 通过本地获取会话的相关缓存信息，并得到请求服务器帖子的时间戳，最终回调供外部调用者拿到服务器相关帖子数据信息
     */
    protected abstract fun handleCachedSession(
            targetUid: Long,
            sessionBox: MyBox<ChatSessionDBBean>,
            chatSessionDBBean: ChatSessionDBBean,
            lastReqPostTime: Long,
            block: (BasePostInfo?) -> Unit
    )

    /**
     * Builds the session id from the current uid and the target, loads or creates that session
     * record, then lets the subclass produce the result; block gets null at once when the id is
     * blank or the DB box is unavailable.
     */
    open fun fetchPostsForSession(type: Int, targetUid: Long, block: (BasePostInfo?) -> Unit) {
        val sessionId = Utils.getSessionId(AccountUtil.getUid(), targetUid)
        if (sessionId.isNullOrBlank()) {
            block(null)
            return
        }
        // run is inline, so this return leaves fetchPostsForSession after block(null) has been
        // called.
        val sessionBox = getSessionBox() ?: kotlin.run { block(null); return }
        loadSessionItem(sessionId, sessionBox) { db, dbBean, lastReqPostTime ->
            handleCachedSession(targetUid, db, dbBean, lastReqPostTime) {
                block(it)
            }
        }
    }

    /**
     * Looks the session up by index. With no match it creates a record holding only the session
     * id, adds it to the box and reports 0 as the last request time; otherwise it uses the first
     * match and its stored lastReqPostTime.
     */
    private fun loadSessionItem(
            s: String,
            box: MyBox<ChatSessionDBBean>,
            function: (MyBox<ChatSessionDBBean>, ChatSessionDBBean, Long) -> Unit
    ) {
        box.getItemByIndex(s, object : MyBox.IGetItemsCallBack<Any> {
            override fun onLoaded(list: ArrayList<Any>?) {
                // A result delivered on the main thread is handed to YYTaskExecutor.execute before
                // the DB write and the subclass callback run.
                if (YYTaskExecutor.isMainThread()) {
                    YYTaskExecutor.execute {
                        list.let {
                            var dbBean: ChatSessionDBBean
                            var lastReqPostTime = 0L
                            if (list.isNullOrEmpty()){
                                dbBean = ChatSessionDBBean().apply {
                                    sessionId = s
                                }
                                box.addItem(dbBean)
                            } else {
                                // Only the first match is used; the cast assumes the box yields
                                // ChatSessionDBBean items.
                                dbBean = list[0] as ChatSessionDBBean
                                lastReqPostTime = dbBean.lastReqPostTime
                            }
                            function(box, dbBean, lastReqPostTime)
                        }
                    }
                } else {
                    // Same steps as the branch above, run directly on the thread that delivered
                    // the result.
                    list.let {
                        var dbBean: ChatSessionDBBean
                        var lastReqPostTime = 0L
                        if (list.isNullOrEmpty()){
                            dbBean = ChatSessionDBBean().apply {
                                sessionId = s
                            }
                            box.addItem(dbBean)
                        } else {
                            dbBean = list[0] as ChatSessionDBBean
                            lastReqPostTime = dbBean.lastReqPostTime
                        }
                        function(box, dbBean, lastReqPostTime)
                    }
                }
            }
        })
    }

    private fun getSessionBox(): MyBox<ChatSessionDBBean>? {
        val dbService = ServiceManagerProxy.getService(IDBService::class.java)
        // Null when the DB service is missing or the box is not a MyBox; the generic type argument
        // is not checked by this cast.
        return dbService?.boxForGlobal(ChatSessionDBBean::class.java) as? MyBox<ChatSessionDBBean>
    }

    /**
     * Subclass hook called by showPostCard just before the post card is delivered; the base
     * version does nothing.
     */
    @MainThread
    protected open fun onMessagePageShown(userId: Long, messagePage: RoomUserCallback) {}

    open fun onPostMessage(postMessage: ImMessageDBBean) {
    }

    /**
     * Adds a recommended-game message only for type 12 and only while the user's recorded step is
     * below FIRST_GAME_RECOMMEND.
     */
    fun insertRecommendGame(type: Int, userId: Long, vmCallback: RoomUserCallback) {
        MLog.info(tag, "start check insert recommend game.")
        // 不用判断会话是否存在，只判断会话中 是否插入过引导条目，如果没有，就引导
        if (GuideStepRecorder.getGuideStep(userId) >= WhoHasSeenMeGuideStep.FIRST_GAME_RECOMMEND.value) {
            return
        }

        if (type != 12) {//只有类型 12 才插入推荐游戏
            return
        }
        // Callbacks may run on any thread, so the message delivery is moved to the main thread.
        PkGameInfoFetcher.fetchPkGameInfo(userId, object : ICommonCallback<String> {
            override fun onSuccess(data: String?, vararg ext: Any?) {
                // Blank data adds nothing and saves no step, so a later call will try again.
                if (data.isNullOrBlank()) {
                    MLog.error(tag, "getRecommendGame onSuccess but no data.")
                    return
                }
                val gameInfo = data.toString()
                YYTaskExecutor.postToMainThread {
                    val imMessageDBBean = ImMessageBuilder.buildGameIdMessage(gameInfo, userId)
                    vmCallback.onMessageSelected(imMessageDBBean)
                    GuideStepRecorder.saveGuideStep(userId, WhoHasSeenMeGuideStep.FIRST_GAME_RECOMMEND)
                    // The break-ice notice checks its own step, so it is not repeated even if this
                    // path runs again.
                    showBreakIceNotice(userId, vmCallback)
                }
            }

            override fun onFail(errCode: Int, msg: String?, vararg ext: Any?) {
                // Only logged; the guide step stays unchanged, so the recommendation can be
                // retried later.
                MLog.error(tag, "getRecommendGame onFail code: $errCode")
            }
        })
    }

    /**
     * Adds the localized break-ice tip as a text message, reports it, and saves
     * SECOND_BREAK_ICE_NOTICE so later calls return early.
     */
    @MainThread
    protected fun showBreakIceNotice(userId: Long, vmCallback: RoomUserCallback) {
        if (GuideStepRecorder.getGuideStep(userId) >= WhoHasSeenMeGuideStep.SECOND_BREAK_ICE_NOTICE.value) {
            return
        }

        vmCallback.onMessageSelected(ImMessageBuilder.buildTextMessage(ResourceUtils.getString(R.string.tips_who_has_seen_me_break_ice), userId))
        WhoHasSeenMeHiido.reportSysMsgShow()
        GuideStepRecorder.saveGuideStep(userId, WhoHasSeenMeGuideStep.SECOND_BREAK_ICE_NOTICE)
    }

    /**
     * When no message can be built from the post, it falls back to the recommended-game path.
     * Otherwise it delivers the card, saves FIRST_GAME_RECOMMEND, which is the step
     * insertRecommendGame checks against, tries the break-ice notice and reports the show with the
     * user and post ids.
     */
    @MainThread
    fun showPostCard(basePostInfo: BasePostInfo, type: Int, userId: Long, vmCallback: RoomUserCallback) {
        val imMessageDBBean = ImMessageBuilder.buildPostMessage(basePostInfo, userId, getItemVersion())

        if (imMessageDBBean == null) {
            insertRecommendGame(type, userId, vmCallback)
            return
        }
        onMessagePageShown(userId, vmCallback)
        vmCallback.onMessageSelected(imMessageDBBean)
        GuideStepRecorder.saveGuideStep(userId, WhoHasSeenMeGuideStep.FIRST_GAME_RECOMMEND)
        showBreakIceNotice(userId, vmCallback)
        HiidoStatis.reportEvent(HiidoEvent.obtain()
                .eventId("20023799")
                .put("function_id", "im_post_card_show")
                .put("act_uid", userId.toString())
                .put("recommend_post_id", basePostInfo.postId.toString()))
    }
}
