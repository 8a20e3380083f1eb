/*
 * Runnable that converts each user in a GetReccFriendsRsp into a FriendDetailBean and appends them
 * in order to the caller's list; a null users field adds nothing.
 */
package com.yy.im.addfriend.detail

import com.yy.im.addfriend.detail.bean.FriendDetailBean
import net.ihago.base.srv.addrlist.GetReccFriendsRsp

internal class ConvertUsersTask(private val response: GetReccFriendsRsp, private val result: MutableList<FriendDetailBean>) : Runnable {
    override fun run() {
        response.users?.let {
            for (u in it) {
                result.add(FriendDetailBean.fromReccUsers(u))
            }
        }
    }

}
