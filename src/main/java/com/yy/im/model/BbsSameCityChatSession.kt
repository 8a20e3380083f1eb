/*
 * Builds a fixed, pinned same-city forum entry from string resources alone, with no last message.
 */
package com.yy.im.model

import com.yy.base.utils.ResourceUtils
import com.yy.im.R
import com.yy.im.session.bean.SessionLabelBean

class BbsSameCityChatSession : ChatSession<SessionLabelBean>() {
    override fun refresh() {
        isStickTop = true
        chatType = 1
        title = ResourceUtils.getString(R.string.title_bbs_same_city)
        sessionId = "-11"
        subTitle = ResourceUtils.getString(R.string.im_subtitle_bbs_same_city)
        // Restamped with the current time on every refresh, so the entry's time tracks the latest
        // refresh.
        timestamp = System.currentTimeMillis()
        sortId = 0
        subType = 1
        defaultAvatar = R.drawable.icon_bbs_location
    }

    companion object
}
