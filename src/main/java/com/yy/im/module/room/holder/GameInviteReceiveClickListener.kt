/*
 * Click listener that reports the bean's uid with code 8 through the holder's eventCallback and
 * does nothing when that callback is null.
 */
package com.yy.im.module.room.holder

import android.view.View
import com.yy.appbase.data.ImMessageDBBean

internal class GameInviteReceiveClickListener(private val bean: ImMessageDBBean, private val relatedView: ChatGameInviteNewReceiveHolder): View.OnClickListener {
    override fun onClick(v: View?) {
        relatedView.eventCallback?.onUserStatusChanged(bean.uid, 8)
    }
}
