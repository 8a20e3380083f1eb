/*
 * Handles a tap on one recommended game logo by notifying the holder's event callback, asking the
 * game service whether the game is valid, and passing that result to the holder's click report.
 */
package com.yy.im.module.room.holder

import android.view.View
import com.yy.hiyo.game.base.bean.GameInfo
import com.yy.hiyo.game.service.IGameService
import com.yy.im.model.ChatMessageItem

internal class GameClickListener(
    private val gameInfo: GameInfo,
    private val holder: GameListRecommendHolder,
    private val item: GameListRecommendHolder.GameDownloadItem,
    private val strategyType: Int,
    private val uid: Long,
    private val messageModel: ChatMessageItem?
) : View.OnClickListener {
    override fun onClick(v: View?) {
        holder.eventCallback?.onCountChanged(item.gameId, strategyType)
        val isValid = holder.serviceManager.getService(IGameService::class.java).isGameValid(gameInfo)
        // When the message is missing, the strategy argument is the string "null".
        holder.reportClick(item.gameId, uid.toString(), isValid, messageModel?.message?.newGuideStrategyType.toString())
    }
}
