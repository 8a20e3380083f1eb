/*
 * Asks the server for the game tied to a PK user and passes the returned game_id to the caller's
 * callback. The callback fires only when the response code counts as success. A failing code,
 * timeout or error is only logged, and the caller is never notified. Both retry hooks return
 * false, so the request is never resent.
 */
package com.yy.im.module.whohasseenme

import com.yy.appbase.callback.ICommonCallback
import com.yy.base.logger.MLog
import com.yy.hiyo.proto.ProtoManager
import com.yy.hiyo.proto.callback.IProtoCallback
import net.ihago.base.api.accessrecords.GetPkGameInfoReq
import net.ihago.base.api.accessrecords.GetPkGameInfoRsp

object PkGameInfoFetcher {
    private const val TAG = "RecommendGameModel"

    fun fetchPkGameInfo(pkUid: Long, callback: ICommonCallback<String>) {
        val req = GetPkGameInfoReq.Builder().pk_uid(pkUid).build()
        ProtoManager.getInstance().sendRpc(req, object : IProtoCallback<GetPkGameInfoRsp>() {
            override fun onResponse(message: GetPkGameInfoRsp, code: Long, reason: String?) {
                MLog.debug(TAG, "getRecommendGame response,code:" + code)
                // A non-success response leaves the callback uncalled, so callers must not wait on
                // it.
                if (ProtoManager.isSuccessCode(code)) {
                    callback.onSuccess(message.game_id)
                }
            }

            override fun retryWhenTimeout(canRetry: Boolean): Boolean {
                MLog.error(TAG, "getRecommendGame timeout")
                // Returning false declines a retry even when canRetry is true.
                return false
            }

            override fun retryWhenError(canRetry: Boolean, reason: String?, code: Int): Boolean {
                MLog.error(TAG, "getRecommendGame error.reason:$reason")
                return false
            }
        })
    }
}
