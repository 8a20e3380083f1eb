/*
 * Handles the server's answers to IM team-game invites for one chat partner, inviteUid, and
 * updates the chat's game UI through RoomGameListener and the input view model. A sent invite is
 * recorded with the invite service, and a failed invite unselects the game and reports its result
 * code. An accepted invite, from either side, starts team matching through the game center and
 * unregisters this listener. A refusal by this user goes out as a game message through
 * SendGameMessageTask. Several handlers end early when the game id is unknown.
 */
package com.yy.im.module.room.refactor.game

import com.yy.appbase.account.AccountUtil
import com.yy.appbase.data.UserInfoBean
import com.yy.appbase.im.GameMessageModel
import com.yy.appbase.service.IUserInfoService
import com.yy.appbase.service.ServiceManagerProxy
import com.yy.appbase.service.callback.OnProfileListCallback
import com.yy.appbase.ui.toast.TopToastUtils
import com.yy.base.logger.MLog
import com.yy.base.taskexecutor.YYTaskExecutor
import com.yy.base.utils.ResourceUtils
import com.yy.base.utils.StringUtils
import com.yy.base.utils.ToastUtils
import com.yy.framework.core.Notification
import com.yy.framework.core.NotificationCenter
import com.yy.hiyo.game.base.GameNotificationDef
import com.yy.hiyo.game.base.teamgame.TeamInviteResCodeHelper
import com.yy.hiyo.game.base.teamgame.TeamModeHelper
import com.yy.hiyo.game.service.IGameCenterService
import com.yy.hiyo.game.service.IGameInfoService
import com.yy.hiyo.game.service.IGameInviteService
import com.yy.hiyo.game.service.bean.GameContextDef
import com.yy.hiyo.game.service.bean.GameTeamMatchContext
import com.yy.hiyo.game.service.callback.IIMTeamGameListener
import com.yy.im.R
import com.yy.im.chatim.IMContext
import com.yy.im.module.room.refactor.callback.RoomGameListener

import okhttp3.Call

/**
 * Each instance is bound to one chat context and one partner uid. It is removed from
 * gameTeamInviteService only after a team match has been started.
 */
