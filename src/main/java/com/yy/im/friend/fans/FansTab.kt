/*
 * Fan list page that builds its paging adapter before the view exists, then registers a fan row
 * binder for MemberRelationItem and attaches the adapter once the view is ready.
 */
package com.yy.im.friend.fans

import android.content.Context
import com.yy.appbase.ui.adapter.PagingMultiTypeAdapter
import com.yy.im.friend.FansFollowPage
import com.yy.im.friend.FriendPage
import com.yy.im.friend.ItemActionListener
import com.yy.im.friend.MemberRelationItem

class FansTab(presenter: FriendPage?, context: Context?, type: Int, listener: ItemActionListener?)
    : FansFollowPage(presenter, context, type, listener) {
    /**
     * Assigned in onPreCreate and read in onViewReady, so that hook must run first or the lateinit
     * access throws.
     */
    private lateinit var adapter: PagingMultiTypeAdapter

    override fun onPreCreate() {
        adapter = PagingMultiTypeAdapter()
    }

    override fun onViewReady() {
        adapter.register(MemberRelationItem::class.java, FansViewHolder.Factory.createBinder(getHost(), getTitleResId()))
        setAdapter(adapter)
    }
}
