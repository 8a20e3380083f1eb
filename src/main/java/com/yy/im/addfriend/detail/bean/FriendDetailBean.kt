/*
 * Holds one recommended user for the friend detail list; fromReccUsers copies each field of a
 * server ReccUsers entry into a new bean.
 */
package com.yy.im.addfriend.detail.bean

import kotlin.jvm.JvmStatic

import net.ihago.base.srv.addrlist.ReccUsers

class FriendDetailBean {

    var uid: Long = 0
    var nick: String = ""
    var avatar: String = ""
    var concatNick: String = ""
    /**
     * Defaults to read, so unset beans get no highlight.
     */
    var read: Boolean = true

    companion object {

        @JvmStatic
        fun fromReccUsers(reccUsers: ReccUsers): FriendDetailBean {
            val bean = FriendDetailBean()
            bean.uid = reccUsers.uid
            bean.nick = reccUsers.nick
            bean.avatar = reccUsers.avatar
            bean.concatNick = reccUsers.concat_nick
            bean.read = reccUsers.is_read
            return bean
        }
    }

}
