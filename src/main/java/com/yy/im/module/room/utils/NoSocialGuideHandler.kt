/*
 * Decides whether a chat with another user should show a greeting guide and passes that decision
 * to a GuideListener. checkNeedGuide gives a copy of the message history to dispatchGuideCheck,
 * which scans it on YYTaskExecutor and reports three flags back. checkNeedGuide then stores the
 * verdict per target uid in the shared guideMap, updates hiGuide and gameRecommend, may start a
 * focus-game RPC, and notifies the listener. findHiTemplates separately picks greeting text from
 * NoSocialGuideConfig, falling back to string resources. Notifications are dropped while listener
 * is null, so set it before checking.
 */
package com.yy.im.module.room.utils

import android.util.LongSparseArray
import com.yy.appbase.account.AccountUtil
import com.yy.appbase.data.UserInfoBean
import com.yy.appbase.unifyconfig.BssCode
import com.yy.appbase.unifyconfig.UnifyConfig
import com.yy.appbase.unifyconfig.config.NoSocialGuideConfig
import com.yy.base.env.RuntimeContext
import com.yy.base.logger.MLog
import com.yy.base.taskexecutor.YYTaskExecutor
import com.yy.base.utils.SystemUtils
import com.yy.base.utils.json.JsonParser
import com.yy.hiyo.game.base.bean.GameInfo
import com.yy.hiyo.im.base.data.IIMdata
import com.yy.hiyo.proto.ProtoManager
import com.yy.hiyo.proto.callback.SimpleProtoCallback
import com.yy.im.R
import com.yy.im.module.room.holder.ListGameInfo
import kotlin.random.Random
import net.ihago.act.api.lowactive.GetSocialPlayGamesReq
import net.ihago.act.api.lowactive.GetSocialPlayGamesRsp

class NoSocialGuideHandler {

    companion object {
        /**
         * Lives in the companion, so the verdict for a target uid is shared by every handler
         * instance for the life of the process. A stored true makes later checks for that uid
         * count only messages sent by me.
         */
        private val guideMap = LongSparseArray<Boolean>()
    }

    /**
     * Set only in checkNeedGuide when a guide is needed, and cleared by reset. checkNeedGuide
     * always sets it as the opposite of gameRecommend.
     */
    var hiGuide = false
        private set
    var gameRecommend = false
        private set

    internal var listener: GuideListener? = null
    /**
     * Last verdict from dispatchGuideCheck. dispatchGuideCheck keeps a separate local with the
     * same name.
     */
    private var needGuide = false

    fun setListener(listener: GuideListener?) {
        this.listener = listener
    }

    /**
     * justCheckMySide: 只看自己发出的消息
     * resetEmotion: 为 true 时重置 needEmotion，并保留 hiGuide
     */
    fun checkNeedGuide(
        scene: Int,
        targetUid: Long,
        gameIdFromResult: String,
        messageHistories: List<IIMdata>,
        resetEmotion: Boolean,
        block: (Boolean) -> Unit
    ) {
        // 之前已判定需要引导时，只看自己发出的消息
        val justCheckMySide = guideMap[targetUid] ?: false
        // toList gives the background scan its own list, so later changes to the caller's list do
        // not reach it.
        dispatchGuideCheck(scene, messageHistories.toList(), justCheckMySide, resetEmotion) { guide, needHiGuide, needFindGame ->
            needGuide = guide
            // Recorded even when false, so a uid that once needed a guide returns to a full scan
            // once a check finds a blocking message.
            guideMap.put(targetUid, guide)
            if (needGuide) {
                // The third flag is true only for scene 1 when no type-59 message is seen. An
                // empty game id skips the RPC.
                if (needFindGame && gameIdFromResult.isNotEmpty()) {
                    findFocusGameInfoList(AccountUtil.getUid(), targetUid, gameIdFromResult)
                }
                // Example: a scene-2 chat with no blocking message gives guide true and a second
                // flag of true. That makes gameRecommend true and hiGuide false, and the listener
                // gets onHiGuideShown.
                if (needHiGuide) {
                    hiGuide = false
                    gameRecommend = true
                    notifyHiGuide(targetUid)
                } else {
                    // Reached for scene 4 without resetEmotion, since only needEmotion turns the
                    // second flag false.
                    hiGuide = true
                    gameRecommend = false
                    notifyHiEmotion(targetUid)
                }
            }
            // block runs for both verdicts, after the flags and listener calls above.
            block(guide)
        }
    }

    /**
     * Clears only the two public flags; needGuide and the shared guideMap keep their values.
     */
    fun reset() {
        gameRecommend = false
        hiGuide = false
    }

