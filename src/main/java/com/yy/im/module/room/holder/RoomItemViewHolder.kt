/*
 * Base holder for room list items that takes both its Android context and its click listener from
 * the IMvpContext it was built with. Subclasses may override the show and hide hooks, which do
 * nothing here.
 */
package com.yy.im.module.room.holder

import android.content.Context
import android.view.View
import com.yy.appbase.ui.adapter.BaseItemBinder
import com.yy.hiyo.mvp.base.IMvpContext
import com.yy.im.chatim.IMContext
import com.yy.im.chatim.OfficialContext
import com.yy.im.module.room.refactor.RoomMessageListener

abstract class RoomItemViewHolder<T> constructor(itemView: View, private val iMvpContext: IMvpContext) : BaseItemBinder.ViewHolder<T>(itemView) {
    override fun getContext(): Context = iMvpContext.context

    /**
     * An OfficialContext supplies its own listener, an IMContext casts imClickEventVM, and any
     * other context returns null.
     */
    val eventCallback: RoomMessageListener?
        get() {
            if (iMvpContext is OfficialContext) {
                return iMvpContext.eventHandler
            }
            return if (iMvpContext is IMContext) {
                // The as-cast requires imClickEventVM to implement RoomMessageListener, otherwise
                // it throws.
                iMvpContext.imClickEventVM as RoomMessageListener
            } else null
        }

    protected open fun onItemViewShow() {

    }

    protected open fun onItemViewHide() {

    }
}
