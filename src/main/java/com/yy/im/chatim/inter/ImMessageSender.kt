/*
 * Declares three ways to send an IM message: from a request parameter alone, together with a
 * database record, or from a new-style data object, each reporting to an optional callback.
 */
package com.yy.im.chatim.inter

import com.yy.appbase.data.ImMessageDBBean
import com.yy.hiyo.im.base.IMsgReqCallback
import com.yy.hiyo.im.base.ImMsgReqParam
import com.yy.hiyo.im.base.SendImMsgRes
import com.yy.hiyo.im.base.data.INewImData

/**
 * IM基础消息发送接口
 */
interface ImMessageSender {

    fun sendRequest(param: ImMsgReqParam, callback: IMsgReqCallback<SendImMsgRes>?)

    fun sendWithDbBean(param: ImMsgReqParam?, messageDBBean: ImMessageDBBean?, callback: IMsgReqCallback<SendImMsgRes>?)


    fun sendNewImData(param: INewImData, callback: IMsgReqCallback<SendImMsgRes>?)

}
