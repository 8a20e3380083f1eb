/*
 * Binds a text card row by letting the base holder handle the shared views and then filling in the
 * title, the detail content and the button label from the message.
 */
package com.yy.im.oas.ui.holder

import android.view.View
import android.widget.TextView
import com.yy.im.R
import com.yy.im.oas.data.msg.TextCardMsg
import com.yy.im.oas.ui.MsgActionListener

class OasDetailCardHolder(itemView: View, callback: MsgActionListener) : BaseOasViewHolder<TextCardMsg>(itemView, callback) {
    private val titleView: TextView
    private val detailView: TextView
    private val buttonView: TextView

    init {
        titleView = itemView.findViewById(R.id.title)
        detailView = itemView.findViewById(R.id.detailContent)
        buttonView = itemView.findViewById(R.id.button)
    }

    /**
     * All three text fields are set again on every bind, so a recycled row shows only the current
     * message's text.
     */
    override fun bind(data: TextCardMsg) {
        super.bind(data)

        // 填充数据
        titleView.text = data.title
        detailView.text = data.content
        buttonView.text = data.button
    }

    override fun setData(data: TextCardMsg) {
        bind(data)
    }
}
