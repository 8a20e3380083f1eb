/*
 * Builds the chat-list entry for a like notice from a VoiceRoom record under the fixed session id
 * "-9". refresh fills title, unread count and times from the record, and remainingSeconds reports
 * how long the bubble has left.
 */
package com.yy.im.model

import com.yy.base.utils.ResourceUtils
import com.yy.im.R
import net.ihago.act.api.lowactive.VoiceRoom
import java.util.concurrent.TimeUnit

class LikeMeChatSession(lastMessage: VoiceRoom) : ChatSession<VoiceRoom>(16, lastMessage) {

    override fun refresh() {
        val lastMessage = this@LikeMeChatSession.lastMessage
        bubbleVisible = true
        chatType = 1

        val tmpTitle = ResourceUtils.getString(R.string.title_someone_secretly_like_you)
        title = String.format(tmpTitle, lastMessage.like_num)

        sessionId = "-9"
        subTitle = ResourceUtils.getString(R.string.sub_title_someone_secretly_like_you)
        setUnReadCount(lastMessage.like_num.toInt())
        // Both record times are multiplied by 1000 into milliseconds, so 5 becomes 5000.
        timestamp = lastMessage.message_time * 1000L
        bubbleTime = lastMessage.bubble_exists_time * 1000L
        status = 0
        expireTime = -1L
        defaultAvatar = R.drawable.icon_like_me
    }

    /**
     * 冒泡拥有剩余时长的
     */
    val remainingSeconds: Long get() {
        // With expireTime at -1, as refresh sets it, the result is the timestamp in seconds, e.g.
        // 5000 ms gives 5.
        return if (expireTime == -1L) {
            TimeUnit.MILLISECONDS.toSeconds(timestamp)
        } else if (expireTime < System.currentTimeMillis()) {
            //过期啦
            0
        } else {
            // The milliseconds left are truncated to whole seconds, so 1999 ms left gives 1.
            TimeUnit.MILLISECONDS.toSeconds(expireTime - System.currentTimeMillis())
        }
    }
}
