/*
 * Lifecycle window that hosts one DetailPageView for a friend type. The page is declared lazy, but
 * it is created at construction when init adds it to the base layer, and getPage returns that same
 * instance.
 */
package com.yy.im.addfriend.detail

import androidx.appcompat.app.AppCompatActivity
import com.yy.architecture.LifecycleWindow
import com.yy.hiyo.mvp.base.IMvpContext

class DetailWindow(context: AppCompatActivity, mCallback: AddFriendDetailCallback, mvpContext: IMvpContext,friendType:Int, layerName: String? = "NewAddFriendsDetail")
    : LifecycleWindow(mvpContext, mCallback, layerName) {
    val callback: AddFriendDetailCallback = mCallback
    private val mPage: DetailPageView by lazy(LazyThreadSafetyMode.NONE) { DetailPageView(context, callback, friendType) }

    init {
        baseLayer.addView(mPage)
    }

    fun getPage() = mPage
}
