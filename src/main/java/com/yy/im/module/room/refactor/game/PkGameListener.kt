/*
 * Turns PK game invitation replies and notices for a chat with one friend into UI callbacks,
 * invite records, chat messages and game launches. When the server answers the user's own invite,
 * onPkGameImPkRes records the invite and sends an invite message on a background task. When an
 * accept reply or the friend's accept notice arrives, both profiles are fetched and the game is
 * either matched (game mode 7) or joined. After a match, or a join that returns 0, the listener
 * unregisters itself from the invite service. Several handlers stop early when the IM context is
 * destroyed or its window type is not 100.
 */
package com.yy.im.module.room.refactor.game

import android.text.TextUtils

import com.yy.appbase.account.AccountUtil
import com.yy.appbase.appsflyer.AppsFlyerEvent
import com.yy.appbase.appsflyer.AppsFlyerHelper
import com.yy.appbase.im.GameMessageModel
import com.yy.appbase.kvo.UserInfoKS
import com.yy.appbase.kvomodule.KvoModuleManager
import com.yy.appbase.kvomodule.module.UserInfoModule
import com.yy.appbase.service.IUserInfoService
import com.yy.appbase.service.ServiceManagerProxy
import com.yy.appbase.service.callback.OnProfileCallback
import com.yy.appbase.ui.toast.TopToastUtils
import com.yy.base.logger.MLog
import com.yy.base.taskexecutor.YYTaskExecutor
import com.yy.base.utils.ResourceUtils
import com.yy.base.utils.StringUtils
import com.yy.base.utils.ToastUtils
import com.yy.framework.core.Notification
import com.yy.framework.core.NotificationCenter
import com.yy.hiyo.game.base.BaseGameReqBean
import com.yy.hiyo.game.base.GameNotificationDef
import com.yy.hiyo.game.base.IMGamePkAcceptNotifyBean
import com.yy.hiyo.game.base.IMGamePkCancelNotifyBean
import com.yy.hiyo.game.base.IMGamePkNotifyBean
import com.yy.hiyo.game.base.IMGameReqBean
import com.yy.hiyo.game.base.IMGameResBean
import com.yy.hiyo.game.base.IMPKAcceptResBean
import com.yy.hiyo.game.base.bean.GameInfo
import com.yy.hiyo.game.service.IGameCenterService
import com.yy.hiyo.game.service.IGameInfoService
import com.yy.hiyo.game.service.IGameInviteService
import com.yy.hiyo.game.service.bean.Game2V2MatchContext
import com.yy.hiyo.game.service.bean.GameContextDef
import com.yy.hiyo.game.service.bean.pkgame.PkGamePlayContext
import com.yy.hiyo.game.service.callback.IIMPKGameListener
import com.yy.im.R
import com.yy.im.chatim.IMContext
import com.yy.im.module.room.refactor.callback.RoomGameListener
import com.yy.yylite.commonbase.hiido.HiidoEvent
import com.yy.yylite.commonbase.hiido.HiidoStatis

import common.ERet

import java.util.ArrayList

/**
 * mvpContext supplies destroy state, window type, context and view models; friendUid is the only
 * peer uid compared against profiles; inviteCallback receives every UI state change made here.
 */
class PkGameListener(private val mvpContext : IMContext, private val friendUid : Long, private val inviteCallback : RoomGameListener) : IIMPKGameListener {

    /**
     * When true, onPKGameAccptNotify skips the window-type check; joinFromInvite sets it back to
     * false after handling a notice.
     */
    private var pendingInvite = false

    /**
     * Inside the anonymous OnProfileCallback objects, `this` names the callback, so this reference
     * is what lets them pass the listener itself to unregisterPKGameNotify.
     */
    private val self = this

