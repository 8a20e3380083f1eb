/*
 * Load-more listener for MyVisitListView that asks the user-info service for the next page of
 * visit records, passing a VisitRecordsCallback built around this object.
 */
package com.yy.im.module.whohasseenme

import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.yy.appbase.service.IUserInfoService
import com.yy.appbase.service.ServiceManagerProxy

internal class MyVisitListViewCallbackOwner(val visitListView: MyVisitListView) :
    OnLoadMoreListener {
    override fun onLoadMore(it: RefreshLayout) {
        (ServiceManagerProxy.getService(
            IUserInfoService::class.java
        ) as IUserInfoService).getNextPageMyVisitList(VisitRecordsCallback(this))
    }
}
