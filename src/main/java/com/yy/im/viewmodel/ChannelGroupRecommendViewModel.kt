/*
 * Fetches a channel group recommendation for the IM page over HTTP and publishes the response to
 * observers of recommendLiveData. requestRecommend builds the request, sends it through
 * ProtoManager and sets the LiveData value in onResponse.
 */
package com.yy.im.viewmodel

import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.yy.base.logger.MLog
import com.yy.hiyo.proto.ProtoManager
import com.yy.hiyo.proto.callback.IProtoCallback

import net.ihago.room.api.rrec.ImRecomReq
import net.ihago.room.api.rrec.ImRecomRes

class ChannelGroupRecommendViewModel(application: Application) : BizViewModel(application) {
    val recommendLiveData = MutableLiveData<ImRecomRes>()

    companion object

    fun requestRecommend() {
        MLog.debug("IM_RECOMMEND", "ChannelGroupRecommendViewModel getImRecommend")

        // The request carries a limit of one, so a single recommendation is asked for.
        val req = ImRecomReq.Builder()
                .limit(1)
                .build()

        ProtoManager.getInstance()
                .sendHttp(req, object : IProtoCallback<ImRecomRes>() {
                    // Both retry hooks return true whatever canRetry says, so timeouts and errors
                    // are always offered for retry.
                    override fun retryWhenTimeout(canRetry: Boolean): Boolean {
                        return true
                    }

                    override fun retryWhenError(canRetry: Boolean, reason: String?, code: Int): Boolean {
                        return true
                    }

                    override fun onResponse(message: ImRecomRes, code: Long, reason: String?) {
                        super.onResponse(message, code, reason)

                        MLog.debug("IM_RECOMMEND", "result=${message.result}, msg=$reason, size=${message.channels?.size}; " +
                                "is discover group=${message.is_group_discover}; code=$code")

                        // The message is set as it arrives, without checking result or code, so
                        // observers have to judge it themselves.
                        recommendLiveData.value = message
                    }
                })
    }
}
