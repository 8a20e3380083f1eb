/*
 * Shows a received game-invite message with the sender's avatar inside a basic message bubble. The
 * adapter calls setData, which passes the message to bindItem. bindItem runs the base binding,
 * stores the message and loads the avatar. Taps on the avatar read the stored message.
 */
package com.yy.im.module.room.holder

import android.view.View
import com.yy.appbase.ui.adapter.BaseItemBinder
import com.yy.appbase.ui.widget.headframe.HeadFrameImageView
import com.yy.base.imageloader.view.RecycleImageView
import com.yy.base.logger.MLog
import com.yy.base.memoryrecycle.views.YYView
import com.yy.hiyo.mvp.base.IMvpContext
import com.yy.im.ChatBubbleRes
import com.yy.im.R
import com.yy.im.model.ChatMessageItem

class ChatGameInviteReceiveHolder(itemView: View, adapter: IMvpContext?) : AbstractChatGameInviteHolder(itemView, adapter) {
    init {
        // The listener is set once, in init, so it reads itemData at tap time and sees whichever
        // message was bound last.
        itemView.findViewById<HeadFrameImageView>(R.id.iv_user_avatar).setOnClickListener {
            MLog.info("ChatGameInviteReceiveHolder", "user avatar click %s", itemData)
            eventCallback?.run {
                // itemData 不会为空
                onUserStatusChanged(itemData.message.uid, 8)
            }
        }

        // The bubble background comes from ChatBubbleRes and is set once per holder, not on every
        // bind.
        itemView.findViewById<YYView>(R.id.itemBg).setBackgroundResource(ChatBubbleRes.getBasicMsgBg())
    }

    override fun bindItem(item: ChatMessageItem?) {
        super.bindItem(item)
        // A null item leaves the previously stored message in place.
        if (item != null) {
            itemData = item
        }

        val avatarIv = itemView.findViewById<HeadFrameImageView>(R.id.iv_user_avatar)
        // userInfo is null when the item or its message is null, and showAvatar is still called
        // with it.
        val userInfo = item?.message?.let { getUserInfo(it.uid) }
        showAvatar(avatarIv.circleImageView as RecycleImageView, userInfo)
    }

    override fun setData(data: Any?) {
        bindItem(data as ChatMessageItem?)
    }
    /**
     * Assigned only by bindItem with a non-null item.
     */
    private lateinit var itemData : ChatMessageItem

    companion object {
        fun createBinder(context: IMvpContext?): BaseItemBinder<ChatMessageItem, ChatGameInviteReceiveHolder>? {
            return ChatGameInviteReceiveBinder(context)
        }
    }
}
