/*
 * Room share card that also shows the sender's avatar and handles invites on tap. A tap with no
 * set id, or with no game id, opens the jump URL at once. Otherwise it asks the channel's role
 * service to accept the role invite and lets AcceptRoleInviteCallback open the same URL on any
 * reply. Every tap that reaches a message bean is reported through reportClick.
 */
package com.yy.im.module.room.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.yy.appbase.service.ServiceManagerProxy
import com.yy.appbase.ui.adapter.BaseItemBinder
import com.yy.appbase.ui.widget.headframe.HeadFrameImageView
import com.yy.base.utils.FP
import com.yy.hiyo.channel.base.IChannelCenterService
import com.yy.hiyo.mvp.base.IMvpContext
import com.yy.im.R
import com.yy.im.model.ChatMessageItem

class ShareInviteHolder(itemView: View, baseRecyclerAdapter: IMvpContext) :
    RoomShareCardHolder(itemView, baseRecyclerAdapter) {
    private val ivAvatar by lazy {
        itemView.findViewById<HeadFrameImageView>(R.id.iv_user_avatar)
    }

    override fun bindMessage(messageItem: ChatMessageItem?) {
        super.bindMessage(messageItem)
        // Without a message, uid 0 is looked up and the avatar is still drawn.
        val from = messageItem?.messageData?.uid ?: 0L
        val user = getUserInfo(from)
        showAvatar(ivAvatar.circleImageView, user)
        ivAvatar.setTag(R.id.chat_message_data, messageItem)
    }

    override fun setData(o: Any?) {
        bindMessage(o as ChatMessageItem?)
    }

    companion object Factory {
        fun createBinder(context: IMvpContext): BaseItemBinder<ChatMessageItem, ShareInviteHolder>? {
            return object : BaseItemBinder<ChatMessageItem, ShareInviteHolder>() {
                override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ShareInviteHolder {
                    return ShareInviteHolder(
                        inflater.inflate(R.layout.layout_im_item_share_invite, parent, false)
                        , context
                    )
                }
            }
        }
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        // Does nothing if no message is bound or it has no bean.
        messageData?.let {
            it.messageData?.let { bean ->
                if (FP.empty(bean.setId)) {  //没有邀请码，直接跳转
                    handleUrl(bean.jumpUrl)
                } else if (!FP.empty(bean.gameId)) { //接受频道角色邀请
                    // gameId is used as the channel id. If the service manager, the service, the
                    // channel or its roleService is null, no request is made and no URL opens,
                    // though the click is still reported.
                    ServiceManagerProxy.getServiceManager()?.getService(IChannelCenterService::class.java)?.getChannel(bean.gameId)
                        ?.roleService?.acceptRole(bean.setId, true, AcceptRoleInviteCallback(bean, this))
                } else {
                    handleUrl(bean.jumpUrl) //直接跳转
                }
                // Runs in all three branches, right after the jump or the accept request is
                // issued.
                reportClick(bean)
            }
        }
    }
}
