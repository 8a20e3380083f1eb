/*
 * Asks the server for contact red-point counts and hands them to a listener. fetchRedPoint sends
 * one request built from an empty GetConcatRedPointReq builder, and the anonymous callback turns a
 * successful reply into a FriendRedPointBean with the all, phone, fb and zalo counts. Failures and
 * non-success codes are only logged, so each call reaches the listener at most once and not at all
 * when the request fails.
 */
package com.yy.im.addfriend

import com.yy.base.logger.MLog
import com.yy.hiyo.im.base.FriendRedPointBean
import com.yy.hiyo.proto.ProtoManager
import com.yy.hiyo.proto.callback.SimpleProtoCallback
import net.ihago.base.srv.addrlist.GetConcatRedPointReq
import net.ihago.base.srv.addrlist.GetConcatRedPointRsp

/**
 * @Description 获取红点
 */
class ConcatRedPointFetcher {

    fun fetchRedPoint(callback: RedPointListener) {
        val req = GetConcatRedPointReq.Builder().build()
        ProtoManager.getInstance().sendRpc(
            req,
            object : SimpleProtoCallback<GetConcatRedPointRsp>("GetConcatRedPointRsp") {
                override fun onResponse(data: GetConcatRedPointRsp, msg: Long, code: String?) {
                    super.onResponse(data, msg, code)
                    MLog.info(
                        TAG,
                        "onResponse msg=$code, code=$msg"
                    )
                    // The Long second parameter carries the result code here, and any value
                    // isSuccessCode rejects leaves the listener uncalled.
                    if (ProtoManager.isSuccessCode(msg)) {
                        callback.onRedPointLoaded(
                            FriendRedPointBean(
                                data.all_count,
                                data.phone_count,
                                data.fb_count,
                                data.zalo_count
                            )
                        )
                    }
                }

                // Errors are only logged, so the listener is never told about a failure.
                override fun onError(reason: String?, code: Int) {
                    super.onError(reason, code)
                    MLog.info(
                        TAG,
                        "onError reason=$reason, code=$code"
                    )
                }
            })
    }

    companion object {
        private const val TAG = "NewAddFriendDetailModel"
    }

}
