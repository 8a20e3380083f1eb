/*
 * Drives a paged fans list: the page returned by createView calls refresh and loadMore, which ask
 * the IFansModel from getFansModel for pages and send results back through the page's title,
 * status, paging and list methods. Each page of FansUserDetails becomes MemberRelationItem rows,
 * and their uids build up in onlineUids, from which one online-status LiveData is requested and
 * observed, with results forwarded to the page. onPause and onResume detach and reattach that
 * observer. createView must run before results arrive, because every page update goes through the
 * nullable view and is skipped while it is null.
 */
package com.yy.im.friend

import android.content.Context
import android.text.TextUtils
import android.widget.Toast
import androidx.annotation.MainThread
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.yy.appbase.callback.ICommonCallback
import com.yy.appbase.data.PageData
import com.yy.appbase.data.UserOnlineDBBean
import com.yy.appbase.service.IUserInfoService
import com.yy.appbase.util.ServiceManagerDelegate
import com.yy.base.env.RuntimeContext
import com.yy.base.utils.DateUtils
import com.yy.base.utils.FP
import com.yy.base.utils.ResourceUtils
import com.yy.base.utils.SettingFlags
import com.yy.base.utils.ToastUtils
import com.yy.base.utils.network.NetworkUtils
import com.yy.framework.core.ui.dialog.frame.DialogLinkManager
import com.yy.hiyo.relation.base.fans.FansUserDetails
import com.yy.hiyo.relation.base.fans.IFansModel
import com.yy.im.R
import com.yy.im.follow.FansActionHandler

/**
 * saveTimestamp is passed unchanged to each listRefresh call; listNextPage never receives it.
 */
abstract class BaseFansPresenter(private val saveTimestamp: Boolean) : FriendPage {

    private var view: FansFollowPage? = null

    /**
     * Set true only after a refresh returns a non-empty list and never reset; it decides whether
     * an offline refresh shows a toast or a full network-error status, and whether the loading
     * status is shown.
     */
    private var hasLoaded: Boolean = false

    /**
     * Created on the first getFollowHelper call and reused, so the DialogLinkManager keeps the
     * context from that first call.
     */
    private var followHelper: FansActionHandler? = null

    private val fansList: MutableList<MemberRelationItem> = mutableListOf()

    private val userInfoService: IUserInfoService? by ServiceManagerDelegate(IUserInfoService::class.java)

    /**
     * Grows with every converted page and is never cleared, so each status request covers all uids
     * seen so far; a refresh re-adds the same uids without duplicates.
     */
    private val onlineUids = mutableSetOf<Long>()

    private var onlineStatusData: LiveData<Map<Long, UserOnlineDBBean>>? = null

    /**
     * Holds a single listener; a later addOnShowListener replaces the earlier one.
     */
    private var listener: OnShowListener? = null

    /**
     * The initial title uses R.string.title_fans_count with 0, while later updates format
     * titleResId.
     */
    override fun createView(context: Context, visible: Boolean): FansFollowPage =
        createPageView(context, visible).apply {
            view = this
            setTitleCount(ResourceUtils.getString(R.string.title_fans_count, 0))
        }

    override fun addOnShowListener(callback: OnShowListener) {
        listener = callback
    }

    abstract val titleResId: Int

    /**
     * 页面type
     *
     * @return Int
     */
    abstract val pageType: Int

    /**
     * 记录页面是否曝光显示过的信息key，未显示过时回调onShow
     *
     * @return String
     */
    abstract val settingKey: String

    abstract fun createPageView(context: Context, visible: Boolean): FansFollowPage

    abstract fun getFansModel(): IFansModel

    fun getFollowHelper(context: Context): FansActionHandler {
        return followHelper ?: FansActionHandler(DialogLinkManager(context), getFansModel()).also {
            followHelper = it
        }
    }

