/*
 * Lets the add-friend window ask its controller to close it.
 */
package com.yy.im.addfriend

import com.yy.framework.core.ui.UICallBacks

interface AddFriendCallback : UICallBacks {
    fun dismissAddFriend()
}
