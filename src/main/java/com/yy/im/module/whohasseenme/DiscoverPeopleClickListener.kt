/*
 * Shared click handler for the empty-list button: sends the open-discover-people message, then
 * reports the empty-list click event.
 */
package com.yy.im.module.whohasseenme

import android.view.View
import com.yy.framework.core.MsgDispatcher
import com.yy.hiyo.mixmodule.base.MixBaseMsgDef

object DiscoverPeopleClickListener : View.OnClickListener {
    override fun onClick(view: View) {
        MsgDispatcher.getInstance().sendMessage(MixBaseMsgDef.OPEN_DISCOVER_PEOPLE)
        WhoHasSeenMeHiido.reportListNullClick()
    }

}
