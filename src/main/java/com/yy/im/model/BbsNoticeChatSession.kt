/*
 * Presents the forum notice entry as a pinned chat session, copying its display fields from the
 * NoticeSessionBean on each refresh.
 */
package com.yy.im.model

import com.yy.base.utils.ResourceUtils
import com.yy.im.R
import com.yy.im.session.bean.NoticeSessionBean

class BbsNoticeChatSession(mLastMessage: NoticeSessionBean) : ChatSession<NoticeSessionBean>(10, mLastMessage) {
    override fun refresh() {
        lastMessage!!.run {
            isStickTop = true
            chatType = 1
            title = ResourceUtils.getString(R.string.title_bbs_active_notice)
            sessionId = "-7"
            subTitle = displayName + content
            // The session gets the bean's timestamp times 1000, so 1500 becomes 1500000.
            this@BbsNoticeChatSession.timestamp = this.timestamp * 1000
            sortId = 0
            defaultAvatar = R.drawable.icon_bbs_notice
        }
    }
}
