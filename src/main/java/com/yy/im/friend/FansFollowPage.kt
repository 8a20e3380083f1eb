/*
 * Builds the shared fans page view: it inflates a layout with a title, refresh layout, recycler
 * list and status layout, and forwards pull-to-refresh, load-more and status clicks to the
 * FriendPage presenter. The presenter then drives the page back through the title, status, paging
 * and list methods, and every list method works through the adapter given to setAdapter.
 * Subclasses can hook onPreCreate before inflation, add content through getContentLayoutId and
 * finish setup in onViewReady.
 */
package com.yy.im.friend

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.yy.appbase.data.UserOnlineDBBean
import com.yy.appbase.ui.adapter.PagingMultiTypeAdapter
import com.yy.appbase.ui.widget.status.CommonStatusLayout
import com.yy.base.memoryrecycle.views.YYFrameLayout
import com.yy.base.memoryrecycle.views.YYRecyclerView
import com.yy.base.memoryrecycle.views.YYTextView
import com.yy.im.R

/**
 * The init block calls the open methods onPreCreate, getContentLayoutId and onViewReady from this
 * constructor, so subclass overrides run before the subclass's own property initializers.
 */
open class FansFollowPage(private val presenter: FriendPage?, context: Context?, private val titleResId: Int, private val host: ItemActionListener?) : YYFrameLayout(context) {
    fun getHost(): ItemActionListener? {
        return host
    }

    fun getTitleResId(): Int {
        return titleResId
    }

    private var container: FrameLayout? = null
    protected fun getContainer() = container
    private var titleView: YYTextView? = null
    private var listView: YYRecyclerView? = null
    private var statusLayout: CommonStatusLayout? = null
    private var refreshLayout: SmartRefreshLayout? = null
    private var adapter: PagingMultiTypeAdapter? = null

    init {
        onPreCreate()
        initViews()
    }

    open fun onPreCreate() {

    }

    open fun onViewReady() {

    }

    private fun initViews() {
        LayoutInflater.from(context).inflate(R.layout.layout_fans_follow_page, this, true)
        container = findViewById(R.id.container)
        titleView = findViewById(R.id.titleCount)
        listView = findViewById(R.id.listView)
        // The status layout's click listener is set here, so status clicks always go to
        // onStatusClick.
        statusLayout = findViewById(R.id.statusLayout) as CommonStatusLayout
        refreshLayout = findViewById(R.id.refreshLayout)
        refreshLayout?.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                onRefreshRequest()
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                onLoadMoreRequest()
            }
        })
        statusLayout?.setOnStatusClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                onStatusClick()
            }

        })
        listView?.layoutManager = LinearLayoutManager(context)
        // A value of -1 means no extra content; any other layout id is inflated into the
        // container.
        if (getContentLayoutId() != -1) {
            View.inflate(context, getContentLayoutId(), container)
        }
        onViewReady()
    }

    fun setTitleCount(countText: String) {
        titleView?.setText(countText)
    }

    fun setTitleVisibility(visibility: Int) {
        titleView?.visibility = visibility
    }

    /**
     * The list methods do nothing until an adapter has been set here.
     */
    fun setAdapter(adapter: PagingMultiTypeAdapter) {
        this.adapter = adapter
        listView?.adapter = adapter
    }

    open fun refreshList(list: List<MemberRelationItem>) {
        adapter?.listRefresh(list)
    }

    fun addMoreList(list: List<MemberRelationItem>) {
        adapter?.listAddMore(list)
    }

    /**
     * Every MemberRelationItem is overwritten, so items missing from the map get null. Example:
     * with a map holding only uid 5 and items with uids 5 and 7, item 5 gets its bean and item 7
     * gets null, and then the whole range is redrawn.
     */
    fun updateOnlineStatus(userOnlineStatus: Map<Long, UserOnlineDBBean>) {
        adapter?.items?.let {
            for (item in it) {
                if (item is MemberRelationItem) {
                    item.userOnlineStatus = userOnlineStatus.get(item.uid)
                }
            }
            adapter?.notifyItemRangeChanged(0, adapter?.items?.size ?: 0)
        }
    }

    fun setRefreshEnabled(enabled: Boolean) {
        refreshLayout?.setEnableRefresh(enabled)
    }

    fun setLoadMoreEnabled(enabled: Boolean) {
        refreshLayout?.setEnableLoadMore(enabled)
    }

    fun onRefreshRequest() {
        presenter?.refresh()
    }

    fun finishRefreshing() {
        refreshLayout?.finishRefresh()
    }

    fun onLoadMoreRequest() {
        presenter?.loadMore()
    }

    fun finishLoadingMore() {
        refreshLayout?.finishLoadMore()
    }

    /**
     * Tapping the status layout retries with the same refresh as a pull gesture.
     */
    fun onStatusClick() {
        presenter?.refresh()
    }

    fun showLoadingStatus() {
        statusLayout?.showLoading()
    }

    fun showNoDataStatus() {
        statusLayout?.showNoData()
    }

    fun showErrorStatus() {
        statusLayout?.showError()
    }

    fun showNetworkErrorStatus() {
        statusLayout?.showNetworkError()
    }

    fun hideStatus() {
        statusLayout?.hideAllStatus()
    }

    open fun getContentLayoutId(): Int {
        return -1
    }
}
