/*
 * Binds a chat message to a plain text row by setting the formatted time and the message content.
 * setData casts and forwards to the open bind, so subclasses can extend binding by overriding
 * bind.
 */
package com.yy.im.module.room.holder

import android.view.View
import com.yy.base.memoryrecycle.views.YYTextView
import com.yy.hiyo.mvp.base.IMvpContext
import com.yy.im.R
import com.yy.im.model.ChatMessageItem

abstract class AbstractChatTextHolder constructor(itemView: View?, baseRecyclerAdapter: IMvpContext) :
    ChatBaseHolder(itemView, baseRecyclerAdapter) {

    open fun bind(data: ChatMessageItem?) {
        super.setData(data)
        setFormatTimeInfo(itemView.findViewById<YYTextView>(R.id.tv_time), data)
        val contextText = itemView.findViewById<YYTextView>(R.id.tv_txt_msg)
        // When content is null, the text is not set and a recycled view keeps its old text.
        data?.message?.content?.let {
            contextText.setText(it)
        }

    }

    override fun setData(item: Any?) {
        bind(item as ChatMessageItem?)
    }

}