class TeamGameInviteListener(private val mvpContext: IMContext,
                             private val inviteUid: Long,
                             private val callback: RoomGameListener) : IIMTeamGameListener {
    /**
     * Inside the anonymous OnProfileListCallback below, this would refer to that callback object,
     * so this field gives the unregister calls a handle to the listener itself.
     */
    private val teamGameListener: IIMTeamGameListener = this
    override fun onTeamGameImInviteSuccessRes(gameId: String?, teamId: String?, gameTemplate: Int) {
        MLog.info("IMTeamGameListener", "onTeamGameImInviteSuccessRes gameId=%s, teamId", gameId, teamId)
        // An empty team id returns before anything is reported or recorded.
        if (StringUtils.isEmpty(teamId)) return
        // 走到这回调说明邀请成功
        callback.onInviteSent(teamId, gameId)
        // onInviteSent has already fired at this point; an unknown game id skips only the game
        // selection and the invite record below.
        val info = ServiceManagerProxy.getServiceManager()?.getService(IGameInfoService::class.java)?.getGameInfoByGid(gameId) ?: return
        // gameTemplate selects this game's mode entry, which is passed to onGameSelected together
        // with the team id.
        val mode = TeamModeHelper.getModeInfoById(info, gameTemplate)
        callback.onGameSelected(info, teamId, mode)
        val uid = AccountUtil.getUid()
        // Stores the invite under the team id for the current uid and inviteUid, with the current
        // time in milliseconds and the game template.
        ServiceManagerProxy.getServiceManager()?.getService(IGameInviteService::class.java)?.addGameInvite(
                info, uid, inviteUid, teamId,
                1,
                System.currentTimeMillis(), gameTemplate, false)
        MLog.info("IMTeamGameListener", "mIMTeamGameListener onTeamGameImInviteRes teamId=%s", teamId)
    }

    override fun onTeamGameImInviteFailRes(code: Long, gameId: String?) {
        MLog.info("IMTeamGameListener", "onTeamGameImInviteFailRes gameId=%s, code=%d", gameId, code)
        // Three codes return early here, and each one unselects the game, shows an error top toast
        // and posts a global notification. For example, 1011 shows tips_game_full and posts
        // GAME_FULL. Any other code falls through to TeamInviteResCodeHelper.
        if (code == 1011L) {
            mvpContext.imInputVM.unselectGame(gameId)
            TopToastUtils.showErrorToast(ResourceUtils.getString(R.string.tips_game_full) as CharSequence, 1)
            NotificationCenter.getGlobalInstance().notify(Notification.obtain(GameNotificationDef.GAME_FULL))
            return
        } else if (code == 1010L) {
            mvpContext.imInputVM.unselectGame(gameId)
            // 1010 错误码 该游戏正在维护中
            TopToastUtils.showErrorToast(ResourceUtils.getString(R.string.game_maintening) as CharSequence, 1)
            NotificationCenter.getGlobalInstance().notify(Notification.obtain(GameNotificationDef.GAME_MAINTAINING))
            return
        } else if (code == 1001L) {
            mvpContext.imInputVM.unselectGame(gameId)
            TopToastUtils.showErrorToast(ResourceUtils.getString(R.string.nogame_matchfail_tip) as CharSequence, 1)
            NotificationCenter.getGlobalInstance().notify(Notification.obtain(GameNotificationDef.GAME_MATCH_NOT_HAVE))
            return
        }

        // TeamInviteResCodeHelper needs the game info. Without it only a log line is written, but
        // the game is still unselected below.
        val gameInfo = ServiceManagerProxy.getServiceManager()?.getService(IGameInfoService::class.java)?.getGameInfoByGid(gameId)
        if (gameInfo != null) {
            TeamInviteResCodeHelper.handleResCode(code, mvpContext.context, mvpContext.controller, gameInfo)
        } else {
            MLog.info("IMTeamGameListener", "gameInfo == null gameId=%s", gameId)
        }
        mvpContext.imInputVM.unselectGame(gameId)
    }

    /**
     * Cancel results, both this success and the failure below, are only logged and change no UI
     * state.
     */
    override fun onTeamGameImCancelSuccessRes(teamId: String?, targetUid: Long) {
        MLog.info("IMTeamGameListener", "onTeamGameImCancelSuccessRes teamId=%s, targetUid=%d", teamId, targetUid)
    }

    override fun onTeamGameImCancelFailRes(code: Long) {
        MLog.info("IMTeamGameListener", "onTeamGameImCancelFailRes code=%d", code)
    }

    override fun onTeamGameImInviteAcceptRes(gameId: String?, teamId: String?, accept: Boolean, teamTemplete: Int) {
        MLog.info("IMTeamGameListener", "onTeamGameImInviteAcceptRes gameId=%s, teamId=%s", gameId, teamId)
        // An unknown game id drops the answer: no match starts and no refusal message is sent.
        val info = ServiceManagerProxy.getServiceManager()?.getService(IGameInfoService::class.java)?.getGameInfoByGid(gameId) ?: return
        // The model is filled and sent only on the refusal branch.
        val model = GameMessageModel()
        if (accept) {
            val userService = ServiceManagerProxy.getServiceManager()?.getService(IUserInfoService::class.java)
            val userInfo = userService?.getUserInfo(AccountUtil.getUid(), null)
            val inviteUserInfo = userService?.getUserInfo(inviteUid, null)
            // A missing profile queues a toast and stops here; matching does not start.
            if (userInfo == null || inviteUserInfo == null) {
                YYTaskExecutor.postToMainThread(Runnable { ToastUtils.showToast(mvpContext.context, ResourceUtils.getString(R.string.game_invalid), 20) })
                return
            }
            // The game area is made visible and switched to this game and team before matching is
            // requested.
            callback.onVisibilityChanged(true)
            callback.onGameChanged(info, teamId)
            // 主动呼叫快速组队
            val teamMatchContext = GameTeamMatchContext(GameContextDef.JoinFrom.FROM_IM)
            teamMatchContext.gameInfo = info
            teamMatchContext.teamId = teamId
            // The template sets the multi-mode. inviteUid here is the chat partner, whereas
            // onTeamGameImAcceptNotify puts the current user's uid in this field.
            teamMatchContext.multiModeCode = teamTemplete
            teamMatchContext.inviteUid = inviteUid
            // Both accept paths set the same coins_game_from_invite extra.
            teamMatchContext.addExtendValue("coins_game_from_invite", true)
            ServiceManagerProxy.getServiceManager()?.getService(IGameCenterService::class.java)?.teamMatchGame(info, teamMatchContext)
            // 反注册
            ServiceManagerProxy.getServiceManager()?.getService(IGameInviteService::class.java)?.gameTeamInviteService?.unRegisterImTeamGameListener(teamGameListener)
            callback.onCancel2()
        } else {
            // The refusal carries the team id as pkId, type 2, the partner as toUserId, and the
            // game's id and name.
            model.pkId = teamId
            model.type = 2
            model.toUserId = inviteUid
            model.gameId = gameId
            model.gameName = info.gname
            // modulerVer is parsed only when non-empty, as for a PK refusal; Integer.valueOf throws
            // NumberFormatException if it is not a plain integer string.
            if (!StringUtils.isEmpty(info.modulerVer)) {
                model.gameVersion = Integer.valueOf(info.modulerVer)
            }
            // The send runs on the task executor, so the HTTP send call is not made inline in this
            // callback.
            YYTaskExecutor.execute(SendGameMessageTask(model))
        }
    }

    override fun onTeamGameImInviteAcceptFailRes(gameId: String?, teamId: String?, accept: Boolean, code: Long) {
        MLog.info("IMTeamGameListener", "onTeamGameImInviteAcceptFailRes gameId=%s, code=%d", gameId, code)
        // Unlike onTeamGameImInviteFailRes, an unknown game id here returns with nothing shown and
        // nothing unselected. Otherwise the view switches to this game and team before the code is
        // handled.
        val info = ServiceManagerProxy.getServiceManager()?.getService(IGameInfoService::class.java)?.getGameInfoByGid(gameId) ?: return
        callback.onGameChanged(info, teamId)
        TeamInviteResCodeHelper.handleResCode(code, mvpContext.context, mvpContext.controller, info)
    }

    override fun onTeamGameImAcceptNotify(gameId: String?, teamId: String?, teamTemplete: Int, team: Boolean) {
        MLog.info("IMTeamGameListener", "mIMTeamGameListener onTeamGameImAcceptNotify teamId=%s, gameId=%s", teamId, gameId)
        // An empty team id, or an unknown game id below, ends the handler before any profile
        // request is made.
        if (StringUtils.isEmpty(teamId)) {
            return
        }

        val userService = ServiceManagerProxy.getServiceManager()?.getService(IUserInfoService::class.java)
        val gameInfo = ServiceManagerProxy.getServiceManager()?.getService(IGameInfoService::class.java)?.getGameInfoByGid(gameId) ?: return
        // The partner's profile is fetched with a callback, and the work continues only in
        // onUISuccess with a non-empty list and team set to true.
        userService?.getUserInfo(inviteUid, object : OnProfileListCallback {
            override fun onUISuccess(list: List<UserInfoBean>?) {
                if (list != null && list.size >= 1) {
                    if (team) {
                        // If the current user's profile is null, nothing happens, not even the
                        // invite removal below.
                        val userInfo = ServiceManagerProxy.getServiceManager()?.getService(IUserInfoService::class.java)?.getUserInfo(AccountUtil.getUid(), null)
                        if (userInfo != null) {
                            val gameInviteService = ServiceManagerProxy.getServiceManager()?.getService(IGameInviteService::class.java)
                            // Only an invite still recorded for this team id starts a match. A
                            // missing service or an unrecorded team id is logged at debug level
                            // and ignored.
                            if (gameInviteService == null || !gameInviteService.isGameInviteExist(teamId)) {
                                MLog.debug("IMTeamGameListener", "onTeamGameImAcceptNotify game invite is not exist, ignor==")
                            } else {
                                callback.onVisibilityChanged(true)
                                // The check skips the debug call unless debug logging is enabled.
                                if (!MLog.isLogLevelAboveDebug()) {
                                    MLog.debug("IMTeamGameListener", "onTeamGameImAcceptNotify othersJoinYourGameInvite")
                                }
                                callback.onGameChanged(gameInfo, teamId)
                                val teamMatchContext = GameTeamMatchContext(GameContextDef.JoinFrom.FROM_IM)
                                teamMatchContext.gameInfo = gameInfo
                                teamMatchContext.multiModeCode = teamTemplete
                                teamMatchContext.teamId = teamId
                                // Here inviteUid is the current user's uid, not the partner's as
                                // in onTeamGameImInviteAcceptRes.
                                teamMatchContext.inviteUid = AccountUtil.getUid()
                                teamMatchContext.addExtendValue("coins_game_from_invite", true)
                                // 主动呼叫快速组队
                                ServiceManagerProxy.getServiceManager()?.getService(IGameCenterService::class.java)?.teamMatchGame(gameInfo, teamMatchContext)
                                // 反注册
                                ServiceManagerProxy.getServiceManager()?.getService(IGameInviteService::class.java)?.gameTeamInviteService?.unRegisterImTeamGameListener(teamGameListener)
                                ServiceManagerProxy.getServiceManager()?.getService(IGameInviteService::class.java)?.removeGameInvite(teamId)
                            }
                            // The invite record for this team id is removed whether or not a match
                            // was started.
                            ServiceManagerProxy.getServiceManager()?.getService(IGameInviteService::class.java)?.removeGameInvite(teamId)
                        }
                    }
                }
            }

            // Profile request failures are ignored, so no match starts and the invite record stays
            // in place.
            override fun onError(call: Call?, e: Exception?, id: Int) {}

            override fun onResponseError(id: Int, message: String?, response: String?) {}
        })
    }

}
