/*
 * Shows a received multi-video share card, pairing the left-hand layout with the base share card
 * holder. It adds the sender's avatar and a click report. The adapter calls setData or
 * bindMessage, which runs the base binding before filling the avatar. Clicks run the base handling
 * first and then send one statistics event.
 */
package com.yy.im.module.room.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.yy.appbase.ui.adapter.BaseItemBinder
import com.yy.appbase.ui.widget.headframe.HeadFrameImageView
import com.yy.hiyo.mvp.base.IMvpContext
import com.yy.im.R
import com.yy.im.model.ChatMessageItem
import com.yy.yylite.commonbase.hiido.HiidoEvent
import com.yy.yylite.commonbase.hiido.HiidoStatis

/**链接多人对方item */
class MultiVideoLeftHolder(itemView: View, baseRecyclerAdapter: IMvpContext?) : RoomShareCardHolder(itemView, baseRecyclerAdapter) {
    companion object Factory {
        fun createBinder(context: IMvpContext?): BaseItemBinder<ChatMessageItem, MultiVideoLeftHolder>? {
            return object :
                BaseItemBinder<ChatMessageItem, MultiVideoLeftHolder>(){
                /**
                 * Inflates without attaching, since the list attaches item views itself while
                 * parent still supplies layout params.
                 */
                override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): MultiVideoLeftHolder {
                    val view =
                        inflater.inflate(R.layout.layout_im_item_share_multi_video_left, parent, false)
                    return MultiVideoLeftHolder(view, context)
                }
            }
        }
    }
    private val ivAvatar: HeadFrameImageView by lazy {
        itemView.findViewById<HeadFrameImageView>(R.id.iv_user_avatar)
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        HiidoStatis.reportEvent(
            HiidoEvent.obtain().eventId("20023799").put(
                "function_id", "im_multi_invites_seat_link_click"
            )
        )
    }

    override fun bindMessage(item: ChatMessageItem?) {
        super.bindMessage(item)
        // A missing item or message falls back to uid 0 rather than skipping the avatar lookup.
        val uid = item?.message?.uid ?: 0L
        val user = getUserInfo(uid)
        showAvatar(ivAvatar.circleImageView, user)
        ivAvatar.setTag(R.id.chat_message_data, item)
    }

    override fun setData(o: Any?) {
        bindMessage(o as ChatMessageItem?)
    }
}
