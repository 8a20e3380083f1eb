/*
 * Turns the latest game message into a chat session entry. refresh copies the subtitle, time, peer
 * uid and unread state from the message and builds the session id from the message's sessionId and
 * reserve1. refreshDisplay then picks the title and avatars by the sub-account type in
 * reserveInt1. Title and avatar depend on the unread count, so setUnReadCount reruns
 * refreshDisplay.
 */
package com.yy.im.model

import com.yy.appbase.data.ImMessageDBBean
import com.yy.base.utils.ResourceUtils
import com.yy.hiyo.emotion.base.emoji.EmojiManager
import com.yy.hiyo.im.Utils
import com.yy.im.R
import com.yy.im.viewmodel.ChatSessionViewModel
import net.ihago.base.api.subaccount.SAType

/**
 *
 * 游戏消息聊天会话
 */
class GameChatSession(mLastMessage: ImMessageDBBean?) : ChatSession<ImMessageDBBean>(13, mLastMessage) {

    override fun refresh() {
        chatType = 0
        lastMessage?.apply {
            subTitle = EmojiManager.getExpressionString(reserve4)
            timestamp = sendTime
            this@GameChatSession.uid = getPeerUid()
            if (ChatSessionViewModel.lastRequestTime != this@GameChatSession.uid) {
                setUnReadCount(unReadCounts + 1)
            } else {
                if (unReadCounts != 0) {
                    setUnReadCount(0)
                }
            }
            // Any Boolean extObj, true or false, clears the unread count.
            if (extObj is Boolean) {
                setUnReadCount(0)
            }
            // Built from the message's own sessionId each time, so repeated refreshes do not build
            // on the previous result.
            this@GameChatSession.sessionId = Utils.appendGameSessionId(sessionId, reserve1)
            refreshDisplay()
        }
    }

    fun getPeerUid(): Long {
        return lastMessage?.run {
            // The peer is the recipient for outgoing messages and the sender otherwise. Without a
            // last message the result is 0.
            if (isSendByMe()) {
                toUserId
            } else {
                uid
            }
        } ?: 0L
    }

    private fun refreshDisplay() {
        lastMessage?.run {
            // For the all-games account with no unread messages, the localized default name is
            // written into the message's reserve2, so it stays there after the count changes
            // later.
            title = if (reserveInt1 == SAType.GAME_ALL.value) {
                if (unReadCounts <= 0) {
                    reserve2 = ResourceUtils.getString(R.string.chat_session_game_all_name)
                }
                reserve2
            } else {
                reserve2
            }

            avatarUrls.clear()
            if (reserveInt1 == SAType.Activity.value) {
                tagIcon = R.drawable.icon_tag_activity
                avatarUrls.add(reserve3)
            } else if (reserveInt1 == SAType.GAME_ALL.value) {
                if (unReadCounts > 0) {
                    avatarUrls.add(reserve3)
                } else {
                    defaultAvatar = R.drawable.icon_game_all_avatar
                }
            } else {
                avatarUrls.add(reserve3)
            }
        }
    }

    override fun setUnReadCount(count: Int) {
        super.setUnReadCount(count)
        refreshDisplay()
    }
}
