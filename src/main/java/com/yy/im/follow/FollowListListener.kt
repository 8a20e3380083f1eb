/*
 * Callbacks a follow list window uses to close itself and get row actions.
 */
package com.yy.im.follow

import com.yy.framework.core.ui.UICallBacks
import com.yy.im.friend.ItemActionListener

interface FollowListListener : UICallBacks {
    fun onClose()
    val fansActions: ItemActionListener
}
