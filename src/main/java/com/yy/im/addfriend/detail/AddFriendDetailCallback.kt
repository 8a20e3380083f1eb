/*
 * Extends UICallBacks with onBack, which the page's title-bar back button triggers.
 */
package com.yy.im.addfriend.detail

import com.yy.framework.core.ui.UICallBacks

interface AddFriendDetailCallback : UICallBacks {
    fun onBack()

}
