/*
 * Starts a game that an IM chat invite points to. It resolves the game's info from its id. If the
 * game service reports the game valid, it joins through the game center with an IM invite context;
 * otherwise it shows a download toast and starts the download.
 */
package com.yy.im.module.room.refactor.game

import com.yy.appbase.service.ServiceManagerProxy
import com.yy.base.env.RuntimeContext
import com.yy.base.utils.ResourceUtils
import com.yy.base.utils.ToastUtils
import com.yy.hiyo.game.base.singlegame.indie.IndieGamePlayContext
import com.yy.hiyo.game.service.IGameCenterService
import com.yy.hiyo.game.service.IGameInfoService
import com.yy.hiyo.game.service.IGameService
import com.yy.hiyo.game.service.bean.GameContextDef
import com.yy.im.R

class GameInviteHelper {
    // Joins the game when it is playable, otherwise starts downloading it.
    fun joinInvitedGame(gameid: String?, targetUid: String?, inviteGamePid: String?) {
        // A null or unknown game id, or a missing service, ends the call without any feedback to
        // the user.
        val info = ServiceManagerProxy.getServiceManager()?.getService(IGameInfoService::class.java)?.getGameInfoByGid(gameid) ?: return
        val service = ServiceManagerProxy.getServiceManager()?.getService(IGameService::class.java) ?: return
        if (service.isGameValid(info)) {
            val context = IndieGamePlayContext.Builder(GameContextDef.JoinFrom.FROM_IM)
                    .roomId(targetUid)
                    .payload(inviteGamePid)
                    .build()
            // The chat target uid serves as the room id and the invite pid as the payload;
            // game_from marks the join as GAME_INNER_INVITE.
            context.addExtendValue("game_from",
                    GameContextDef.GameFrom.GAME_INNER_INVITE.id)

            ServiceManagerProxy.getServiceManager()?.getService(IGameCenterService::class.java)?.joinGame(info, context)
        } else {
            ToastUtils.showToast(RuntimeContext.sApplicationContext, ResourceUtils.getString(R.string.tips_game_start_download), 1)
            service.downloadGame(info)
        }
    }
}
