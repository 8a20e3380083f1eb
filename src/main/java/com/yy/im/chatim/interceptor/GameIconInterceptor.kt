/*
 * Listens to chat list events and fills in game icons. When a message of type 19 is added and its
 * reserve3 JSON carries a gameId, the icon URL of that game is copied into the message's imageUrl.
 * After a batch of messages loads, it notifies the game view model, unless the IM context is
 * already destroyed.
 */
package com.yy.im.chatim.interceptor

import com.yy.appbase.data.ImMessageDBBean
import com.yy.appbase.service.ServiceManagerProxy
import com.yy.base.logger.MLog
import com.yy.base.utils.json.JsonParser
import com.yy.hiyo.game.base.bean.GameInfo
import com.yy.hiyo.game.service.IGameInfoService
import com.yy.hiyo.im.base.data.IIMdata
import com.yy.im.chatim.IMContext
import com.yy.im.chatim.IMListener
import org.json.JSONException

internal class GameIconInterceptor(private val mvpContext: IMContext) : IMListener {

    companion object {}

    /**
     * 添加游戏图标
     */
    private fun attachGameIcon(messageDBBean: ImMessageDBBean?) {
        messageDBBean ?: return

        if (messageDBBean.msgType == 19) {
            try {
                // A JSON parse failure is caught and logged, leaving imageUrl as it was. A missing
                // game service or an unknown gameId also leaves it unchanged.
                val ext = JsonParser.obtainJSONObject(messageDBBean.reserve3)
                if (ext.has("gameId")) {
                    val gameId = ext.optString("gameId")
                    ServiceManagerProxy.getServiceManager()?.getService(IGameInfoService::class.java)?.let {
                        val gameInfo: GameInfo? = it.getGameInfoByGid(gameId)
                        gameInfo?.let {
                            messageDBBean.imageUrl = it.iconUrl
                        }
                    }
                }
            } catch (e: JSONException) {
                MLog.error("GameMsgInterceptor", e)
            }
        }
    }


    override fun onMessageAdded(imList: MutableList<IIMdata>, msg: IIMdata) {
        super.onMessageAdded(imList, msg)

        // Only newly added messages get an icon here, because onMessagesLoaded does not pass
        // messages through attachGameIcon.
        attachGameIcon(msg.messageDBBean)
    }


    override fun onMessagesLoaded(imList: MutableList<IIMdata>, isFinished: Boolean) {
        if (mvpContext.isDestroy) {
            return
        }

        mvpContext.mGameVM.onMessagesLoaded()
    }


}
