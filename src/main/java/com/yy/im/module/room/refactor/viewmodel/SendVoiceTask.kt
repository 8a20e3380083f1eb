/*
 * Sends one recorded voice file as an IM voice message to the owner's target user. The request is
 * built from the current uid, the voice path, the owner's voice scene and any post data. The
 * message is appended to the local list before the send service is called. Success or failure is
 * passed to the owner's optional callback, and only success is reported. Any post quote is cleared
 * as soon as the send starts, without waiting for its result.
 */
package com.yy.im.module.room.refactor.viewmodel

import com.yy.appbase.account.AccountUtil
import com.yy.hiyo.im.ImService
import com.yy.hiyo.im.base.IMsgReqCallback
import com.yy.hiyo.im.base.ImMsgReqParam
import com.yy.hiyo.im.base.MsgContentCreator
import com.yy.hiyo.im.base.SendImMsgRes
import com.yy.im.chatim.IMContext
import ikxd.msg.MsgInnerType
import ikxd.msg.MsgType

internal class SendVoiceTask(owner: VoiceSendRequest, voicePath: String) : Runnable {
    private val owner = owner
    private val content = voicePath

    override fun run() {
        val reqParam = ImMsgReqParam.newBuilder()
                .fromUid(AccountUtil.getUid())
                .toUid(owner.outer.targetUid)
                .msgType(MsgType.kMsgTypeUser.value)
                .innerType(MsgInnerType.kMsgInnerVoice.value)
                .msg(MsgContentCreator.Instance.initVoiceImMsgContent(content, owner.voiceScene, (owner.outer.mvpContext as IMContext).msgBundle.imPostData?.toString()))
                .build()
        // The local item gets the voice path before it is appended, so the list shows it while the
        // send is in flight.
        owner.pair.second?.setContent(content)
        ImBottomVM.appendLocalMessage(owner.outer, owner.pair.second)
        val chatSdkService = owner.outer.serviceManager.getService(ImService::class.java) as ImService
        chatSdkService.sendService.sendOldIMToDbMsg(reqParam, owner.pair.second, object : IMsgReqCallback<SendImMsgRes> {
            override fun onSucceed(r: SendImMsgRes?) {
                owner.callback?.onSuccess()
                (owner.outer.mvpContext as IMContext).hiidoReportVM.reportMessageType(2)
            }

            override fun onFailed(code: Long, reason: String) {
                owner.callback?.onFail()
            }
        })
        (owner.outer.mvpContext as IMContext).postVM?.clearPostQuote()
    }
}
