/*
 * Forwards an avatar click to the holder's event callback as the message's uid paired with the
 * fixed code 8.
 */
package com.yy.im.module.room.holder

import android.view.View
import com.yy.appbase.data.ImMessageDBBean

/**
 * Description ：用户头像点击
 */
internal class AvatarClickListener(private val bean: ImMessageDBBean,private val holder:GameResultHolder) : View.OnClickListener{
    override fun onClick(view: View?) {
        holder.eventCallback?.onUserStatusChanged(bean.uid, 8)
    }

}
