package com.yy.im.model

import com.yy.base.logger.MLog
import com.yy.base.utils.ResourceUtils
import com.yy.im.R
import net.ihago.base.api.accessrecords.AccessInfo

class WhoHasSeenMeChatSession(initMessage: List<AccessInfo>) : ChatSession<List<AccessInfo>>(17, initMessage) {
    private val TAG = "WhoHasSeenMeSession"
    private val accessInfos = initMessage

    override fun refresh() {
        isStickTop = true
        chatType = 1
        title = ResourceUtils.getString(R.string.title_who_has_seen_me)
        sessionId = "10"
        subTitle = ResourceUtils.getString(R.string.sub_title_who_has_seen_me)
        // Adds the list size to the unread count on each refresh, so refreshing twice counts the
        // records twice.
        setUnReadCount(unReadCounts + lastMessage!!.size)
        // Milliseconds times 1000, the same scale updateTimestamp applies to its argument.
        timestamp = System.currentTimeMillis() * 1000
        this@WhoHasSeenMeChatSession.defaultAvatar = R.drawable.icon_who_has_seen_me
        MLog.debug(TAG, "initial, newLastMessage:$lastMessage")
    }

    fun updateTimestamp(time: Long) {
        timestamp = time * 1000
    }
}
