package com.yy.im.nt

import com.yy.base.utils.ResourceUtils
import com.yy.im.R
import com.yy.im.model.ChatSession
import kotlin.jvm.internal.Ref

/**
 * Stands in for a group of official sessions: its id is fixed and its title, subtitle, time and
 * unread count come from the newest source session and the summed total.
 */
class AggregateSession(
        private val sourceSession: ChatSession<*>,
        i: Int,
        o: Any,
        private val sessionList: List<*>,
        private val unreadCount: Ref.IntRef
) : ChatSession<ChatSession<*>>(i, o) {

    override fun initSessionData() {
        setSessionId("sdk_official_aggregate_id")
        setTitle(ResourceUtils.getString(R.string.title_official_account_aggregate))
        setSubTitle(sourceSession.subTitle)
        setAvatarResId(R.drawable.icon_public_msg_avatar)
        setTimeStr(sourceSession.timeStr)
        // The count is read from the shared reference when this runs, not copied at construction.
        setUnReadCounts(unreadCount.element)
    }
}