    override fun refresh() {
        // Offline with content already shown, only a toast appears so the list stays visible;
        // before the first load the page shows the network-error status instead.
        if (!NetworkUtils.isNetworkAvailable(RuntimeContext.sApplicationContext)) {
            if (hasLoaded) {
                ToastUtils.showToast(
                    RuntimeContext.sApplicationContext,
                    ResourceUtils.getString(R.string.network_error),
                    Toast.LENGTH_SHORT
                )
            } else {
                view?.showNetworkErrorStatus()
            }
            return
        }
        // The loading status is shown only before the first successful load, so later
        // pull-to-refresh shows only the refresh header.
        if (!hasLoaded) {
            view?.showLoadingStatus()
        }

        getFansModel().listRefresh(object : ICommonCallback<PageData<FansUserDetails>> {
            override fun onSuccess(data: PageData<FansUserDetails>?, vararg ext: Any) {
                // This path finishes the refresh header and resets the title and load-more state
                // before returning. The else branch below is unreachable because empty data already returned.
                if (data == null || FP.empty(data.data)) {
                    view?.finishRefreshing()
                    view?.setTitleCount(ResourceUtils.getString(titleResId, 0))
                    view?.setLoadMoreEnabled(false)
                    view?.showNoDataStatus()
                    return
                }
                view?.finishRefreshing()
                view?.hideStatus()
                data.data.let {
                    if (it.isNotEmpty()) {
                        // The flag is written before onShow is called, so onShow fires only while
                        // settingKey is absent, at most once per key.
                        if (!SettingFlags.containKey(settingKey)) {
                            SettingFlags.setBoolean(settingKey, true)
                            listener?.onShow(pageType)
                        }
                        hasLoaded = true
                        view?.setTitleCount(
                            ResourceUtils.getString(titleResId, data.total)
                        )
                        // Load more stays enabled only while the model reports a further page.
                        view?.setLoadMoreEnabled(data.isHasNextPage)
                        view?.refreshList(toFansItems(it))
                    } else {
                        view?.setTitleCount(ResourceUtils.getString(titleResId, 0))
                        view?.setLoadMoreEnabled(false)
                        view?.showNoDataStatus()
                    }
                }
            }

            // The error status is clickable, and FansFollowPage.onStatusClick routes that click
            // back to refresh.
            override fun onFail(errorCode: Int, msg: String?, vararg ext: Any) {
                view?.showErrorStatus()
                view?.setLoadMoreEnabled(false)
            }
        }, saveTimestamp)
    }

    override fun loadMore() {
        // Offline load-more shows only a toast and leaves the list and paging state unchanged.
        if (!NetworkUtils.isNetworkAvailable(RuntimeContext.sApplicationContext)) {
            ToastUtils.showToast(
                RuntimeContext.sApplicationContext,
                ResourceUtils.getString(R.string.network_error),
                Toast.LENGTH_SHORT
            )
            return
        }

        getFansModel().listNextPage(object : ICommonCallback<PageData<FansUserDetails>> {
            override fun onSuccess(data: PageData<FansUserDetails>?, vararg ext: Any) {
                view?.finishLoadingMore()
                // A null page only finishes the footer and keeps the previous load-more setting.
                if (data == null) {
                    return
                }
                view?.setLoadMoreEnabled(data.isHasNextPage)
                // An empty page still updates the load-more flag but adds no rows.
                if (!FP.empty(data.data)) {
                    view?.addMoreList(toFansItems(data.data))
                }
            }

            override fun onFail(errorCode: Int, msg: String?, vararg ext: Any) {
                view?.finishLoadingMore()
                view?.setLoadMoreEnabled(false)
            }
        })
    }

    /**
     * Rows from details without user info are dropped. The old observer is removed before the
     * LiveData is replaced, so only the newest request feeds the page. Example: page one has uids
     * 1 and 2, page two has uid 3, so after page two the request covers [1, 2, 3].
     */
    @MainThread
    private fun toFansItems(list: List<FansUserDetails>): List<MemberRelationItem> {
        val list = list.mapNotNull {
            val n = toFansItem(it) ?: return@mapNotNull null
            onlineUids.add(n.uid)
            return@mapNotNull n
        }
        onlineStatusData?.removeObserver(onlineObserver)
        onlineStatusData = userInfoService?.getOnlineStatus(onlineUids.toList(), true)
        onlineStatusData?.observeForever(onlineObserver)
        return list
    }

    private fun toFansItem(details: FansUserDetails): MemberRelationItem? {
        // Location is empty when hidden, falls back to the profile_no_location text when
        // lastLoginLocation is empty, and otherwise uses lastLoginLocation; age is derived from
        // the birthday.
        return details.userInfoKS?.run {
            val location =
                if (isHideLocation) "" else
                    if (!TextUtils.isEmpty(lastLoginLocation))
                        lastLoginLocation else
                        ResourceUtils.getString(
                            com.yy.appbase.R.string.profile_no_location
                        )
            MemberRelationItem(
                uid, nick, avatar, sex, getBirthday(),
                location, 0L, details.isNew, DateUtils.getAge(getBirthday()), details.userFrom, null
            )
        }
    }

    /**
     * Kept as one property instance so removeObserver can detach exactly the observer that was
     * added.
     */
    private val onlineObserver = Observer<Map<Long, UserOnlineDBBean>> {
        onOnlineStatusChanged(it)
    }

    @MainThread
    fun onOnlineStatusChanged(map: Map<Long, UserOnlineDBBean>) {
        view?.updateOnlineStatus(map)
    }

    override fun onResume() {
        // Before the first page is converted onlineStatusData is null, so this does nothing.
        onlineStatusData?.observeForever(onlineObserver)
    }

    override fun onPause () {
        onlineStatusData?.removeObserver(onlineObserver)
    }
}
