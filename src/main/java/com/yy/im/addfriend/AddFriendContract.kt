/*
 * Declares the MVP contract for the add-friend screen. The view displays friend red-point counts,
 * and the presenter handles friend-type selection, red-point loading, source changes and its
 * dialog link manager.
 */
package com.yy.im.addfriend

import com.yy.framework.core.ui.dialog.frame.DialogLinkManager
import com.yy.hiyo.im.base.FriendRedPointBean
import com.yy.hiyo.mvp.base.IMvp

class AddFriendContract {
    interface AddFriendView : IMvp.IView<AddFriendPresenter> {
        fun showRedPoint(redPointBean: FriendRedPointBean)
        /**
         * A default no-op, so implementing views need not react when a presenter attaches.
         */
        override fun onPresenterAttached(presenter: AddFriendPresenter){}
    }

    interface AddFriendPresenter : IMvp.IPresenter {
        fun attachView(view: AddFriendView)
        fun release()
        fun onFriendTypeSelected(friendType: Int)
        fun loadRedPoint()
        // 设置dialogLinkManager
        fun setDialogLinkManager(dialogLinkManager: DialogLinkManager)

        fun onSourceChanged(from: Int)
    }
}
