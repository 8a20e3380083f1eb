/*
 * Observer that forwards each emitted friend list to the controller's current page; if no window
 * exists at that moment, the list is dropped.
 */
package com.yy.im.addfriend.detail

import androidx.lifecycle.Observer
import com.yy.im.addfriend.detail.bean.FriendDetailBean

class ListObserver(val controller: AddFriendController) : Observer<List<FriendDetailBean>?> {
    override fun onChanged(o: List<FriendDetailBean>?) {
        updateItems(o)
    }

    fun updateItems(list: List<FriendDetailBean>?) {
        controller.getDetailWindow()?.getPage()?.showFriends(list)
    }
}