    /**
     * Picks one greeting at random and reports it with its index. When the text comes from the
     * fallback string resources instead, the index is 0, or 1 for scene 3.
     */
    fun findHiTemplates(scene: Int, myInfo: UserInfoBean?, otherInfo: UserInfoBean?, callback: (String?, Int) -> Unit) {
        var index = 0
        var result: String? = null
        // The first lambda writes index and result and the second reads them, so the callback sees
        // the config choice only through these captured vars.
        YYTaskExecutor.execute({
            val config = UnifyConfig.getConfigData(BssCode.NOSOCIAL_GUIDE_CONFIG)
            if (config is NoSocialGuideConfig) {
                // Scenes 2, 3 and 1 use the channel, BBS and game template lists. Any other scene,
                // including 4, uses the normal list.
                val hiList = when (scene) {
                    2 -> config.getHiTemplatesFromChannel(myInfo, otherInfo)
                    3 -> config.getHiTemplatesFromBBS(myInfo, otherInfo)
                    1 -> config.getHiTemplatesFromGame(myInfo, otherInfo)
                    else -> config.getHiTemplatesFromNormal(myInfo, otherInfo)
                }
                if (hiList.isNotEmpty()) {
                    // Example: a list of 3 templates gives an index in 0..2.
                    index = Random.nextInt(hiList.size)
                    result = hiList[index]
                }
            }
        }, {
            MLog.debug("NoSocialGuideHandler", "findHiTemplates scene: $scene, content: $result, lg: ${SystemUtils.getSystemLanguage()}")
            var finalText = ""
            // A missing config, a config of another type, or an empty list leaves result null and
            // falls back here.
            if (result == null) {
                index = 0
                finalText = when (scene) {
                    2 -> {
                        RuntimeContext.sApplicationContext.getString(R.string.no_social_guide_hi_content_from_channel)
                    }
                    3 -> {
                        index = 1
                        RuntimeContext.sApplicationContext.getString(R.string.no_social_guide_hi_content_from_bbs)
                    }
                    1 -> {
                        RuntimeContext.sApplicationContext.getString(R.string.no_social_guide_hi_content_from_game)
                    }
                    else -> {
                        RuntimeContext.sApplicationContext.getString(R.string.no_social_guide_hi_content_from_normal)
                    }
                }
            } else {
                finalText = result!!
            }
            callback(finalText, index)
        })
    }

    /**
     * Scans messages on YYTaskExecutor, then passes needGuide, hiGuide and gameRecommend, in that
     * order, to callback from the second lambda.
     */
    private fun dispatchGuideCheck(scene: Int, messages: List<IIMdata>, justCheckMySide: Boolean,
        resetNeedEmotion: Boolean, callback: (Boolean, Boolean, Boolean) -> Unit) {
        var needEmotion = false
        var needGuide = true
        // hiGuide ends true unless scene is 4, and resetNeedEmotion sets it back to true after the
        // loop.
        var hiGuide = true
        // 只有场景 1 才允许推荐游戏
        var gameRecommend = false
        YYTaskExecutor.execute({
            if (scene == 4) {
                needEmotion = true
            }
            if (scene == 1) {
                gameRecommend = true
            }
            if (needEmotion) {
                hiGuide = false
            }
            // The loop stops at the first blocking message. With justCheckMySide, only blocking
            // types sent by me end the scan; the same types from the other side are passed over.
            for (msg in messages) {
                MLog.debug("NoSocialGuideHandler", "checkNeedGuide message type: ${msg.messageDBBean?.msgType}, justCheckMySide: $justCheckMySide, senByMe: ${msg.messageDBBean?.isSendByMe}, needEmotion: $needEmotion content: ${msg.messageDBBean?.content}")
                // 命中以下消息类型时不再引导（justCheckMySide 时只算自己发出的）
                if (msg.messageDBBean?.msgType == 0 || msg.messageDBBean?.msgType == 27 ||
                    msg.messageDBBean?.msgType == 14 || msg.messageDBBean?.msgType == 43 ||
                    msg.messageDBBean?.msgType == 41 || msg.messageDBBean?.msgType == 53 ||
                    msg.messageDBBean?.msgType == 54 || msg.messageDBBean?.msgType == 63) {
                    if (!justCheckMySide) {
                        needGuide = false
                        break
                    }
                    if (msg.messageDBBean?.isSendByMe == true) {
                        needGuide = false
                        break
                    }
                }
                // Only type-59 messages reached before a break count, and they turn game
                // recommendation off even in scene 1.
                if (msg.messageDBBean?.msgType == 59) {
                    gameRecommend = false
                }
            }
            if (resetNeedEmotion) {
                needEmotion = false
                hiGuide = true
            }
        }, {
            MLog.debug("NoSocialGuideHandler", "checkNeedGuide scene: $scene, justCheckMySide: $justCheckMySide, needGuide: $needGuide, hiGuide: $hiGuide, gameRecommend: $gameRecommend")
            callback(needGuide, hiGuide, gameRecommend)
        })
    }

