/*
 * Represents several sessions as one list entry; refresh sets a fixed id, title and avatar and
 * copies the subtitle and timestamp from sourceSession.
 */
package com.yy.im.nt

import com.yy.base.utils.ResourceUtils
import com.yy.im.R
import com.yy.im.model.ChatSession
import kotlin.jvm.internal.Ref

class AggregateSession(
        private val sourceSession: ChatSession<*>,
        i: Int,
        o: ChatSession<*>,
        private val sessionList: List<*>,
        private val unreadCount: Ref.IntRef
) : ChatSession<ChatSession<*>>(i, o) {

    override fun refresh() {
        setSessionId("sdk_official_aggregate_id")
        setTitle(ResourceUtils.getString(R.string.title_official_account_aggregate))
        setSubTitle(sourceSession.subTitle)
        setDefaultAvatar(R.drawable.icon_public_msg_avatar)
        setTimestamp(sourceSession.timestamp)
        // The count is read from the IntRef on each refresh, not fixed at construction.
        setUnReadCount(unreadCount.element)
    }
}