    /**
     * Handles the server reply to the user's own invite request: it reports the invite, filters
     * three error codes, then resets the game UI, records the invite and sends the invite chat
     * message.
     */
    override fun onPkGameImPkRes(imGameResBean : IMGameResBean?) {
        MLog.info(TAG, "mPkGameListener onPkGameImPkRes %s", imGameResBean?.pkId)
        if (imGameResBean == null) {
            return
        }
        val pkId = imGameResBean.pkId
        val gid = imGameResBean.gameId
        // Fires before the game lookup and result-code checks, so the UI hears of the invite even
        // when everything below is skipped.
        inviteCallback.onInviteSent(imGameResBean.pkId, imGameResBean.gameId)

        // A missing service or unknown gameId ends the handler silently, with no toast.
        val gameInfoService = ServiceManagerProxy.getServiceManager()?.getService(IGameInfoService::class.java) ?: return
        val gameInfo = gameInfoService.getGameInfoByGid(imGameResBean.gameId) ?: return
        // Each of these three codes shows its toast, posts its global notification and returns
        // before any invite record or message exists; any other code, including unlisted errors,
        // continues as success.
        if (imGameResBean.code == 1011) {
            TopToastUtils.showErrorToast(ResourceUtils.getString(R.string.tips_game_full), 1)
            NotificationCenter.getGlobalInstance().notify(Notification.obtain(GameNotificationDef.GAME_FULL))
            return
        } else if (imGameResBean.code == 1010) {
            TopToastUtils.showErrorToast(ResourceUtils.getString(R.string.game_maintening), 1)
            NotificationCenter.getGlobalInstance().notify(Notification.obtain(GameNotificationDef.GAME_MAINTAINING))
            return
        } else if (imGameResBean.code == 1001) {
            TopToastUtils.showErrorToast(ResourceUtils.getString(R.string.nogame_matchfail_tip), 1)
            NotificationCenter.getGlobalInstance().notify(Notification.obtain(GameNotificationDef.GAME_MATCH_NOT_HAVE))
            return
        }

        // The UI is exited and reset before onGameSelected, so the new selection is not wiped by
        // the reset.
        inviteCallback.onExit()
        inviteCallback.onReset()
        inviteCallback.onGameSelected(gameInfo, pkId, null)
        // Stores the invite keyed by pkId, with the own uid as sender and friendUid as receiver;
        // joinFromInvite later checks this record with isGameInviteExist and removes it.
        ServiceManagerProxy.getServiceManager()?.getService(IGameInviteService::class.java)
                ?.addGameInvite(gameInfo, AccountUtil.getUid(), friendUid, pkId, 1,
                        System.currentTimeMillis(), 0, imGameResBean.isGoldGame)
        MLog.info(TAG, "开始发送邀请")


        //发送邀请消息

        var socialMsgHepler = GameMessageModel()
        // Type 0 marks this as the invite message, while the refusal in onPkAcceptRes uses type 2;
        // the receiver comes from targetUid in the reply, not from friendUid.
        socialMsgHepler.pkId = pkId
        socialMsgHepler.type = 0
        socialMsgHepler.toUserId = imGameResBean.targetUid
        socialMsgHepler.gameId = imGameResBean.gameId
        socialMsgHepler.gameName = gameInfo.gname
        socialMsgHepler.imGameInviteSource = inviteCallback.getMaxSeat()
        socialMsgHepler.precipitationSource = inviteCallback.getSeatCount()
        // The version is set only when modulerVer is non-empty; Integer.valueOf throws
        // NumberFormatException for a non-numeric string, and nothing here catches it.
        if (!TextUtils.isEmpty(gameInfo.modulerVer)) {
            socialMsgHepler.gameVersion = Integer.valueOf(gameInfo.modulerVer)
        }
        socialMsgHepler.inviteType = 1

        //自己的信息
        val bean = ServiceManagerProxy.getServiceManager()?.getService(IUserInfoService::class.java)?.getUserInfo(AccountUtil.getUid(), null)
        // getUserInfo is called without a callback, so when it returns null the sender name,
        // avatar and sex stay unset and the message is still sent.
        if (bean != null) {
            socialMsgHepler.fromUserName = bean.nick
            socialMsgHepler.fromUserAvatar = bean.avatar
            socialMsgHepler.fromUserSex = bean.sex
        }

        // The message is built on the calling thread but sent on the task executor.
        val pkMsgSendTask = PkMsgSendTaskAlt(socialMsgHepler)
        YYTaskExecutor.execute(pkMsgSendTask)

        AppsFlyerHelper.reportEvent(AppsFlyerEvent(AppsFlyerEvent.INVITE_GAME_NUM))
        HiidoStatis.reportEvent(HiidoEvent.obtain()
                .eventId("20042069")
                .put("function_id", "start_game_invite_click")
                .put("gid", gameInfo.gid)
                .put("invite_source", "1")
                .put("invite_type", "1"))
    }

