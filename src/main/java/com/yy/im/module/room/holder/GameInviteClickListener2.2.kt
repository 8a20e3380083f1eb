package com.yy.im.module.room.holder

import android.view.View
import com.yy.appbase.data.ImMessageDBBean

/**
 * Avatar click on an overdue invite row; 8 is passed to the holder's callback.
 */
internal class GameInviteClickListener2(private val message: ImMessageDBBean, private val holder: OverduePkGameInviteHolder) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Reads the callback at click time, so a null callback means the click does nothing.
        holder.eventCallback?.onUserStatusChanged(message.uid, 8)
    }
}
