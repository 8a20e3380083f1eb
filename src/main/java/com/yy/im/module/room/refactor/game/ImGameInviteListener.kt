/*
 * Handles incoming IM game invite messages for one chat peer and turns them into room UI updates
 * through the RoomGameListener callback. Messages with a nonzero shadowUid are only logged. Other
 * messages are reported through mvpContext, and the rest of the work is posted to the main thread,
 * where gameMessageModel.type picks the branch. Type 0 shows a passive invite, type 1 dismisses
 * it, and type 2 sets the game with status 1. Every branch acts only when fromUserId equals the
 * userId given to the constructor.
 */
package com.yy.im.module.room.refactor.game

import com.yy.appbase.im.GameMessageModel
import com.yy.appbase.service.ServiceManagerProxy
import com.yy.base.logger.MLog
import com.yy.base.taskexecutor.YYTaskExecutor
import com.yy.framework.core.BaseMsgDef
import com.yy.framework.core.MsgDispatcher
import com.yy.hiyo.game.base.bean.GameInfo
import com.yy.hiyo.game.base.teamgame.TeamModeHelper
import com.yy.hiyo.game.service.IGameInfoService
import com.yy.hiyo.game.service.callback.IIMGameInviteListener
import com.yy.im.chatim.IMContext
import com.yy.im.module.room.refactor.callback.RoomGameListener

class ImGameInviteListener(private val mvpContext: IMContext, private val userId: Long,
                           private val callback: RoomGameListener) : IIMGameInviteListener {

    override fun onGameInviteArrived(gameMessageModel: GameMessageModel?) {
        if (gameMessageModel == null) return
        // A nonzero shadowUid ends handling here, before the receive report and before any
        // main-thread work is posted.
        if (gameMessageModel.shadowUid != 0L) {
            MLog.info(TAG, "onGameInviteArrived gameId=%s, ai=%s, shadowUserId=%s", gameMessageModel.gameId, gameMessageModel.fromUserId, gameMessageModel.shadowUid)
            return
        }
        mvpContext.hiidoReportVM.reportReceiveAiInvite(gameMessageModel)
        MLog.info("IMViewModel", "onGameInviteArrived gameId=%s, fromUserId=%d", gameMessageModel.gameId, gameMessageModel.fromUserId)
        // Callback methods are therefore invoked on the main thread, after this method has already
        // returned.
        YYTaskExecutor.postToMainThread(Runnable {
            when (gameMessageModel.type) {
                0 -> {
                    var booleanValue = true
                    // If the dispatcher's reply is not a Boolean (for example null), booleanValue
                    // stays true, so the invite is still shown.
                    if (MsgDispatcher.getInstance().sendMessageSync(BaseMsgDef.MSG_IF_RECEIVE_GAME_INVITE) is Boolean)
                        booleanValue = MsgDispatcher.getInstance().sendMessageSync(BaseMsgDef.MSG_IF_RECEIVE_GAME_INVITE) as Boolean
                    if (booleanValue && gameMessageModel.fromUserId == userId) {
                        val pkId = gameMessageModel.pkId
                        // The tag is set to the template first and replaced by pkId later; if the
                        // game info lookup below yields null, the Runnable returns and only this
                        // template tag remains set.
                        callback.onTagChanged(gameMessageModel.gameTemplate.toString())
                        MLog.info(TAG, "onGameInviteArrived mReceiveInvitePkId=%s", pkId)
                        val gameInfo = ServiceManagerProxy.getServiceManager()?.getService(IGameInfoService::class.java)?.getGameInfoByGid(gameMessageModel.gameId) ?: return@Runnable
                        callback.onInviteSent(pkId, gameMessageModel.imGameInviteSource.toString())
                        callback.onTagChanged(pkId)
                        val params = HashMap<String, Any>()
                        // roomId and infoPayload are added only when gameTimeLimitType is 2;
                        // otherwise an empty map is passed on.
                        if (gameMessageModel.gameTimeLimitType == 2) {
                            params.put("roomId", gameMessageModel.roomId)
                            params.put("infoPayload", gameMessageModel.infoPayload)
                        }
                        showPassiveInvite(gameInfo, pkId, gameMessageModel.serverTime,
                                TeamModeHelper.getModeInfoById(gameInfo, gameMessageModel.gameTemplate), params, userId)
                        mvpContext.friendShipVM.checkRelationship(userId)
                        mvpContext.hiidoReportVM.reportPkShow(gameMessageModel)
                    }
                }

                1 -> {
                    MLog.info(TAG, "执行游戏取消")
                    if (gameMessageModel.fromUserId == userId)
                        dismissInvite(gameMessageModel.pkId)
                }

                2 -> {
                    MLog.info(TAG, "onGameInviteArrived PK_REJECT")
                    if (gameMessageModel.fromUserId == userId) {
                        // With no game info for gameId, nothing is updated for this reject.
                        val gameInfo = ServiceManagerProxy.getServiceManager()?.getService(IGameInfoService::class.java)?.getGameInfoByGid(gameMessageModel.gameId) ?: return@Runnable
                        callback.onGameChanged(gameInfo, gameMessageModel.pkId)
                        callback.onStatusUpdated(1, false, false)
                    }
                }
            }
        })
    }

    override fun onGameInviteIncompatibled() {
        MLog.info(TAG, "游戏不兼容")
    }

    /**
     * Starts the invite UI through onGameStarted with a trailing 2, then reports the
     * "game_passive_invite_show" event for the same game and pkId.
     */
    fun showPassiveInvite(info: GameInfo?, pkId: String?, serverTime: Long, modeInfo: String?, params: Map<String, Any>?, uid: Long) {
        callback.onGameStarted(info, pkId, serverTime, modeInfo, params, uid, 2)
        callback.onResultReported("game_passive_invite_show", info, pkId)
    }

    /**
     * Clears the game by passing null info for pkId, then sets status 0.
     */
    fun dismissInvite(pkId: String?) {
        callback.onGameChanged(null, pkId)
        callback.onStatusUpdated(0, false, false)
    }

    companion object {

        private const val TAG = "ImGameInviteListener"
    }

}
