package com.yy.im.module.room

import com.yy.appbase.data.ImMessageDBBean
import com.yy.im.model.ChatSession

/**
 * What LastMsgCallback works on for one session: the filter that tells messages apart, the
 * expired messages, and what deletes the session or gives it a new last message.
 */
internal class LastMsgUpdater(
    val filter: ExpiredMsgFilter,
    val expired: List<ImMessageDBBean>,
    val delete: (ImMessageDBBean) -> Unit,
    val update: (ChatSession<*>, ImMessageDBBean) -> Unit
)
