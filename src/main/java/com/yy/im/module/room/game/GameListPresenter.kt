/*
 * Picks the games for the IM bottom panel, trying recommendations for the current chat uid first.
 * If those are null or empty, it falls back to the game service's IM list. The callback receives
 * the list synchronously, and only when it is non-empty; otherwise only a log line is written.
 */
package com.yy.im.module.room.game

import com.yy.appbase.service.ServiceManagerProxy
import com.yy.base.logger.MLog
import com.yy.hiyo.game.service.IGameInfoService
import com.yy.hiyo.im.ImService
import com.yy.hiyo.im.base.ImRecommendGameInfoManager

class GameListPresenter (private val callback: GameListView.GameListCallback){

    /**
     * 获取游戏列表
     */
    fun loadGameList(){

        val chatId = ServiceManagerProxy.getService(ImService::class.java).getCurrChatUid()
        var gameList =  ImRecommendGameInfoManager.getImRecommendGameInfoList(chatId)

        if(gameList.isNullOrEmpty()){
            gameList = ServiceManagerProxy.getService(IGameInfoService::class.java).getIMGameInfoList()
        }else{
            MLog.info("ImBottomGameListPresenter", "imRecommendGameInfoList")
        }

        if (!gameList.isNullOrEmpty()){
            MLog.info("ImBottomGameListPresenter", "onImGameInfoGet,[list:$gameList")
            callback.onGameListLoaded(gameList)
        }else{
            MLog.info("ImBottomGameListPresenter", "requestGameData is null")
        }
    }

}
