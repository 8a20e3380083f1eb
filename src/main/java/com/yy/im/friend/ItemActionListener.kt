/*
 * Row callbacks, each receiving the item bound to the tapped row.
 */
package com.yy.im.friend

interface ItemActionListener {

    fun onItemClick(user: MemberRelationItem)

    fun onFollowClick(user: MemberRelationItem)
}