    /**
     * Handles the reply to the user's own accept or refuse of a friend's invite: accepting fetches
     * both profiles and starts the game, while refusing sends a type 2 message back to the friend.
     */
    override fun onPkAcceptRes(acceptRes : IMPKAcceptResBean?) {
        MLog.info(TAG, "mPkGameListener onPkAcceptRes %s", acceptRes?.pkId)
        if (mvpContext.isDestroy) {
            return
        }

        val windowType = mvpContext.windowType
        // Only window type 100 goes on; a null type is treated like any other type.
        if(windowType == null || windowType != 100) {
            MLog.info(TAG, "当前窗口不是IM界面，不处理onPkAcceptRes")
            return
        }

        if (acceptRes == null) {
            return
        }

        val gameInfoService = ServiceManagerProxy.getServiceManager()?.getService(IGameInfoService::class.java) ?: return
        val gameInfo = gameInfoService.getGameInfoByGid(acceptRes.gameId) ?: return
        // An outdated invite only updates the game UI and shows a toast posted to the main thread;
        // no game is started.
        if (acceptRes.getCode() == ERet.kRetErrImPkInviteOutOfDate.value) {
            inviteCallback.onGameChanged(gameInfo, acceptRes.pkId)
            YYTaskExecutor.postToMainThread(object : Runnable {
                override fun run() {
                    ToastUtils.showToast(mvpContext.context, ResourceUtils.getString(R.string.im_invitation_canceled_tips), 20)
                }
            })
            return
        }
        val model = GameMessageModel()
        if (acceptRes.isAccept) {//同意挑战并开始游戏
            // The list holds friend then self, and its size of 2 is later compared with the result
            // size; users are matched by uid, so the returned order does not matter.
            val b: MutableList<Long> = ArrayList(2)
            b.add(friendUid)//别人
            b.add(AccountUtil.getUid())//自己

            (KvoModuleManager.getModule(UserInfoModule::class.java) as UserInfoModule).getUserInfos(b, object: OnProfileCallback {
                override fun onSuccess(method: Int, ret: MutableList<UserInfoKS>?) {
                    if (ret == null || ret.size != b.size) {
                        showInvalidGameToast()
                        return
                    }
                    var myUser: UserInfoKS? = null
                    var toUser: UserInfoKS? = null
                    // A null entry or an entry with any other uid is skipped; if both entries
                    // carry the same uid, one user stays null and the toast below is shown.
                    for (userInfo in ret) {
                        if (userInfo != null) {
                            if (userInfo.uid == AccountUtil.getUid()) {
                                myUser = userInfo
                            } else if (userInfo.uid == friendUid) {
                                toUser = userInfo
                            }
                        }
                    }

                    if (myUser == null || toUser == null) {
                        showInvalidGameToast()
                        return
                    }

                    // The UI is shown and switched to the game before launch, so it reflects the
                    // game even if the launch fails.
                    inviteCallback.onVisibilityChanged(true)
                    inviteCallback.onGameChanged(gameInfo, acceptRes.pkId)
                    // Mode 7 goes through matchGame with a 2v2 context. Its result is not checked,
                    // so the listener unregisters right away. Other modes build a
                    // PkGamePlayContext and unregister only when joinGame returns 0.
                    if (gameInfo.gameMode == 7) {
                        val game2V2MatchContext = Game2V2MatchContext(GameContextDef.JoinFrom.FROM_IM)
                        if (gameInfo.ext != null) {
                            game2V2MatchContext.addAllKV(gameInfo.ext)
                        }
                        game2V2MatchContext.friendUserInfo = toUser
                        game2V2MatchContext.pkId = acceptRes.pkId
                        ServiceManagerProxy.getServiceManager()?.getService(IGameCenterService::class.java)?.matchGame(gameInfo, game2V2MatchContext, null)

                        MLog.info(TAG, "onWindowDetach解绑游戏监听")
                        ServiceManagerProxy.getServiceManager()?.getService(IGameInviteService::class.java)?.pkGameInviteService?.unregisterPKGameNotify(self)
                    } else {
                        val gameContext = PkGamePlayContext(GameContextDef.JoinFrom.FROM_IM)
                        gameContext.gameUrl = acceptRes.resource.url
                        gameContext.gameInfo = gameInfo
                        // Game URL and room id both come from the reply's resource, and both
                        // profiles are stored under their own uids.
                        gameContext.roomId = acceptRes.resource.roomid
                        //自己信息
                        gameContext.updateUserInfo(myUser.uid, myUser)
                        //好友信息
                        gameContext.updateUserInfo(toUser.uid, toUser)
                        //是否金币场
                        gameContext.addExtendValue("isGoldGame", acceptRes.isGoldGame)
                        //游戏页面入口
                        gameContext.addExtendValue("game_from", GameContextDef.GameFrom.GAME_ACCEPT_GAME.id)

                        // If the game center service is missing, the safe call yields null, which
                        // is not 0, so the listener stays registered.
                        if (ServiceManagerProxy.getServiceManager()?.getService(IGameCenterService::class.java)?.joinGame(gameInfo, gameContext) == 0) {
                            MLog.info(TAG, "onWindowDetach解绑游戏监听")
                            ServiceManagerProxy.getServiceManager()?.getService(IGameInviteService::class.java)?.pkGameInviteService?.unregisterPKGameNotify(self)
                        }
                    }

                    // Runs after either launch branch, whatever the join result.
                    inviteCallback.onCancel2()
                }

                // A failed profile fetch shows the same invalid-game toast as a bad result.
                override fun onFail(method: Int, errorMsg: String, response: String) {
                    showInvalidGameToast()
                }

                override fun id(): Int {
                    return 0
                }
            })
        } else {//拒绝挑战
            // Refusal needs no profiles: only pkId, game and version go into a type 2 message
            // addressed to friendUid.
            model.pkId = acceptRes.pkId
            model.type = 2
            model.toUserId = friendUid
            model.gameId = acceptRes.gameId
            model.gameName = gameInfo.gname
            if (!TextUtils.isEmpty(gameInfo.modulerVer)) {
                model.gameVersion = Integer.valueOf(gameInfo.modulerVer)
            }

            val pkMsgSendTask = PkMsgSendTask(model)
            YYTaskExecutor.execute(pkMsgSendTask)
        }

    }

