/*
 * Hosts a NewAddFriendsPage inside a lifecycle window. The page is built once on first access and
 * added to baseLayer during construction, so page always returns that same instance.
 */
package com.yy.im.addfriend

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.yy.architecture.LifecycleWindow
import com.yy.framework.core.ui.dialog.frame.DialogLinkManager
import com.yy.hiyo.mvp.base.IMvpContext

class AddFriendWindow(
    context: AppCompatActivity,
    val callback: AddFriendCallback,
    mvpContext: IMvpContext,
    mDialogLinkManager: DialogLinkManager,
    source: Int,
    funcName: String? = "NewAddFriends"
) : LifecycleWindow(mvpContext, callback, funcName) {

    /**
     * LazyThreadSafetyMode.NONE does no locking, so the page must only be reached from the thread
     * that builds the window.
     */
    private val pageLazy = lazy(LazyThreadSafetyMode.NONE) {
        NewAddFriendsPage(context, mvpContext, mDialogLinkManager, callback, source)
    }

    init {
        (resolvePage() as View).let {
            baseLayer.addView(it)
        }
    }

    val page: NewAddFriendsPage
        get() = resolvePage()

    private fun resolvePage(): NewAddFriendsPage {
        return pageLazy.value
    }

    companion object {
    }
}
