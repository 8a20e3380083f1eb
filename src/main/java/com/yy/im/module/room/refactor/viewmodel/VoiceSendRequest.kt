package com.yy.im.module.room.refactor.viewmodel

import com.yy.appbase.data.ImMessageDBBean
import com.yy.hiyo.im.base.ImMsgReqParam
import com.yy.im.chatim.IMViewModel

/**
 * A recorded voice message on its way out (SendVoiceTask): the page's view model, the voice scene,
 * the local message shown while it is sent, and who hears the result.
 */
internal class VoiceSendRequest(
    val outer: IMViewModel,
    val voiceScene: Int,
    val pair: Pair<ImMsgReqParam?, ImMessageDBBean?>,
    val callback: Callback?
) {
    /**
     * The request's callback may be null, and then no one hears the outcome of the send.
     */
    interface Callback {
        fun onSuccess()
        fun onFail()
    }
}