    override fun onPKGameNotify(imGameResBean : IMGamePkNotifyBean) {

    }

    /**
     * Handles the friend's answer to the user's invite. A null notice or empty gameId is ignored;
     * the window-type check applies only while pendingInvite is false.
     */
    override fun onPKGameAccptNotify(acceptNotify : IMGamePkAcceptNotifyBean?) {
        if (acceptNotify == null || StringUtils.isEmpty(acceptNotify.gameId)) {
            return
        }
        if (mvpContext.isDestroy) {
            return
        }
        MLog.info(TAG, "mPkGameListener onPKGameAcceptNotify %s", acceptNotify.pkId)

        if (!pendingInvite) {
            val windowType = mvpContext.windowType
            if(windowType == null || windowType != 100) {
                MLog.info(TAG, "当前窗口不是IM界面，不处理onPKGameAcceptNotify")
                return
            }
        }

        val gameInfoService = ServiceManagerProxy.getServiceManager()?.getService(IGameInfoService::class.java) ?: return
        val gameInfo = gameInfoService.getGameInfoByGid(acceptNotify.gameId) ?: return
        if (acceptNotify.isAccept) { //好友同意游戏
            val b: MutableList<Long> = ArrayList(2)
            b.add(friendUid)//别人
            b.add(AccountUtil.getUid())//自己
            (KvoModuleManager.getModule(UserInfoModule::class.java) as UserInfoModule).getUserInfos(b, object: OnProfileCallback {
                override fun onSuccess(method: Int, ret: MutableList<UserInfoKS>?) {
                    if (ret == null || ret.size != b.size) {
                        showInvalidGameToast()
                        return
                    }
                    joinFromInvite(ret, acceptNotify, gameInfo)
                }

                override fun onFail(method: Int, errorMsg: String, response: String) {

                }

                override fun id(): Int {
                    return 0
                }
            })
        } else {//好友拒绝该游戏
            // Only refuseType 1 gives the friend-not-supported toast; other refusal types show
            // nothing.
            if (acceptNotify.refuseType == 1L) {
                ToastUtils.showToast(mvpContext.context, ResourceUtils.getString(R.string.tips_game_friend_not_support), 1)
            }
        }
    }

