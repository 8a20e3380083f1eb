/*
 * Lets the embedded suggested-people view stop the owner page's pull-to-refresh spinner when a
 * reload finishes; load-more completion is ignored.
 */
package com.yy.im.addfriend

import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.yy.appbase.recommend.base.IRefreshCallback
import com.yy.im.R

class PageRefreshCallback(private val owner :NewAddFriendsPage) :IRefreshCallback{

    override fun onRefreshFinish() {
        owner.findViewById<SmartRefreshLayout>(R.id.lyRefresh).finishRefresh()
    }

    override fun onLoadMoreFinish(itemCount: Int) {
    }

}
