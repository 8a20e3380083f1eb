/*
 * Proto callback for fetching recent visit records; every outcome (timeout, error or response)
 * only ends the load-more spinner on the owner's refresh layout, and the response body is never
 * read.
 */
package com.yy.im.module.whohasseenme

import com.yy.hiyo.proto.callback.IProtoCallback
import net.ihago.base.api.accessrecords.GetUserHomePageAccessRecordsRsp

/**
 * @Description : 拉取最近拜访历史的回调
 */
internal class VisitRecordsCallback(
    private val owner: MyVisitListViewCallbackOwner
) : IProtoCallback<GetUserHomePageAccessRecordsRsp>() {
    /**
     * Returning false declines a retry, so a timeout ends the request.
     */
    override fun retryWhenTimeout(canRetry: Boolean): Boolean {
        owner.visitListView.refreshLayout.finishLoadMore()

        return false
    }

    override fun retryWhenError(canRetry: Boolean, reason: String?, code: Int): Boolean {
        owner.visitListView.refreshLayout.finishLoadMore()

        return false
    }

    override fun onResponse(message: GetUserHomePageAccessRecordsRsp, resultCode: Long, resultMessage: String?) {
        owner.visitListView.refreshLayout.finishLoadMore()
    }
}