    /**
     * Starts the game only if the invite for pkId is still recorded, then clears pendingInvite and
     * removes the record. The missing-profile return below skips both, leaving the record in
     * place.
     */
    private fun joinFromInvite(ret: MutableList<UserInfoKS>, acceptNotify: IMGamePkAcceptNotifyBean, gameInfo: GameInfo) {
        var myUser: UserInfoKS? = null
        var other: UserInfoKS? = null
        for (userInfo in ret) {
            if (userInfo != null) {
                if (userInfo.uid == AccountUtil.getUid()) {
                    myUser = userInfo
                } else if (userInfo.uid == friendUid) {
                    other = userInfo
                }
            }
        }

        if (myUser == null || other == null) {
            return
        }

        val gameInviteService = ServiceManagerProxy.getServiceManager()?.getService(IGameInviteService::class.java)

        // A missing invite service yields null, which fails the `== true` test and is handled like
        // a missing invite.
        if (gameInviteService?.isGameInviteExist(acceptNotify.pkId) == true) {
            inviteCallback.onVisibilityChanged(true)
            if (!MLog.isLogLevelAboveDebug() && !MLog.isLogLevelAboveDebug() && !MLog.isLogLevelAboveDebug()) {
                MLog.debug("PkGameListener", "othersJoinYourGameInvite")
            }
            inviteCallback.onGameChanged(gameInfo, acceptNotify.pkId)
            // Mode 7 matches through a 2v2 context carrying gameInfo.ext, pkId and the friend's
            // profile, then unregisters immediately.
            if (gameInfo.gameMode == 7) {
                val game2V2MatchContext = Game2V2MatchContext(GameContextDef.JoinFrom.FROM_IM)
                if (gameInfo.ext != null) {
                    game2V2MatchContext.addAllKV(gameInfo.ext)
                }
                game2V2MatchContext.pkId = acceptNotify.pkId
                game2V2MatchContext.friendUserInfo = other
                game2V2MatchContext.addExtendValue("game_from", GameContextDef.GameFrom.GAME_INVITE_JOIN.id) //本人发起邀请，通知好友加入
                game2V2MatchContext.addExtendValue("game_from", GameContextDef.GameFrom.GAME_BE_INVITE_JOIN.id) //好友发起邀请，通知本人加入
                ServiceManagerProxy.getServiceManager()?.getService(IGameCenterService::class.java)?.matchGame(gameInfo, game2V2MatchContext, null)

                MLog.info(TAG, "onWindowDetach解绑游戏监听")
                ServiceManagerProxy.getServiceManager()?.getService(IGameInviteService::class.java)?.pkGameInviteService?.unregisterPKGameNotify(self)
            } else {
                // Other modes join with the URL and room id from the notice, mark the entry as
                // GAME_BE_INVITE_JOIN, and unregister only when joinGame returns 0.
                val gameContext = PkGamePlayContext(GameContextDef.JoinFrom.FROM_IM)
                gameContext.gameUrl = acceptNotify.resource.url
                gameContext.gameInfo = gameInfo
                gameContext.roomId = acceptNotify.resource.roomid
                gameContext.updateUserInfo(myUser.uid, myUser)
                gameContext.updateUserInfo(other.uid, other)
                //是否金币场
                gameContext.addExtendValue("isGoldGame", acceptNotify.isGoldGame)
                //游戏页面入口
                gameContext.addExtendValue("game_from", GameContextDef.GameFrom.GAME_BE_INVITE_JOIN.id)

                if (ServiceManagerProxy.getServiceManager()?.getService(IGameCenterService::class.java)?.joinGame(gameInfo, gameContext) == 0) {
                    MLog.info(TAG, "onWindowDetach解绑游戏监听")
                    ServiceManagerProxy.getServiceManager()?.getService(IGameInviteService::class.java)?.pkGameInviteService?.unregisterPKGameNotify(self)
                }
            }
        } else {
            if (!MLog.isLogLevelAboveDebug() && !MLog.isLogLevelAboveDebug() && !MLog.isLogLevelAboveDebug()) {
                MLog.debug("DEBUG", "game invite is not exist, ignore========")
            }
        }

        if (pendingInvite) {
            pendingInvite = false
        }

        // Removal runs whether or not a game started, so a repeated notice with the same pkId
        // fails the existence check and only logs.
        ServiceManagerProxy.getServiceManager()?.getService(IGameInviteService::class.java)?.removeGameInvite(acceptNotify.pkId)
    }

    /**
     * A cancel notice causes no action here, null or not.
     */
    override fun onPKGameCancelNotify(imGameResBean: IMGamePkCancelNotifyBean?) {
        if (imGameResBean == null) {
            return
        }
    }

    /**
     * Forwards the cancel reply to the game view model unless the context is destroyed.
     */
    override fun onPkCancelRes() {
        MLog.info(TAG, "onPkCancelRes")
        if (mvpContext.isDestroy) {
            return
        }

        mvpContext.mGameVM.onPkCanceled()
    }

    /**
     * Only IMGameReqBean requests are handled; their game is unselected in the input view model so
     * the failed choice is cleared.
     */
    override fun onPkFail(gameReqBean: BaseGameReqBean?) {
        MLog.info(TAG, "onPkFail")
        if (gameReqBean !is IMGameReqBean) {
            return
        }
        if (mvpContext.isDestroy) {
            return
        }
        mvpContext.imInputVM.unselectGame(gameReqBean.gameId)
    }

    /**
     * The destroy check runs on the calling thread, and the toast is posted to the main thread so
     * profile callbacks can call this from any thread.
     */
    private fun showInvalidGameToast() {
        if (mvpContext.isDestroy) {
            return
        }

        YYTaskExecutor.postToMainThread(object : Runnable {
            override fun run() {
                ToastUtils.showToast(mvpContext.context, ResourceUtils.getString(R.string.game_invalid), 20)
            }
        })
    }

    companion object {
        private const val TAG = "PkGameListener"
    }

}
