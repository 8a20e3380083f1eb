/*
 * Builds a chat-list entry for a game public chat from its newest stored message. refresh copies
 * the session id, preview text, time and unread count from that message. It then looks up the game
 * by reserve1 to set the title and icon, and peerId picks the other party of the message.
 */
package com.yy.im.model

import com.yy.appbase.data.ImMessageDBBean
import com.yy.appbase.service.ServiceManagerProxy
import com.yy.base.logger.MLog
import com.yy.hiyo.emotion.base.emoji.EmojiManager
import com.yy.hiyo.game.base.bean.GameInfo
import com.yy.hiyo.game.service.IGameInfoService
import com.yy.hiyo.im.Utils
import com.yy.im.R
import com.yy.im.viewmodel.ChatSessionViewModel
import java.util.ArrayList

/**
 * 游戏公共聊天会话
 *
 */
class GamePublicChatSession(lastMessage: ImMessageDBBean?) : ChatSession<ImMessageDBBean>(7, lastMessage) {

    override fun refresh() {
        val lastMessage: ImMessageDBBean? = lastMessage
        chatType = 0
        // With no message, only chatType is reset and every other field keeps its previous value.
        if (lastMessage == null) {
            return
        }
        val gameId = lastMessage.reserve1
        sessionId = Utils.appendGameSessionId(lastMessage.sessionId, lastMessage.reserve2)
        MLog.info("GamePublicChatSession", "gameId=$gameId")
        val content = lastMessage.content
        subTitle = EmojiManager.getExpressionString(content)
        timestamp = lastMessage.sendTime
        uid = peerId
        // Each refresh adds one unread unless ChatSessionViewModel.lastRequestTime equals the
        // peer, which clears it instead; e.g. 2 becomes 3 for another peer but 0 on a match.
        if (ChatSessionViewModel.lastRequestTime != peerId) {
            setUnReadCount(unReadCounts + 1)
        } else if (unReadCounts != 0) {
            setUnReadCount(0)
        }
        // A Boolean true in extObj clears the count even after the increment above; any other
        // extObj is ignored.
        if (lastMessage.extObj is Boolean) {
            val isEnd: Boolean = (lastMessage.extObj as Boolean)
            if (isEnd) {
                setUnReadCount(0)
            }
        }

        gameId?.let {
            val gameInfo: GameInfo? = (ServiceManagerProxy.getServiceManager()?.getService(
                IGameInfoService::class.java
            ) as? IGameInfoService)?.getGameInfoByGid(gameId)
            MLog.info("GamePublicChatSession", "gameInfo=$gameInfo")
            // If the service or the game is not found, title and avatar keep their earlier values.
            if (gameInfo != null) {
                title = gameInfo.gname
                avatarUrls = ArrayList()
                avatarUrls!!.clear()
                avatarUrls!!.add(gameInfo.iconUrl)
            }
        }
        tagIcon = R.drawable.icon_tag_game

    }

    val peerId: Long
        get() {
            val lastMessage: ImMessageDBBean = lastMessage
            return if (lastMessage.isSendByMe) lastMessage.toUserId else lastMessage.uid
        }

}
