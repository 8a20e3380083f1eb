package com.yy.im.oas

import com.yy.framework.core.Notification
import com.yy.framework.core.NotificationCenter
import com.yy.hiyo.im.Utils
import com.yy.im.msg.ImNotificationDef
import com.yy.im.session.bean.ImOasSessionBean

/**
 * Run a moment after a message arrived for the open official-account window: the message was
 * seen there, so the unread count of its session's row (the account's id appended) is dropped.
 */
class oasSessionTask(private val bean: ImOasSessionBean) : Runnable {
    override fun run() {
        // The row's id is the session id with the account's said appended. When oasDb is null, the
        // said passed is null.
        NotificationCenter.getGlobalInstance()
                .notify(Notification.obtain(ImNotificationDef.IM_IGNORE_SINGLE_SESSION_UNREAD,
                        Utils.appendGameSessionId(bean.sessionId, bean.oasDb?.said)))
    }
}
