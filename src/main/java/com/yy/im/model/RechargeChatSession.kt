/*
 * Shows the recharge account's latest message as a pinned session with a fixed title and a local
 * avatar. refresh requires lastMessage and copies its content, time and peer into the session,
 * showing a text tag in place of image content.
 */
package com.yy.im.model

import com.yy.appbase.data.ImMessageDBBean
import com.yy.base.utils.ResourceUtils
import com.yy.hiyo.emotion.base.emoji.EmojiManager
import com.yy.im.R
import com.yy.im.viewmodel.ChatSessionViewModel

class RechargeChatSession(mLastMessage: ImMessageDBBean?): ChatSession<ImMessageDBBean>(15, mLastMessage) {
    override fun refresh() {
        lastMessage!!.apply {
            // Captured before the image branch can overwrite the message content.
            val content = this.content
            this@RechargeChatSession.run {
                chatType = 1
                sessionId = this@apply.sessionId
                isStickTop = true
                //转换表情
                setSubTitle(EmojiManager.getExpressionString(content))
                // For contentType 2, the tag replaces both the subtitle and the content stored in
                // the message object itself.
                if (this@apply.contentType == 2) {
                    val tag: String = ResourceUtils.getString(R.string.img_tag)
                    this@RechargeChatSession.lastMessage?.content = tag
                    this@RechargeChatSession.setSubTitle(tag)
                }
                title = ResourceUtils.getString(R.string.title_hago_recharge)
                defaultAvatar = R.drawable.icon_recharge_account_avatar
                timestamp = sendTime
            }
            this@RechargeChatSession.uid = getPeerUid()
            if (ChatSessionViewModel.lastRequestTime != this@RechargeChatSession.uid) {
                setUnReadCount(unReadCounts + 1)
            } else {
                if (unReadCounts != 0) {
                    setUnReadCount(0)
                }
            }
            // Only a true extObj resets the count; false or any other value leaves it.
            if (extObj == true) {
                setUnReadCount(0)
            }
            // A fresh empty list on each refresh, so no avatar URLs carry over.
            avatarUrls = ArrayList()
        }
    }

    fun getPeerUid(): Long {
        // Throws when lastMessage is null, where GameChatSession's version returns 0.
        return lastMessage!!.run {
            if (isSendByMe) {
                toUserId
            } else {
                uid
            }
        }
    }
}
