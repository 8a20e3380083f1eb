/*
 * Renders a received game-result text message with its sender's avatar and keeps the avatar's head
 * frame in step with frame-type changes. The binder from createBinder inflates the row, and
 * setData casts the item and calls bind. bind runs the base text bind, routes avatar clicks to
 * AvatarClickListener, loads the avatar and registers a Kvo binding on otherHeadFrameType. Later
 * headFrameType changes then reach onOtherHeadFrameTypeUpdate, which looks up the frame URL for
 * the new type in the honor service's cache and applies it to the avatar.
 */
package com.yy.im.module.room.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.yy.appbase.kvo.HeadFrameType
import com.yy.appbase.service.IHonorService
import com.yy.appbase.ui.adapter.BaseItemBinder
import com.yy.appbase.ui.widget.headframe.HeadFrameImageView
import com.yy.base.event.kvo.Kvo
import com.yy.base.event.kvo.KvoEventIntent
import com.yy.base.event.kvo.KvoMethodAnnotation
import com.yy.base.memoryrecycle.views.YYRelativeLayout
import com.yy.base.memoryrecycle.views.YYTextView
import com.yy.hiyo.mvp.base.IMvpContext
import com.yy.im.ChatBubbleRes
import com.yy.im.R
import com.yy.im.model.ChatMessageItem

class GameResultHolder(itemView: View?, baseRecyclerAdapter: IMvpContext) : AbstractChatTextHolder(itemView, baseRecyclerAdapter) {

    /**
     * Sets the bubble background once per holder rather than on every bind.
     */
    init {
        itemView?.findViewById<YYTextView>(R.id.tv_txt_msg)?.setBackgroundResource(ChatBubbleRes.getBasicMsgBg())
    }

    override fun bind(message: ChatMessageItem?) {
        super.bind(message)
        // The click listener and the avatar image are set only when the item carries a message.
        message?.message?.let {
            itemView.findViewById<HeadFrameImageView>(R.id.iv_user_avatar).setOnClickListener(AvatarClickListener(it, this))
            val headFrame = itemView.findViewById<HeadFrameImageView>(R.id.iv_user_avatar)
            showAvatar(headFrame.circleImageView,getUserInfo(it.uid))
        }
        // Registers only when otherHeadFrameType is non-null, and the string must match the
        // handler method's name exactly.
        otherHeadFrameType?.let {
            Kvo.addKvoBinding(it, this, "onOtherHeadFrameTypeUpdate")
        }
        // The message tag is cleared from the content view and placed on the avatar, so anything
        // that reads this tag finds the item only on the avatar.
        itemView.findViewById<YYRelativeLayout>(R.id.content).setTag(R.id.chat_message_data, null)
        itemView.findViewById<HeadFrameImageView>(R.id.iv_user_avatar).setTag(R.id.chat_message_data, message)
    }

    /**
     * The cast accepts a ChatMessageItem or null, and any other type throws ClassCastException.
     */
    override fun setData(data: Any?) {
        bind(data as ChatMessageItem?)
    }

    /**
     * 动态头像框
     */
    @KvoMethodAnnotation(
        name = "headFrameType",
        sourceClass = HeadFrameType::class
    )
    fun onOtherHeadFrameTypeUpdate(event: KvoEventIntent) {
        if (itemView.findViewById<HeadFrameImageView>(R.id.iv_user_avatar) == null) {
            return
        }
        // The event source is the observed HeadFrameType, and its headFrameType converted to Int
        // is the key for the cached frame URL.
        val type = (event.source() as HeadFrameType).headFrameType.toInt()
        itemView.findViewById<HeadFrameImageView>(R.id.iv_user_avatar).setHeadFrame((serviceManager.getService(IHonorService::class.java) as IHonorService).getHeadFrameUrlFromCache(type))
    }

    companion object {
        fun createBinder(context: IMvpContext): BaseItemBinder<ChatMessageItem,
                GameResultHolder>? {
            return object : BaseItemBinder<ChatMessageItem, GameResultHolder>() {

                /**
                 * 创建每个[ViewHolder]实例
                 * @param inflater 布局填充器，用于填充item布局
                 * @param parent 布局的parentView
                 * @return viewHolder实例
                 */
                override fun onCreateViewHolder(inflater: LayoutInflater,
                                                parent: ViewGroup): GameResultHolder {
                    return GameResultHolder(inflater.inflate(R.layout
                        .layout_item_im_game_result_received, parent, false), context)
                }
            }
        }
    }
}
