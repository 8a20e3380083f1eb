/*
 * Describes one friend-list page: it builds its FansFollowPage view, refreshes and pages data, and
 * follows host resume, pause and release.
 */
package com.yy.im.friend

import android.content.Context

interface FriendPage {

    fun addOnShowListener(listener: OnShowListener)

    fun handleVisibilityChange(showForUser: Boolean) : Boolean

    val position: Int

    fun refresh()

    fun loadMore()

    fun createView(context: Context, lazyLoad: Boolean) : FansFollowPage

    fun setLoading(isLoading: Boolean)

    fun onResume()

    fun onPause()

    fun release()
}