    /**
     * Maps each game to a ListGameInfo carrying gid, gname, mode as text and icon url, then
     * serializes the list to JSON. If serialization throws, the result is an empty string.
     */
    internal fun generateRecommendGameContent(gameList: List<GameInfo>): String {
        // 生成 RecommendGame 消息需要的数据，游戏 ID，游戏名字，mode，游戏icon
        val content = gameList.map {
            ListGameInfo(it.gid, it.gname, it.gameMode.toString(), it.iconUrl)
        }
        try {
            val jsonContent = JsonParser.toJson(content)
            MLog.debug("NoSocialGuideHandler", "generateRecommendGameContent $jsonContent")
            return jsonContent
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        return ""
    }

    /**
     * Sends GetSocialPlayGamesReq with my uid as uid_a and the other user as uid_b. The reply goes
     * to FindFocusGameCallback, which keeps gameId and otherUid.
     */
    private fun findFocusGameInfoList(selfUid: Long, otherUid: Long, gameId: String) {
        MLog.debug("NoSocialGuideHandler", "findFocusGameInfoList self: $selfUid, opposite: $otherUid, currentGame: $gameId")
        if (gameId.isEmpty()) {
            return
        }
        val req = GetSocialPlayGamesReq.Builder().uid_a(selfUid).uid_b(otherUid).game_id(gameId).build()
        ProtoManager.getInstance().sendRpc(req, FindFocusGameCallback(this, gameId, otherUid))
    }

    /**
     * Runs SocialGameListRunnable with the response and callback on YYTaskExecutor.
     */
    private fun processFocusGameRsp(message: GetSocialPlayGamesRsp, callback: (String) -> Unit) {
        YYTaskExecutor.execute(SocialGameListRunnable(this, message, callback))
    }

    /** The answer to the focus-game request: the recommendation goes to the handler's listener. */
    class FindFocusGameCallback(val handler: NoSocialGuideHandler, val gameId: String, val toUid: Long) : SimpleProtoCallback<GetSocialPlayGamesRsp>() {
        /**
         * Logs the game count, then hands the response to the handler together with a
         * FocusGameRecommendLambda built on this callback.
         */
        override fun onResponse(response: GetSocialPlayGamesRsp, originRequest: Long, reqUri: String?) {
            super.onResponse(response, originRequest, reqUri)
            MLog.debug("NoSocialGuideHandler", "findFocusGameInfoList success: ${response.games.size}")
            handler.processFocusGameRsp(response, FocusGameRecommendLambda(this))
        }

        /**
         * This override calls super and logs, and does not reach the listener.
         */
        override fun onError(reason: String?, code: Int) {
            super.onError(reason, code)
            MLog.error("NoSocialGuideHandler", "findFocusGameInfoList error: $reason")
        }
    }

    private fun notifyHiGuide(uid: Long) {
        listener?.onHiGuideShown(uid)
    }

    /**
     * Takes the emotion template string from the config. If that is missing or empty, it uses the
     * built-in JSON list of four stickers instead. It then passes the string to onHiContentReady,
     * so the value is never null by the time it reaches the !!.
     */
    private fun notifyHiEmotion(uid: Long) {
        // 打招呼 emotion 内容
        var stickerString: String? = null
        // Read on the thread that runs checkNeedGuide's result lambda, unlike findHiTemplates,
        // which reads config on YYTaskExecutor.
        val config = UnifyConfig.getConfigData(BssCode.NOSOCIAL_GUIDE_CONFIG)
        if (config is NoSocialGuideConfig) {
            stickerString = config.emotionTemplates
            MLog.debug("NoSocialGuideHandler", "notifyHiEmotion stickerString: $stickerString")
        }
        if (stickerString.isNullOrEmpty()) {
            stickerString =
                """
                [
                    {
                      "image_file": "day5.webp",
                      "download_url": "https://cdn.example/ikxd/7006be9d84c641b09dbab33ae930b4bb/tushetou.gif"
                    },
                    {
                      "image_file": "2invite01.webp",
                      "download_url": "https://cdn.example/ikxd/d4e05152bf449f6cd470f03c71279a83/semimi.gif"
                    },
                    {
                      "image_file": "3invite02.webp",
                      "download_url": "https://cdn.example/ikxd/c870a44d2de96fe6b8e128a99a859bf0/baobao.gif"
                    },
                    {
                      "image_file": "2invite04.webp",
                      "download_url": "https://cdn.example/ikxd/eac3f05a9178cbb65cb00b5c0876ecd2/baibia.gif"
                    }
                  ]
                """.trimIndent()
        }

        // 后台预载打招呼表情
        YYTaskExecutor.execute {
            MLog.debug("NoSocialGuideHandler", "preload hi emotion: $stickerString")
        }
        listener?.onHiContentReady(uid, content = stickerString!!)
    }

    /**
     * Plain holder of an event code, a target uid, and an optional index and key.
     */
    class GuideEvent(val event: Int, val toUid: Long, val index: Int?, val key: String?) {
        companion object
    }

    /**
     * checkNeedGuide's result lambda calls onHiGuideShown or onHiContentReady, never both, for one
     * verdict.
     */
    interface GuideListener {
        fun onHiGuideShown(toUid: Long)
        fun onGameRecommendSent(gameId: String, toUid: Long, soclialContent: String)
        fun onHiContentReady(toUid: Long, content: String)
    }
}
