package com.yy.im.oas

import android.view.LayoutInflater
import android.view.ViewGroup
import com.yy.appbase.ui.adapter.BaseItemBinder
import com.yy.im.oas.data.msg.BaseMsg
import com.yy.im.oas.ui.MsgActionListener
import com.yy.im.oas.ui.holder.BaseOasViewHolder

/**
 * One registered official-account message type: its view type, message class (the JSON is parsed
 * into it and the adapter binds it), row layout and the factory of its holders.
 */
class TypeEntry<T : BaseMsg, H : BaseOasViewHolder<T>>(
        val type: Int,
        val data: Class<T>,
        val layoutId: Int,
        private val factory: HolderFactory<T, H>
) {
    /**
     * The adapter binder for this type: rows are inflated from layoutId and the holders report
     * their events to listener.
     */
    fun createBinder(listener: MsgActionListener): BaseItemBinder<Any, H> {
        // Each call makes a new binder, so every adapter that registers this type gets its own
        // listener.
        return object : BaseItemBinder<Any, H>() {
            override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): H {
                // The holder's view is inflated from this type's layoutId, and the holder reports
                // its events to the listener given to createBinder.
                return factory.createHolder(createItemView(inflater, parent, layoutId), listener)
            }
        }
    }
}
