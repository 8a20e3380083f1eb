/*
 * Holds one row of a relation list. Every field is fixed except userOnlineStatus, which can be
 * replaced after creation. As a data class, its equality covers all its fields.
 */
package com.yy.im.friend

import com.yy.appbase.data.UserOnlineDBBean

data class MemberRelationItem(val uid: Long,
                              val nick: String,
                              val avatar: String,
                              val sex: Int,
                              val birthday: String,
                              val city: String,
                              val ts: Long,
                              val isNew: Boolean,
                              val age: Int,
                              val userFrom: Int,
                              var userOnlineStatus: UserOnlineDBBean?)
