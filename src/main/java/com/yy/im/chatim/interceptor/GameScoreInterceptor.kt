/*
 * Adds result cards to the chat after a PK game. showScoreCard reads the win and lose counts and
 * an outcome state from the shared GameStateManager. It then appends a game card and replaces any
 * old score card with a new one. Each new card goes both into the list passed in and, through
 * imMsgVM, into the message store. Both steps do nothing when the page was reached by returning
 * from the PK interaction flow.
 */
package com.yy.im.chatim.interceptor

import com.yy.appbase.account.AccountUtil
import com.yy.appbase.service.ServiceManagerProxy
import com.yy.base.logger.MLog
import com.yy.hiyo.game.service.IGameInfoService
import com.yy.hiyo.im.base.data.IIMdata
import com.yy.im.chatim.IMContext
import com.yy.im.chatim.IMListener
import com.yy.im.module.room.GameStateManager
import com.yy.im.module.room.refactor.callback.RoomGameListener
import com.yy.im.module.room.utils.ImMessageBuilder
import com.yy.yylite.commonbase.hiido.HiidoEvent
import com.yy.yylite.commonbase.hiido.HiidoStatis

class GameScoreInterceptor(private val mvpContext: IMContext, private val targetUid: Long, private val callback: RoomGameListener) : IMListener {

    companion object {}


    override fun onMessageAdded(imList: MutableList<IIMdata>, msg: IIMdata) {
        super.onMessageAdded(imList, msg)
    }


    override fun onMessagesLoaded(imList: MutableList<IIMdata>, isFinished: Boolean) {
        super.onMessagesLoaded(imList, isFinished)
    }


    /**
     * 展示游戏战绩卡片
     */
    fun showScoreCard(imList: MutableList<IIMdata>) {
        // myScore comes from winCount and friendScore from loseCount.
        val myScore = GameStateManager.winCount
        val friendScore = GameStateManager.loseCount
        val state = GameStateManager.resolveOutcome(AccountUtil.getUid(), targetUid)
        MLog.info("GameMsgInterceptor", "showGameScoreCard state:%d myScore:%d, otherScore:%d", state, myScore, friendScore)
        updateGameCardMsg(state, imList)
        checkScoreUpdate(state, myScore, friendScore, imList)
        // Reset must come last, because both steps above read GameStateManager's counts and team
        // uids.
        GameStateManager.reset()
    }


    private fun updateGameCardMsg(gameState: Int, list: MutableList<IIMdata>) {
        // A negative state adds no card at all, and checkScoreUpdate also skips state 0.
        if (gameState < 0) {
            MLog.info("GameMsgInterceptor", "updateGameCardMsg gameSate: %s", gameState)
            return
        }
        val service = ServiceManagerProxy.getServiceManager()?.getService(IGameInfoService::class.java)
        if (service == null) {
            MLog.info("GameMsgInterceptor", "updateGameCardMsg service null")
            return
        }

        if (mvpContext.msgBundle.pkInteractionReturn) {
            MLog.info("GameMsgInterceptor", "updateGameCardMsg ignore, blockGameResult")
            return
        }

        val teamUids = GameStateManager.myTeamUids
        val avatarUrls = ArrayList<String>(2)
        if (teamUids.contains("$targetUid")) {
            val friendInfo = mvpContext.imUserInfoVM2.otherUserInfo
            avatarUrls.add(friendInfo?.getAvatar() ?: "")
        }

        if (teamUids.contains("" + AccountUtil.getUid())) {
            val myInfo = mvpContext.imUserInfoVM2.myUserInfo
            avatarUrls.add(myInfo?.getAvatar() ?: "")
        }
        val myInfo = mvpContext.imUserInfoVM2.userInfoMap[AccountUtil.getUid()]
        // Game info is looked up by the page's inviteGameId, and no card is added when it is not
        // found.
        val gameInfo = ServiceManagerProxy.getServiceManager()?.getService(IGameInfoService::class.java)?.getGameInfoByGid(mvpContext.msgBundle.inviteGameId) ?: return

        val chatMessageData = ImMessageBuilder.buildGameCard(gameInfo, callback.getPlayerName(), System.currentTimeMillis(), "", null,
            AccountUtil.getUid(), gameState, myInfo?.avatar, targetUid)
        // Marks the card as sent by the current user.
        chatMessageData.message.isSendByMe = true
        list.add(chatMessageData)

        val dbBean = chatMessageData.messageDBBean
        dbBean?.run {
            mvpContext.imMsgVM.addMessage(this)
        }
    }


    /**
     * 检查游戏变化
     */
    private fun checkScoreUpdate(gameState: Int, myScore: Int, friendScore: Int, list: MutableList<IIMdata>) {
        // For example, state 1 with scores 0 and 0 is skipped, state 1 with scores 2 and 0 goes
        // on, and any state of 0 or below is skipped.
        if (gameState <= 0 || (myScore <= 0 && friendScore <= 0)) {
            MLog.info("GameMsgInterceptor", "checkScoreUpdate ignore, gameState: $gameState, currentScore: $myScore, friendScore: $friendScore")
            return
        }

        // 移除旧的游戏战绩数据
        if (mvpContext.msgBundle.pkInteractionReturn) {
            MLog.info("GameMsgInterceptor", "checkScoreUpdate ignore, blockGameResult")
            return
        }
        // Each existing message of type 56 is deleted from the store and removed through the
        // iterator, so the list is not changed behind the loop. addScoreCardMsg then appends the
        // replacement.
        val iterator = list.iterator()
        while (iterator.hasNext()) {
            val item = iterator.next()
            val bean = item.messageDBBean
            if (bean != null && bean.msgType == 56) {
                mvpContext.imMsgVM.deleteMessage(item.messageDBBean)
                iterator.remove()
            }
        }

        // 添加新的游戏战绩数据
        addScoreCardMsg(myScore, friendScore, list)
    }


    private fun addScoreCardMsg(myScore: Int, friendScore: Int, list: MutableList<IIMdata>) {
        // Unlike updateGameCardMsg, this card takes its game info from the callback instead of
        // inviteGameId.
        val gameInfo = callback.getGameInfo()
        MLog.info("GameMsgInterceptor", "checkScoreUpdate mTargetUid:%d", targetUid)
        val myInfo = mvpContext.imUserInfoVM2.userInfoMap[AccountUtil.getUid()]
        val friendInfo = mvpContext.imUserInfoVM2.userInfoMap[targetUid]
        val chatMessageData: IIMdata = ImMessageBuilder.buildGameResultCard(gameInfo, callback.getPlayerName(), System.currentTimeMillis(), targetUid,
            myInfo?.avatar, friendInfo?.avatar, myScore, friendScore)
        list.add(chatMessageData)

        chatMessageData.messageDBBean?.run {
            mvpContext.imMsgVM.addMessage(this)
        }
        // Reports a score popup show event each time a score card is added.
        HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("20023799").put(
            "function_id", "score_pop_show"
        ))
    }
}
