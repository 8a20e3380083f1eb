/*
 * Builds a send request from the send_msg_req part of an IM proto plus the current uid and avatar,
 * hands it to MsgProtocolProxy and forwards the outcome to an optional callback.
 */
package com.yy.im.chatim

import com.yy.appbase.account.AccountUtil
import com.yy.appbase.kvomodule.KvoModuleManager
import com.yy.appbase.kvomodule.module.UserInfoModule
import com.yy.hiyo.im.base.IMsgReqCallback
import com.yy.hiyo.im.base.ImMsgReqParam
import com.yy.im.protocol.MsgProtocolProxy
import com.yy.im.protocol.MsgRequestResult
import ikxd.msg.IM

class ImMsgSender {
    fun sendChatMessage(messageBytes: IM, toUid: Long, callback: IMsgReqCallback<MsgRequestResult>?) {
        // Avatar falls back to an empty string when no user info is cached; the module cast throws
        // if UserInfoModule is not registered.
        val userInfo = (KvoModuleManager.getModule(UserInfoModule::class.java) as UserInfoModule).getUserInfo(AccountUtil.getUid(), null)
        val avatar = if (userInfo == null) "" else userInfo.avatar
        // toUid comes from the argument, not the proto, and fromUid is always the current account.
        val paramBuilder = ImMsgReqParam.newBuilder()
            .sessionId(messageBytes.send_msg_req.session_id)
            .fromUid(AccountUtil.getUid())
            .innerType(messageBytes.send_msg_req.msg_innertype)
            .msg(messageBytes.send_msg_req.msg)
            .msgType(messageBytes.send_msg_req.msg_type)
            .nopush(messageBytes.send_msg_req.nopush)
            .pushContent(messageBytes.send_msg_req.push_content)
            .pushPayload(messageBytes.send_msg_req.push_payload)
            .pushTitle(messageBytes.send_msg_req.push_title)
            .toUid(toUid)

        // Success data and failure code and reason are passed through unchanged; with a null
        // callback the result is dropped.
        MsgProtocolProxy.INSTANCE.sendMsg(avatar, toUid, paramBuilder.build(), object : MsgProtocolProxy.SendMsgCallback {
            override fun onSuccess2(data: MsgRequestResult?) {
                callback?.onSucceed(data)
            }

            override fun onFailed2(code: Long, reason: String) {
                callback?.onFailed(code, reason)
            }
        })
    }
}
