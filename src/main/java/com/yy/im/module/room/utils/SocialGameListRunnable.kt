/*
 * Builds the recommended-game text from a social-play games response and hands it to a callback on
 * the main thread. Each returned game id is resolved to a local GameInfo through IGameInfoService.
 * A few of the resolved games go to handler.generateRecommendGameContent, and the resulting string
 * is posted back.
 */
package com.yy.im.module.room.utils

import com.yy.appbase.service.ServiceManagerProxy
import com.yy.base.logger.MLog
import com.yy.base.taskexecutor.YYTaskExecutor
import com.yy.hiyo.game.base.bean.GameInfo
import com.yy.hiyo.game.service.IGameInfoService
import net.ihago.act.api.lowactive.GetSocialPlayGamesRsp

internal class SocialGameListRunnable(
    private val handler: NoSocialGuideHandler,
    private val rsp: GetSocialPlayGamesRsp,
    private val callback: (String) -> Unit
) : Runnable {
    override fun run() {
        MLog.debug("NoSocialGuideHandler", "handleResponse response size: ${rsp.games.size}")
        val gameList = mutableListOf<GameInfo>()
        val gameService = ServiceManagerProxy.getService(IGameInfoService::class.java)
        // Ids with no local GameInfo are skipped and do not count toward the limit. If the service
        // is null, an empty list is passed on.
        rsp.games?.forEach {
            val info: GameInfo? = gameService?.getGameInfoByGid(it.id)
            MLog.debug("NoSocialGuideHandler", "foreach game: ${it.id}, name: ${it.name}, find: ${info != null}")
            info?.let { gi ->
                if (gameList.size <= 3) {
                    gameList.add(gi)
                }
            }
        }
        val content = handler.generateRecommendGameContent(gameList)
        // The content is computed on the thread that runs this task, but the callback always runs
        // on the main thread.
        YYTaskExecutor.postToMainThread { callback.invoke(content) }
    }
}
