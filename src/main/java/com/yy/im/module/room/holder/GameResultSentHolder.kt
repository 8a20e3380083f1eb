/*
 * Binds a sent game-result text message: it reuses AbstractChatTextHolder's bind and then changes
 * the bubble and the state marks. It clears the content's message tag and long-press listener and
 * hides the violation tip. It then picks the marks by message status: 1 shows the error icon, 2
 * the loading view, and 3 with a nonempty violatingMsg shows the error icon and the tip text. Any
 * other case shows neither. The init block sets the self bubble background once per holder, and
 * the companion Factory inflates the layout.
 */
package com.yy.im.module.room.holder

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.yy.appbase.ui.adapter.BaseItemBinder
import com.yy.base.memoryrecycle.views.YYLinearLayout
import com.yy.base.memoryrecycle.views.YYTextView
import com.yy.hiyo.mvp.base.IMvpContext
import com.yy.im.ChatBubbleRes
import com.yy.im.R
import com.yy.im.model.ChatMessageItem

class GameResultSentHolder(itemView: View?, iMvpContext: IMvpContext) : AbstractChatTextHolder(itemView, iMvpContext){


    override fun bind(chatMessageItem: ChatMessageItem?) {
        // The parent bind runs first, so the changes below are what the views keep.
        super.bind(chatMessageItem)

        // With the tag and long-press listener cleared, this listener no longer acts on a long
        // press of the bubble.
        itemView.findViewById<YYLinearLayout>(R.id.content)
            .setTag(R.id.chat_message_data, null)
        itemView.findViewById<YYLinearLayout>(R.id.content).setOnLongClickListener(null)
        // The tip is hidden on every bind so a recycled holder drops a previous message's tip.
        itemView.findViewById<View>(R.id.tv_violating_tips).visibility = View.GONE
        // Both the item and its message must be non-null here, or the forced unwraps throw.
        val imMessageDB = chatMessageItem!!.message
        if (imMessageDB!!.status == 1) {
            itemView.findViewById<View>(R.id.iv_error).visibility = View.VISIBLE
            itemView.findViewById<View>(R.id.loading_view).visibility = View.GONE
        } else if (imMessageDB.status == 2) {
            itemView.findViewById<View>(R.id.loading_view).visibility = View.VISIBLE
            itemView.findViewById<View>(R.id.iv_error).visibility = View.GONE
        } else {
            itemView.findViewById<View>(R.id.loading_view).visibility = View.GONE
            itemView.findViewById<View>(R.id.iv_error).visibility = View.GONE
            // status 3 with a violating message: show the error mark and the tip text
            if (imMessageDB.status == 3)  {
                // At status 3 with an empty violatingMsg, both marks stay hidden.
                if (!TextUtils.isEmpty(imMessageDB.violatingMsg)) {
                    itemView.findViewById<View>(R.id.iv_error).visibility = View.VISIBLE
                    itemView.findViewById<View>(R.id.tv_violating_tips).visibility = View.VISIBLE
                    ( itemView.findViewById<View>(R.id.tv_violating_tips) as YYTextView).text =
                        imMessageDB.violatingMsg
                }
            }
        }
    }

    override fun setData(data: Any?) {
        bind(data as ChatMessageItem?)
    }


    companion object Factory {
        fun createBinder(context: IMvpContext): BaseItemBinder<ChatMessageItem, GameResultSentHolder>? {
            return object : BaseItemBinder<ChatMessageItem, GameResultSentHolder>() {
                private fun createHolder(
                    inflater: LayoutInflater,
                    parent: ViewGroup
                ): GameResultSentHolder {
                    return GameResultSentHolder(
                        inflater.inflate(
                            R.layout.layout_item_im_game_result_sent,
                            parent,
                            false
                        ),
                        context
                    )
                }

                override fun onCreateViewHolder(
                    inflater: LayoutInflater,
                    parent: ViewGroup
                ): GameResultSentHolder {
                    return createHolder(inflater, parent)
                }
            }
        }
    }

    /**
     * The background is set once at construction, not on each bind; a null view or a layout
     * without tv_txt_msg skips it.
     */
    init {
        itemView?.run{
            val tvContent = findViewById<YYTextView>(R.id.tv_txt_msg)
            if (tvContent != null) {
                tvContent.setBackgroundResource(ChatBubbleRes.getSelfMsgBg())
            }
        }
    }
}
