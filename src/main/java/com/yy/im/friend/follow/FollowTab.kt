/*
 * Follow list page that can show a top entry layout leading to the follow section of the discover
 * page. hideEntry reaches getContentLayoutId through the static pendingHideEntry, which is set
 * while the superclass arguments are evaluated and cleared in init. The entry container starts
 * hidden in onViewReady and becomes visible once refreshList delivers a list. Clicking it opens
 * discover and reports a click event.
 */
package com.yy.im.friend.follow

import android.content.Context
import android.view.View
import com.yy.appbase.service.ServiceManagerProxy
import com.yy.appbase.service.home.DiscoverPageType
import com.yy.appbase.service.home.IHomeService
import com.yy.appbase.ui.adapter.PagingMultiTypeAdapter
import com.yy.base.env.RuntimeContext
import com.yy.im.R
import com.yy.im.friend.FansFollowPage
import com.yy.im.friend.FriendPage
import com.yy.im.friend.ItemActionListener
import com.yy.im.friend.MemberRelationItem
import com.yy.yylite.commonbase.hiido.HiidoEvent
import com.yy.yylite.commonbase.hiido.HiidoStatis

class FollowTab(presenter: FriendPage, context: Context?, type: Int, listener: ItemActionListener?, private var hideEntry: Boolean = false)
    : FansFollowPage(presenter, context, type.also { pendingHideEntry = hideEntry }, listener) {
    private lateinit var adapter: PagingMultiTypeAdapter

    init {
        // The flag is reset after construction so it does not carry over to the next FollowTab
        // built.
        pendingHideEntry = false
    }

    companion object {
        // Holds hideEntry while the superclass constructor runs, before the property is assigned.
        private var pendingHideEntry = false
    }

    override fun onPreCreate() {
        adapter = PagingMultiTypeAdapter()
    }

    override fun onViewReady() {
        adapter.register(MemberRelationItem::class.java, FollowViewHolder.Factory.createBinder(getHost(), getTitleResId()))
        setAdapter(adapter)
        // If getContainer returns null, the click listener and the hiding step are both skipped.
        getContainer()?.setOnClickListener {

            ServiceManagerProxy.getInstance().getService(IHomeService::class.java).toDiscover(DiscoverPageType.FOLLOW)
            HiidoStatis.reportEvent(HiidoEvent.obtain()
                    .eventId("30002019")
                    .put("function_id", "follow_enter_click"));
        }
        // Kept hidden until refreshList supplies data.
        getContainer()?.visibility = View.GONE
    }

    override fun refreshList(list: List<MemberRelationItem>) {
        super.refreshList(list)
        // Shown after every refresh, even when the list is empty.
        getContainer()?.visibility = View.VISIBLE
    }

    override fun getContentLayoutId(): Int {
        // Uses the superclass layout when hideEntry is set on either path or in the party SDK.
        // Otherwise it reports a show event on each call and returns im_following_top.
        if (hideEntry || pendingHideEntry || RuntimeContext.isHagoPartySdk()) {
            return super.getContentLayoutId()
        }
        HiidoStatis.reportEvent(HiidoEvent.obtain()
                .eventId("30002019")
                .put("function_id", "follow_enter_show"));
        return R.layout.im_following_top
    }
}
